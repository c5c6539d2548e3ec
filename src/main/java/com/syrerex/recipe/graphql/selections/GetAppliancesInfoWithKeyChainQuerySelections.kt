/*
 * Describes the response shape, as a tree of compiled Apollo selections, for a query that fetches
 * grill variants whose product_SKU equals the sku variable, together with each variant's grill
 * model, images, onboarding content and connected-device data. Each private list is the child
 * selection of one field, and each list is referenced by a list declared further down, ending in
 * grillVariantsSelections, which getGrillVariantsSelections returns. Object properties are
 * initialized top to bottom, so a list has to stay below every list it uses. Fields with arguments
 * refer to the sku and languageCode operation variables, which get their values when the query is
 * executed, not here.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.fragment.selections.ApplianceInfoAssetReferenceSelections
import com.syrerex.recipe.graphql.fragment.selections.DirectusErrorCodeSelections
import com.syrerex.recipe.graphql.fragment.selections.OnboardingContentReferenceSelections
import com.syrerex.recipe.graphql.type.Appliance_assets
import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.Error_codes
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_models
import com.syrerex.recipe.graphql.type.Grill_models_onboarding_content
import com.syrerex.recipe.graphql.type.Grill_variants
import com.syrerex.recipe.graphql.type.Grilling_tips
import com.syrerex.recipe.graphql.type.Grilling_tips_translations
import com.syrerex.recipe.graphql.type.Onboarding_content
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Weber_connect_devices
import com.syrerex.recipe.graphql.type.Weber_connect_devices_appliance_grill_modes
import com.syrerex.recipe.graphql.type.Weber_connect_devices_error_codes
import com.syrerex.recipe.graphql.type.Weber_connect_devices_error_codes_warnings
import com.syrerex.recipe.graphql.type.Weber_connect_devices_grilling_tips
import com.syrerex.recipe.graphql.type.Weber_connect_devices_onboarding_content
import com.syrerex.recipe.graphql.type.Weber_connect_devices_translations
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Compiled selection sets for the grill variant lookup by SKU.
 */
