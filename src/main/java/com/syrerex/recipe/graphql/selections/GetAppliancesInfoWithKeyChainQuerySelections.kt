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
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.x_2
import oc.z_2

/**
 * Compiled selection sets for the grill variant lookup by SKU.
 */
object GetAppliancesInfoWithKeyChainQuerySelections {
  /**
   * cropped_thumbnail of grill_model. __typename is requested next to the
   * directus_files-conditioned ApplianceInfoAssetReferenceSelections set, so the returned object's
   * type can be checked against that condition.
   */
  private val croppedThumbnailSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  /**
   * This has the same contents as croppedThumbnailSelections. It is kept as its own list so
   * small_image can change without affecting the other image fields.
   */
  private val smallImageSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  /**
   * This has the same shape again, for product_image. grill_model asks for product_image, while
   * appliance_assets asks for hero_image instead.
   */
  private val productImageSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  /**
   * Onboarding entries pair __typename with OnboardingContentReferenceSelections under the
   * onboarding_content condition, in the same way the file fields do.
   */
  private val onboardingContentSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("onboarding_content",
    listOf("onboarding_content")).b(OnboardingContentReferenceSelections.selections).a()
  )

  private val onboardingContentIdSelections: List<x_2> = listOf(
    r_2.a_2("onboarding_content_id", Onboarding_content.Companion.type)
            .e(onboardingContentSelections)
            .c()
  )

  /**
   * Only these two strings of the device are read inside each translation. The device id is not
   * read here.
   */
  private val weberConnectDeviceIdSelections: List<x_2> = listOf(
    r_2.a_2("device_model", GraphQLString.type).c(),
    r_2.a_2("june_producer_platform", GraphQLString.type).c()
  )

  private val weberConnectDevicesSelections: List<x_2> = listOf(
    r_2.a_2("title", GraphQLString.type).c(),
    r_2.a_2("weber_connect_devices_id", Weber_connect_devices.Companion.type)
            .e(weberConnectDeviceIdSelections)
            .c()
  )

  private val croppedThumbnailFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val smallImageFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val heroImageFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val pairingVideoCelsiusFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val pairingVideoFahrenheitFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("directus_files",
    listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  /**
   * There are five file fields, each with its own nested list of identical shape. The pairing
   * video is fetched once per temperature unit, Celsius and Fahrenheit, so both arrive regardless
   * of which unit is shown.
   */
  private val applianceAssetSelections: List<x_2> = listOf(
    r_2.a_2("cropped_thumbnail", Directus_files.Companion.type)
            .e(croppedThumbnailFileSelections)
            .c(),
    r_2.a_2("small_image", Directus_files.Companion.type)
            .e(smallImageFileSelections)
            .c(),
    r_2.a_2("hero_image", Directus_files.Companion.type)
            .e(heroImageFileSelections)
            .c(),
    r_2.a_2("pairing_video_celsius", Directus_files.Companion.type)
            .e(pairingVideoCelsiusFileSelections)
            .c(),
    r_2.a_2("pairing_video_fahrenheit", Directus_files.Companion.type)
            .e(pairingVideoFahrenheitFileSelections)
            .c()
  )

  private val tipTitleDescriptionSelections: List<x_2> = listOf(
    r_2.a_2("tip_title", GraphQLString.type).c(),
    r_2.a_2("description", GraphQLString.type).c()
  )

  /**
   * Only the translation whose languages_code.code equals languageCode is requested. tip_title and
   * description therefore come in that language alone, and the list can be empty when no such
   * translation exists.
   */
  private val grillingTipsTranslationSelections: List<x_2> = listOf(
    r_2.a_2("translations", t_2.a(Grilling_tips_translations.Companion.type))
            .b(listOf(
      n_2.a_2(Grilling_tips.Companion.getFilterInput()).b(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("languageCode")))))
              .a()
    ))
            .e(tipTitleDescriptionSelections)
            .c()
  )

  private val grillingTipsSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("grilling_tips", Grilling_tips.Companion.type)
            .e(grillingTipsTranslationSelections)
            .c()
  )

  private val errorCodesFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("error_codes",
    listOf("error_codes")).b(DirectusErrorCodeSelections.selections).a()
  )

  /**
   * Error codes and warning codes resolve to the same Error_codes type and
   * DirectusErrorCodeSelections set. Only the parent field, error_codes or warning_codes, tells
   * them apart.
   */
  private val errorCodesIdSelections: List<x_2> = listOf(
    r_2.a_2("error_codes_id", Error_codes.Companion.type)
            .e(errorCodesFileSelections)
            .c()
  )

  private val warningCodesFileSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("error_codes",
    listOf("error_codes")).b(DirectusErrorCodeSelections.selections).a()
  )

  private val warningCodesIdSelections: List<x_2> = listOf(
    r_2.a_2("error_codes_id", Error_codes.Companion.type)
            .e(warningCodesFileSelections)
            .c()
  )

  private val onboardingContentFragmentSelections: List<x_2> = listOf(
    r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
    s_2.a_2("onboarding_content",
    listOf("onboarding_content")).b(OnboardingContentReferenceSelections.selections).a()
  )

  private val onboardingContentIdsSelections: List<x_2> = listOf(
    r_2.a_2("onboarding_content_id", Onboarding_content.Companion.type)
            .e(onboardingContentFragmentSelections)
            .c()
  )

  /**
   * Grill modes are fetched by id alone, with no names or settings.
   */
  private val applianceGrillModeIdSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  private val applianceGrillModesIdSelections: List<x_2> = listOf(
    r_2.a_2("appliance_grill_modes_id", Appliance_grill_modes.Companion.type)
            .e(applianceGrillModeIdSelections)
            .c()
  )

  /**
   * Device translations are limited to languageCode, like the grilling tips. Onboarding content is
   * sorted by sort_order, so list position follows that field, matching the ordering under
   * grill_model.
   */
  private val weberConnectDeviceSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("device_model", GraphQLString.type).c(),
    r_2.a_2("minimum_required_os_version", GraphQLString.type).c(),
    r_2.a_2("translations", t_2.a(Weber_connect_devices_translations.Companion.type))
            .b(listOf(
      n_2.a_2(Weber_connect_devices.Companion.getFilterArg()).b(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("languageCode")))))
              .a()
    ))
            .e(weberConnectDevicesSelections)
            .c(),
    r_2.a_2("appliance_assets", Appliance_assets.Companion.type)
            .e(applianceAssetSelections)
            .c(),
    r_2.a_2("grilling_tips", t_2.a(Weber_connect_devices_grilling_tips.Companion.type))
            .e(grillingTipsSelections)
            .c(),
    r_2.a_2("error_codes", t_2.a(Weber_connect_devices_error_codes.Companion.type))
            .e(errorCodesIdSelections)
            .c(),
    r_2.a_2("warning_codes", t_2.a(Weber_connect_devices_error_codes_warnings.Companion.type))
            .e(warningCodesIdSelections)
            .c(),
    r_2.a_2("onboarding_content", t_2.a(Weber_connect_devices_onboarding_content.Companion.type))
            .b(listOf(
      n_2.a_2(Weber_connect_devices.Companion.getSortArg()).b(listOf("sort_order")).a()
    ))
            .e(onboardingContentIdsSelections)
            .c(),
    r_2.a_2("appliance_grill_modes", t_2.a(Weber_connect_devices_appliance_grill_modes.Companion.type))
            .e(applianceGrillModesIdSelections)
            .c()
  )

  /**
   * Onboarding content appears both here and under weber_connect_device, and each list is sorted
   * by sort_order on its own.
   */
  private val grillModelSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("display_name", GraphQLString.type).c(),
    r_2.a_2("cropped_thumbnail", Directus_files.Companion.type)
            .e(croppedThumbnailSelections)
            .c(),
    r_2.a_2("small_image", Directus_files.Companion.type)
            .e(smallImageSelections)
            .c(),
    r_2.a_2("product_image", Directus_files.Companion.type)
            .e(productImageSelections)
            .c(),
    r_2.a_2("onboarding_content", t_2.a(Grill_models_onboarding_content.Companion.type))
            .b(listOf(
      n_2.a_2(Grill_models.Companion.getSortInput()).b(listOf("sort_order")).a()
    ))
            .e(onboardingContentIdSelections)
            .c(),
    r_2.a_2("weber_connect_device", Weber_connect_devices.Companion.type)
            .e(weberConnectDeviceSelections)
            .c()
  )

  /**
   * product_SKU is selected even though it is also the filter key. This lets each returned variant
   * be matched back to the requested SKU.
   */
  private val grillModelsSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("product_SKU", GraphQLString.type).c(),
    r_2.a_2("acr_template", GraphQLString.type).c(),
    r_2.a_2("grill_model", Grill_models.Companion.type)
            .e(grillModelSelections)
            .c()
  )

  /**
   * grill_variants is filtered by product_SKU equal to sku. The result is a list, so zero, one or
   * several variants can match a single SKU.
   */
  private val grillVariantsSelections: List<x_2> = listOf(
    r_2.a_2("grill_variants", t_2.b(t_2.a(t_2.b(Grill_variants.Companion.type))))
            .b(listOf(
      n_2.a_2(Query.Companion.getFilterArg5()).b(mapOf<String,Any>("product_SKU" to mapOf<String,Any>("_eq" to z_2("sku"))))
              .a()
    ))
            .e(grillModelsSelections)
            .c()
  )

  /**
   * Returns the same top-level list on every call.
   */
  public fun getGrillVariantsSelections(): List<x_2> = grillVariantsSelections

}
