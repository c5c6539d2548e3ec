/*
 * Defines the compiled selection tree for a query that fetches connected-device records matching a
 * device model, with their localized texts, error and warning codes, onboarding content, image and
 * video assets, grilling tips and grill mode ids. The tree is built bottom-up: small private lists
 * of leaf fields feed larger lists, which feed the single public selections value at the end. Two
 * variables, deviceModel and languageCode, are referenced by name and bound when the query runs;
 * languageCode filters both device and tip translations. Object properties initialize in
 * declaration order, so each list must be declared before any list that nests it.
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
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetAppliancesInfoQuerySelections {
  /**
   * Leaf fields of the device reached back through a translation row; both are nullable strings.
   */
  private val __deviceFields = listOf(
        CompiledField.Builder("device_model",  GraphQLString.type).build(),
        CompiledField.Builder("june_producer_platform",  GraphQLString.type).build()
    )

  /**
   * Fields of each device translation row: its title and a link back to the owning device, whose
   * model and platform come from __deviceFields.
   */
  private val __weberConnectDevicesFields = listOf(
        CompiledField.Builder("title",  GraphQLString.type).build(),
        CompiledField.Builder("weber_connect_devices_id",  Weber_connect_devices.type)
        .selections(__deviceFields)
          .build()
    )

  /**
   * Selects __typename beside the error_codes fragment so the runtime can match the fragment's
   * type condition; the fragment's fields are defined once in DirectusErrorCodeSelections.
   */
  private val __errorCodesFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("error_codes", listOf("error_codes"))
        .selections(DirectusErrorCodeSelections.selections)
          .build()
    )

  /**
   * Wraps the fragment list under error_codes_id, the nullable reference from a device's
   * error-code join row to the code itself.
   */
  private val __errorCodesSelections = listOf(
        CompiledField.Builder("error_codes_id",  Error_codes.type)
          .selections(__errorCodesFields).build()
    )

  /**
   * Holds the same entries as __errorCodesFields; warnings reuse the error_codes fragment, and
   * editing one list leaves the other branch unchanged.
   */
  private val __errorCodesWarningFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("error_codes", listOf("error_codes"))
        .selections(DirectusErrorCodeSelections.selections)
          .build()
    )

  /**
   * Warning join rows point to the same Error_codes type as error rows, under the same
   * error_codes_id field name.
   */
  private val __warningCodesSelections = listOf(
        CompiledField.Builder("error_codes_id",  Error_codes.type)
          .selections(__errorCodesWarningFields).build()
    )

  /**
   * Pulls onboarding fields through the shared OnboardingContentReferenceSelections fragment, with
   * __typename for type matching.
   */
  private val __onboardingContentFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("onboarding_content", listOf("onboarding_content"))
        .selections(OnboardingContentReferenceSelections.selections)
          .build()
    )

  /**
   * Follows each onboarding join row to its content record through onboarding_content_id.
   */
  private val __onboardingContentSelections = listOf(
        CompiledField.Builder("onboarding_content_id",  Onboarding_content.type)
          .selections(__onboardingContentFields).build()
    )

  /**
   * This list and the four below it are identical: each selects __typename and the directus_files
   * fragment from ApplianceInfoAssetReferenceSelections. A change to the asset fields for one slot
   * must be repeated in the others.
   */
  private val __croppedThumbnailFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
        .selections(ApplianceInfoAssetReferenceSelections.selections)
          .build()
    )

  private val __smallImageFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
        .selections(ApplianceInfoAssetReferenceSelections.selections)
          .build()
    )

  private val __heroImageFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
        .selections(ApplianceInfoAssetReferenceSelections.selections)
          .build()
    )

  /**
   * The Celsius and Fahrenheit pairing videos are separate file fields, each resolved with the
   * same asset fragment.
   */
  private val __pairingVideoCelsiusFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
        .selections(ApplianceInfoAssetReferenceSelections.selections)
          .build()
    )

  private val __pairingVideoFahrenheitFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
        .selections(ApplianceInfoAssetReferenceSelections.selections)
          .build()
    )

  /**
   * Maps each named slot of the appliance's asset record to a nullable Directus_files object; a
   * missing file yields null for that slot only.
   */
  private val __applianceAssetsFields = listOf(
        CompiledField.Builder("cropped_thumbnail",  Directus_files.type)
          .selections(__croppedThumbnailFields).build(),
        CompiledField.Builder("small_image",  Directus_files.type)
          .selections(__smallImageFields).build(),
        CompiledField.Builder("hero_image",  Directus_files.type)
          .selections(__heroImageFields).build(),
        CompiledField.Builder("pairing_video_celsius",  Directus_files.type)
          .selections(__pairingVideoCelsiusFields).build(),
        CompiledField.Builder("pairing_video_fahrenheit",  Directus_files.type)
          .selections(__pairingVideoFahrenheitFields).build()
    )

  /**
   * Localized tip text; both strings are nullable.
   */
  private val __grillingTipsFields = listOf(
        CompiledField.Builder("tip_title",  GraphQLString.type).build(),
        CompiledField.Builder("description",  GraphQLString.type).build()
    )

  /**
   * Translations are filtered by the server to the requested language. The nested maps mirror the
   * input object {languages_code: {code: {_eq: $languageCode}}}, and the CompiledVariable takes
   * the operation's languageCode value when the query runs. Only .list() is applied, so the list
   * may be null and may contain null entries.
   */
  private val __grillingTipsSelections = listOf(
        CompiledField.Builder("translations",  
        Grilling_tips_translations.type.list())
        .arguments(listOf(
          CompiledArgument.Builder(Grilling_tips.filterInput)
              .value(
              mapOf(
                  
                  Pair("languages_code",
                    mapOf(
                        
                        Pair("code",
                          mapOf(
                              
                              Pair("_eq",
                                CompiledVariable("languageCode"))
                          )
                        )
                    )
                  )
              )
              )
              .build()))
          .selections(__grillingTipsFields).build()
    )

  /**
   * Each grilling-tip join row carries its required id and the tip with its language-filtered
   * translations.
   */
  private val __weberConnectGrillingTipsFields = listOf(
        CompiledField.Builder("id",  GraphQLID.type.notNull()).build(),
        CompiledField.Builder("grilling_tips",  Grilling_tips.type)
        .selections(__grillingTipsSelections)
          .build()
    )

  /**
   * Only the grill mode id is fetched here; the grill-modes query in this package looks up one
   * mode by a grillModesId variable.
   */
  private val __applianceGrillModeIdFields = listOf(
        CompiledField.Builder("id",  GraphQLID.type.notNull()).build()
    )

  private val __applianceGrillModesSelections = listOf(
        CompiledField.Builder("appliance_grill_modes_id",  Appliance_grill_modes.type)
          .selections(__applianceGrillModeIdFields).build()
    )

  /**
   * Fields selected on each device. Device translations use the same language filter shape as
   * tips, but through Weber_connect_devices.filterArg. The onboarding_content argument asks the
   * server to sort on sort_order, so the list arrives in that order. Every relation here is a
   * nullable list, so readers must handle both null lists and null items.
   */
  private val __weberConnectDeviceFields = listOf(
        CompiledField.Builder("id",  GraphQLID.type.notNull()).build(),
        CompiledField.Builder("minimum_required_os_version",  GraphQLString.type).build(),
        CompiledField.Builder("translations",  
        Weber_connect_devices_translations.type.list())
        .arguments(listOf(
          CompiledArgument.Builder(Weber_connect_devices.filterArg)
              .value(
              mapOf(
                  
                  Pair("languages_code",
                    mapOf(
                        
                        Pair("code",
                          mapOf(
                              
                              Pair("_eq",
                                CompiledVariable("languageCode"))
                          )
                        )
                    )
                  )
              )
              )
              .build()))
          .selections(__weberConnectDevicesFields).build(),
        CompiledField.Builder("error_codes",  
        Weber_connect_devices_error_codes.type.list())
          .selections(__errorCodesSelections).build(),
        CompiledField.Builder("warning_codes",  
        Weber_connect_devices_error_codes_warnings.type.list())
          .selections(__warningCodesSelections).build(),
        CompiledField.Builder("onboarding_content",  
        Weber_connect_devices_onboarding_content.type.list())
        .arguments(listOf(
          CompiledArgument.Builder(Weber_connect_devices.sortArg)
              .value(listOf("sort_order",)
              )
              .build()))
          .selections(__onboardingContentSelections).build(),
        CompiledField.Builder("appliance_assets",  Appliance_assets.type)
        .selections(__applianceAssetsFields)
          .build(),
        CompiledField.Builder("grilling_tips",  
        Weber_connect_devices_grilling_tips.type.list())
          .selections(__weberConnectGrillingTipsFields).build(),
        CompiledField.Builder("appliance_grill_modes",  
        Weber_connect_devices_appliance_grill_modes.type.list())
          .selections(__applianceGrillModesSelections).build()
    )

  /**
   * Root field: devices whose translation rows link back to a device with model equal to
   * $deviceModel, given as the nested filter {translations: {weber_connect_devices_id:
   * {device_model: {_eq: $deviceModel}}}}. The type [Weber_connect_devices!]! means no match
   * yields an empty list, not null. Because the argument holds a variable, Apollo's normalized
   * cache keys this field by the deviceModel value.
   */
  val selections = listOf(
        CompiledField.Builder("weber_connect_devices",  
        Weber_connect_devices.type.notNull().list().notNull())
        .arguments(listOf(
          CompiledArgument.Builder(Query.filterArg7)
              .value(
              mapOf(
                  
                  Pair("translations",
                    mapOf(
                        
                        Pair("weber_connect_devices_id",
                          mapOf(
                              
                              Pair("device_model",
                                mapOf(
                                    
                                    Pair("_eq",
                                      CompiledVariable("deviceModel"))
                                )
                              )
                          )
                        )
                    )
                  )
              )
              )
              .build()))
          .selections(__weberConnectDeviceFields).build()
    )
}