object GetAppliancesInfoWithKeyChainQuerySelections {
  /**
   * Child selection of a file-typed field. __typename is requested next to the fragment so the
   * response parser can compare the returned type with the fragment's directus_files type
   * condition before it applies the shared asset fields. The small, product, hero and
   * pairing-video file lists below have this same content.
   */
  private val croppedThumbnailSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val smallImageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val productImageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  /**
   * Same pattern for onboarding items: __typename plus a fragment conditioned on
   * onboarding_content that pulls in the shared onboarding reference fields.
   */
  private val onboardingContentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("onboarding_content",
    listOf("onboarding_content")).selections(OnboardingContentReferenceSelections.selections).build()
  )

  /**
   * Child of the grill model's onboarding_content list. Each junction row reaches its item through
   * onboarding_content_id. That field's type is not marked non-null, so the item can come back
   * null.
   */
  private val onboardingContentIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("onboarding_content_id", Onboarding_content.Companion.type)
            .selections(onboardingContentSelections)
            .build()
  )

  /**
   * Both device fields are nullable strings, so a consumer must handle a missing value for either
   * one.
   */
  private val weberConnectDeviceIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("device_model", GraphQLString.type).build(),
    CompiledField.Builder("june_producer_platform", GraphQLString.type).build()
  )

  /**
   * Selection for each device translation entry: a nullable title and the linked device record,
   * from which only the two strings above are read.
   */
  private val weberConnectDevicesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("title", GraphQLString.type).build(),
    CompiledField.Builder("weber_connect_devices_id", Weber_connect_devices.Companion.type)
            .selections(weberConnectDeviceIdSelections)
            .build()
  )

  private val croppedThumbnailFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val smallImageFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val heroImageFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val pairingVideoCelsiusFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val pairingVideoFahrenheitFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("directus_files",
    listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  /**
   * Five file fields of the device's asset record. Each one goes through its own list with the
   * same content, and any of them can be null because none is marked non-null.
   */
  private val applianceAssetSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("cropped_thumbnail", Directus_files.Companion.type)
            .selections(croppedThumbnailFileSelections)
            .build(),
    CompiledField.Builder("small_image", Directus_files.Companion.type)
            .selections(smallImageFileSelections)
            .build(),
    CompiledField.Builder("hero_image", Directus_files.Companion.type)
            .selections(heroImageFileSelections)
            .build(),
    CompiledField.Builder("pairing_video_celsius", Directus_files.Companion.type)
            .selections(pairingVideoCelsiusFileSelections)
            .build(),
    CompiledField.Builder("pairing_video_fahrenheit", Directus_files.Companion.type)
            .selections(pairingVideoFahrenheitFileSelections)
            .build()
  )

  private val tipTitleDescriptionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("tip_title", GraphQLString.type).build(),
    CompiledField.Builder("description", GraphQLString.type).build()
  )

  /**
   * Translations of a tip are filtered by the argument map, not by the client. With languageCode
   * "de" the argument becomes {languages_code: {code: {_eq: "de"}}}. Only entries with that
   * language code are returned, so the list is empty when a tip has no translation in it.
   */
  private val grillingTipsTranslationSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("translations", Grilling_tips_translations.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Grilling_tips.Companion.filterInput).value(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("languageCode")))))
              .build()
    ))
            .selections(tipTitleDescriptionSelections)
            .build()
  )

  /**
   * Each device-to-tip junction row keeps its non-null id and the linked tip. The tip's
   * translations are narrowed to languageCode as above.
   */
  private val grillingTipsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("grilling_tips", Grilling_tips.Companion.type)
            .selections(grillingTipsTranslationSelections)
            .build()
  )

  /**
   * Error codes and warning codes both resolve through an error_codes_id link to error_codes
   * records that use the same shared fragment, so the two lists carry identical fields.
   */
  private val errorCodesFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("error_codes",
    listOf("error_codes")).selections(DirectusErrorCodeSelections.selections).build()
  )

  private val errorCodesIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("error_codes_id", Error_codes.Companion.type)
            .selections(errorCodesFileSelections)
            .build()
  )

  private val warningCodesFileSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("error_codes",
    listOf("error_codes")).selections(DirectusErrorCodeSelections.selections).build()
  )

  private val warningCodesIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("error_codes_id", Error_codes.Companion.type)
            .selections(warningCodesFileSelections)
            .build()
  )

  /**
   * Same content as the onboarding lists above, used for the device's onboarding_content instead
   * of the model's.
   */
  private val onboardingContentFragmentSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
    CompiledFragment.Builder("onboarding_content",
    listOf("onboarding_content")).selections(OnboardingContentReferenceSelections.selections).build()
  )

  private val onboardingContentIdsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("onboarding_content_id", Onboarding_content.Companion.type)
            .selections(onboardingContentFragmentSelections)
            .build()
  )

  /**
   * Grill modes are fetched by id only. No other mode fields are requested.
   */
  private val applianceGrillModeIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  private val applianceGrillModesIdSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("appliance_grill_modes_id", Appliance_grill_modes.Companion.type)
            .selections(applianceGrillModeIdSelections)
            .build()
  )

  /**
   * Selection for the device record reached from the grill model. translations is filtered to
   * languageCode in the same way as the tips, and onboarding_content is given a sort argument of
   * sort_order. grilling_tips, error_codes, warning_codes and appliance_grill_modes have no
   * arguments, so no filter or sort is applied to them. Every list field here is nullable, and so
   * are its items.
   */
  private val weberConnectDeviceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("device_model", GraphQLString.type).build(),
    CompiledField.Builder("minimum_required_os_version", GraphQLString.type).build(),
    CompiledField.Builder("translations", Weber_connect_devices_translations.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Weber_connect_devices.Companion.filterArg).value(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("languageCode")))))
              .build()
    ))
            .selections(weberConnectDevicesSelections)
            .build(),
    CompiledField.Builder("appliance_assets", Appliance_assets.Companion.type)
            .selections(applianceAssetSelections)
            .build(),
    CompiledField.Builder("grilling_tips", Weber_connect_devices_grilling_tips.Companion.type.list())
            .selections(grillingTipsSelections)
            .build(),
    CompiledField.Builder("error_codes", Weber_connect_devices_error_codes.Companion.type.list())
            .selections(errorCodesIdSelections)
            .build(),
    CompiledField.Builder("warning_codes", Weber_connect_devices_error_codes_warnings.Companion.type.list())
            .selections(warningCodesIdSelections)
            .build(),
    CompiledField.Builder("onboarding_content", Weber_connect_devices_onboarding_content.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Weber_connect_devices.Companion.sortArg).value(listOf("sort_order")).build()
    ))
            .selections(onboardingContentIdsSelections)
            .build(),
    CompiledField.Builder("appliance_grill_modes", Weber_connect_devices_appliance_grill_modes.Companion.type.list())
            .selections(applianceGrillModesIdSelections)
            .build()
  )

  /**
   * Grill model fields: the non-null id, a nullable display name, three nullable images,
   * onboarding items ordered by the sort_order sort argument, and the connected device.
   */
  private val grillModelSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("display_name", GraphQLString.type).build(),
    CompiledField.Builder("cropped_thumbnail", Directus_files.Companion.type)
            .selections(croppedThumbnailSelections)
            .build(),
    CompiledField.Builder("small_image", Directus_files.Companion.type)
            .selections(smallImageSelections)
            .build(),
    CompiledField.Builder("product_image", Directus_files.Companion.type)
            .selections(productImageSelections)
            .build(),
    CompiledField.Builder("onboarding_content", Grill_models_onboarding_content.Companion.type.list())
            .arguments(listOf(
      CompiledArgument.Builder(Grill_models.Companion.sortInput).value(listOf("sort_order")).build()
    ))
            .selections(onboardingContentIdSelections)
            .build(),
    CompiledField.Builder("weber_connect_device", Weber_connect_devices.Companion.type)
            .selections(weberConnectDeviceSelections)
            .build()
  )

  /**
   * Per-variant fields. id is the only non-null one, so product_SKU, acr_template and grill_model
   * may each come back null.
   */
  private val grillModelsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("product_SKU", GraphQLString.type).build(),
    CompiledField.Builder("acr_template", GraphQLString.type).build(),
    CompiledField.Builder("grill_model", Grill_models.Companion.type)
            .selections(grillModelSelections)
            .build()
  )

  /**
   * Root field. grill_variants is typed as a non-null list of non-null items, filtered by
   * {product_SKU: {_eq: $sku}}. For sku "ABC-1", only variants whose product_SKU is exactly
   * "ABC-1" match. A SKU with no match therefore gives an empty list rather than null.
   */
  private val grillVariantsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("grill_variants", Grill_variants.Companion.type.notNull().list().notNull())
            .arguments(listOf(
      CompiledArgument.Builder(Query.Companion.filterArg5).value(mapOf<String,Any>("product_SKU" to mapOf<String,Any>("_eq" to CompiledVariable("sku"))))
              .build()
    ))
            .selections(grillModelsSelections)
            .build()
  )

  /**
   * Returns the root list held by this object, so the same instance comes back on every call.
   */
  public fun getGrillVariantsSelections(): List<CompiledSelection> = grillVariantsSelections

}
