/*
 * Describes one GraphQL query that fetches device records whose translations match a device model,
 * along with their error codes, onboarding steps, media assets and grilling tips, all localized by
 * a language code. The outer data class holds the two query variables. Its overrides pass those
 * variables to a variables adapter, pass the nested Data types to a response adapter and return
 * the selection tree, the query text, the operation name and a fixed identifier. The nested data
 * classes mirror the query's nesting level by level, so any edit to the query text must be matched
 * in them, in the adapters and in the selections object.
 */
package com.zensaro.recipe.graphql

import com.zensaro.recipe.graphql.adapter.GetAppliancesInfoQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetAppliancesInfoQuery_VariablesAdapter
import com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference
import com.zensaro.recipe.graphql.selections.GetAppliancesInfoQuerySelections
import com.zensaro.recipe.graphql.type.Query

import q6.b_2
import q6.d_2
import q6.g0_2
import q6.i_2
import q6.r_2

import u6.g_2

/**
 * Both variables are non-null Strings, matching the String! declarations in the query text.
 */
data class GetAppliancesInfoQuery(
  val languageCode: String,
  val deviceModel: String
) : g0_2<GetAppliancesInfoQuery.Data> {
  override fun b(writer: g_2, customScalarAdapters: r_2) {
    // Passes this instance itself, so the adapter reads languageCode and deviceModel straight from
    // these properties.
    GetAppliancesInfoQuery_VariablesAdapter.write(writer, customScalarAdapters, this)
  }

  /**
   * Wraps the generated Data response adapter with d_2.d; parsing of every nested class below
   * starts here.
   */
  override fun a(): b_2<Data> = d_2.d(GetAppliancesInfoQuery_ResponseAdapter.Data)

  /**
   * The root field is named "data" and typed as Query, and its children come from the precomputed
   * selections object rather than from parsing the query string.
   */
  override fun c(): i_2 = i_2.a_2("data", Query.type)
      .d(GetAppliancesInfoQuerySelections.appliancesInfoSelections)
      .b()

  override fun d(): String = query

  override fun name(): String = "GetAppliancesInfo"

  /**
   * The fixed string is returned unchanged and must be regenerated whenever the query text
   * changes.
   */
  override fun id(): String =
      "d1cc688ce935bd8b1c86e514d7b7ba0a682ade87470c3091b0b61e0817185350"

  /**
   * The device list is non-null, while most nested fields are nullable and must be null-checked by
   * callers.
   */
  data class Data(
    val weber_connect_devices: List<Weber_connect_device>
  ) : g0_2.a_2

  /**
   * Each translations list is filtered server-side by languageCode, so it holds only entries in
   * that language.
   */
  data class Weber_connect_device(
    val id: String,
    val minimum_required_os_version: String?,
    val translations: List<Translation>?,
    val error_codes: List<Error_code>?,
    val onboarding_content: List<Onboarding_content>?,
    val appliance_assets: Appliance_assets?,
    val grilling_tips: List<Grilling_tip>?
  )

  data class Translation(
    val title: String?,
    val weber_connect_devices_id: Weber_connect_devices_id?
  )

  data class Weber_connect_devices_id(
    val device_model: String?,
    val june_producer_platform: String?
  )

  data class Error_code(
    val error_codes_id: Error_codes_id?
  )

  /**
   * error_number is the only non-null Int in the tree, so a missing value fails parsing instead of
   * yielding null.
   */
  data class Error_codes_id(
    val error_code: String?,
    val error_number: Int,
    val translations: List<Translation1>?
  )

  data class Translation1(
    val notification_title: String?,
    val help_guide_url: String?,
    val description: String?
  )

  /**
   * Entries arrive in the order set by sort(["sort_order"]) in the query.
   */
  data class Onboarding_content(
    val onboarding_content_id: Onboarding_content_id?
  )

  data class Onboarding_content_id(
    val id: String,
    val title: String?,
    val translations: List<Translation2>?,
    val supported_countries: List<Supported_country>?,
    val instruction: List<Instruction>?
  )

  data class Translation2(
    val section_title: String?
  )

  data class Supported_country(
    val countries_id: Countries_id?
  )

  data class Countries_id(
    val name: String?,
    val code: String?
  )

  data class Instruction(
    val onboarding_instructions_id: Onboarding_instructions_id?
  )

  data class Onboarding_instructions_id(
    val image: Image?,
    val video: Video?,
    val translations: List<Translation3>?
  )

  /**
   * Image, Video and the five asset classes share one shape: the __typename plus the fields of the
   * shared fragment.
   */
  data class Image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Video(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Translation3(
    val instruction_title: String?,
    val description: String?
  )

  /**
   * Celsius and Fahrenheit pairing videos are separate optional fields, and either one can be
   * null.
   */
  data class Appliance_assets(
    val cropped_thumbnail: Cropped_thumbnail?,
    val small_image: Small_image?,
    val hero_image: Hero_image?,
    val pairing_video_celsius: Pairing_video_celsius?,
    val pairing_video_fahrenheit: Pairing_video_fahrenheit?
  )

  data class Cropped_thumbnail(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Small_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Hero_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Pairing_video_celsius(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Pairing_video_fahrenheit(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  /**
   * The outer id sits beside an inner object whose field name repeats grilling_tips.
   */
  data class Grilling_tip(
    val id: String,
    val grilling_tips: Grilling_tips?
  )

  data class Grilling_tips(
    val translations: List<Translation4>?
  )

  data class Translation4(
    val tip_title: String?,
    val description: String?
  )

  companion object {
    // The getter rebuilds the same literal on each call. The escaped \$ writes GraphQL variables
    // into the text, and the trailing fragment definition supplies id, type and embed for every
    // spread of the fragment.
    val query: String
      get() = "query GetAppliancesInfo(\$languageCode: String!, \$deviceModel: String!) { weber_connect_devices(filter: { translations: { weber_connect_devices_id: { device_model: { _eq: \$deviceModel }  }  }  } ) { id minimum_required_os_version translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title weber_connect_devices_id { device_model june_producer_platform } } error_codes { error_codes_id { error_code error_number translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { notification_title help_guide_url description } } } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { id title translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { section_title } supported_countries { countries_id { name code } } instruction(sort: [\"sort_order\"]) { onboarding_instructions_id { image { __typename ...applianceInfoAssetReference } video { __typename ...applianceInfoAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { instruction_title description } } } } } appliance_assets { cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } hero_image { __typename ...applianceInfoAssetReference } pairing_video_celsius { __typename ...applianceInfoAssetReference } pairing_video_fahrenheit { __typename ...applianceInfoAssetReference } } grilling_tips { id grilling_tips { translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { tip_title description } } } } }  fragment applianceInfoAssetReference on directus_files { id type embed }"
  }
}
