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
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

object GetAppliancesInfoQuerySelections {
  private val __deviceFields = listOf(
        r_2.a_2("device_model",  GraphQLString.type).c(),
        r_2.a_2("june_producer_platform",  GraphQLString.type).c()
    )

  /**
   * Each device translation returns its title, plus the linked device's device_model and
   * june_producer_platform.
   */
  private val __weberConnectDevicesFields = listOf(
        r_2.a_2("title",  GraphQLString.type).c(),
        r_2.a_2("weber_connect_devices_id",  Weber_connect_devices.type)
        .e(__deviceFields)
          .c()
    )

  /**
   * Same contents as __errorCodesWarningFields, but this list feeds only error_codes, so editing
   * one leaves warning_codes unchanged.
   */
  private val __errorCodesFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("error_codes", listOf("error_codes"))
        .b(DirectusErrorCodeSelections.selections)
          .a()
    )

  private val __errorCodesSelections = listOf(
        r_2.a_2("error_codes_id",  Error_codes.objectType)
          .e(__errorCodesFields).c()
    )

  /**
   * Feeds only warning_codes. Both lists share DirectusErrorCodeSelections, so a change to that
   * fragment reaches errors and warnings alike.
   */
  private val __errorCodesWarningFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("error_codes", listOf("error_codes"))
        .b(DirectusErrorCodeSelections.selections)
          .a()
    )

  private val __warningCodesSelections = listOf(
        r_2.a_2("error_codes_id",  Error_codes.objectType)
          .e(__errorCodesWarningFields).c()
    )

  /**
   * Onboarding entries use the shared fragment with __typename. Their order comes from the
   * sort_order argument on onboarding_content.
   */
  private val __onboardingContentFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("onboarding_content", listOf("onboarding_content"))
        .b(OnboardingContentReferenceSelections.selections)
          .a()
    )

  private val __onboardingContentSelections = listOf(
        r_2.a_2("onboarding_content_id",  Onboarding_content.objectType)
          .e(__onboardingContentFields).c()
    )

  /**
   * The five directus_files lists below are identical. Each is used by exactly one asset field, so
   * one asset's selection can change on its own.
   */
  private val __croppedThumbnailFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("directus_files", listOf("directus_files"))
        .b(ApplianceInfoAssetReferenceSelections.selections)
          .a()
    )

  private val __smallImageFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("directus_files", listOf("directus_files"))
        .b(ApplianceInfoAssetReferenceSelections.selections)
          .a()
    )

  private val __heroImageFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("directus_files", listOf("directus_files"))
        .b(ApplianceInfoAssetReferenceSelections.selections)
          .a()
    )

  private val __pairingVideoCelsiusFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("directus_files", listOf("directus_files"))
        .b(ApplianceInfoAssetReferenceSelections.selections)
          .a()
    )

  private val __pairingVideoFahrenheitFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("directus_files", listOf("directus_files"))
        .b(ApplianceInfoAssetReferenceSelections.selections)
          .a()
    )

  /**
   * All five assets, including the Celsius and Fahrenheit pairing videos, are Directus_files
   * objects that share ApplianceInfoAssetReferenceSelections.
   */
  private val __applianceAssetsFields = listOf(
        r_2.a_2("cropped_thumbnail",  Directus_files.objectType)
          .e(__croppedThumbnailFields).c(),
        r_2.a_2("small_image",  Directus_files.objectType)
          .e(__smallImageFields).c(),
        r_2.a_2("hero_image",  Directus_files.objectType)
          .e(__heroImageFields).c(),
        r_2.a_2("pairing_video_celsius",  Directus_files.objectType)
          .e(__pairingVideoCelsiusFields).c(),
        r_2.a_2("pairing_video_fahrenheit",  Directus_files.objectType)
          .e(__pairingVideoFahrenheitFields).c()
    )

  private val __grillingTipsFields = listOf(
        r_2.a_2("tip_title",  GraphQLString.type).c(),
        r_2.a_2("description",  GraphQLString.type).c()
    )

  /**
   * Tip translations are filtered through Grilling_tips.filterInput, not the device filter
   * argument. The map shape languages_code.code._eq matches the device translations filter and
   * takes the same languageCode variable.
   */
  private val __grillingTipsSelections = listOf(
        r_2.a_2("translations",  
        t_2.a(Grilling_tips_translations.objectType))
        .b(listOf(
          n_2.a_2(Grilling_tips.filterInput)
              .b(
              mapOf(
                  
                  Pair("languages_code",
                    mapOf(
                        
                        Pair("code",
                          mapOf(
                              
                              Pair("_eq",
                                z_2("languageCode"))
                          )
                        )
                    )
                  )
              )
              )
              .a()))
          .e(__grillingTipsFields).c()
    )

  private val __weberConnectGrillingTipsFields = listOf(
        r_2.a_2("id",  t_2.b(GraphQLID.type)).c(),
        r_2.a_2("grilling_tips",  Grilling_tips.objectType)
        .e(__grillingTipsSelections)
          .c()
    )

  private val __applianceGrillModeIdFields = listOf(
        r_2.a_2("id",  t_2.b(GraphQLID.type)).c()
    )

  /**
   * Only the id of each linked grill mode is requested here.
   */
  private val __applianceGrillModesSelections = listOf(
        r_2.a_2("appliance_grill_modes_id",  Appliance_grill_modes.type)
          .e(__applianceGrillModeIdFields).c()
    )

  /**
   * For each device, the translations filter keys on languages_code.code equal to languageCode.
   * Grilling tips use the same variable, so one value sets the language of both. Onboarding
   * content is ordered by sort_order.
   */
  private val __weberConnectDeviceFields = listOf(
        r_2.a_2("id",  t_2.b(GraphQLID.type)).c(),
        r_2.a_2("minimum_required_os_version",  GraphQLString.type).c(),
        r_2.a_2("translations",  
        t_2.a(Weber_connect_devices_translations.type))
        .b(listOf(
          n_2.a_2(Weber_connect_devices.filterArg)
              .b(
              mapOf(
                  
                  Pair("languages_code",
                    mapOf(
                        
                        Pair("code",
                          mapOf(
                              
                              Pair("_eq",
                                z_2("languageCode"))
                          )
                        )
                    )
                  )
              )
              )
              .a()))
          .e(__weberConnectDevicesFields).c(),
        r_2.a_2("error_codes",  
        t_2.a(Weber_connect_devices_error_codes.type))
          .e(__errorCodesSelections).c(),
        r_2.a_2("warning_codes",  
        t_2.a(Weber_connect_devices_error_codes_warnings.type))
          .e(__warningCodesSelections).c(),
        r_2.a_2("onboarding_content",  
        t_2.a(Weber_connect_devices_onboarding_content.type))
        .b(listOf(
          n_2.a_2(Weber_connect_devices.sortArg)
              .b(listOf("sort_order",)
              )
              .a()))
          .e(__onboardingContentSelections).c(),
        r_2.a_2("appliance_assets",  Appliance_assets.type)
        .e(__applianceAssetsFields)
          .c(),
        r_2.a_2("grilling_tips",  
        t_2.a(Weber_connect_devices_grilling_tips.type))
          .e(__weberConnectGrillingTipsFields).c(),
        r_2.a_2("appliance_grill_modes",  
        t_2.a(Weber_connect_devices_appliance_grill_modes.type))
          .e(__applianceGrillModesSelections).c()
    )

  /**
   * Devices are matched through their translations. The filter nests translations, then
   * weber_connect_devices_id, then device_model, and compares that with the deviceModel variable
   * using _eq. A device is returned when one of its translations links to a device whose model
   * equals that value. No field on the device itself is filtered.
   */
  val selections = listOf(
        r_2.a_2("weber_connect_devices",  
        t_2.b(t_2.a(t_2.b(Weber_connect_devices.type))))
        .b(listOf(
          n_2.a_2(Query.filterArg7)
              .b(
              mapOf(
                  
                  Pair("translations",
                    mapOf(
                        
                        Pair("weber_connect_devices_id",
                          mapOf(
                              
                              Pair("device_model",
                                mapOf(
                                    
                                    Pair("_eq",
                                      z_2("deviceModel"))
                                )
                              )
                          )
                        )
                    )
                  )
              )
              )
              .a()))
          .e(__weberConnectDeviceFields).c()
    )
}
