/*
 * Defines an Apollo GraphQL query that, for one product SKU, fetches the matching grill variants
 * with their model's images, onboarding steps, device data, grilling tips and error codes,
 * limiting every translated text list to one language code. The Apollo client takes the query
 * text, name and id from this object and writes languageCode and sku as variables through the
 * variables adapter. It then parses the response through the response adapter into the nested Data
 * classes. Each image or video node pairs __typename with an ApplianceInfoAssetReference fragment
 * carrying id, type and embed from a directus_files record.
 */
package com.zensaro.recipe.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.zensaro.recipe.graphql.adapter.GetAppliancesInfoWithKeyChainQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetAppliancesInfoWithKeyChainQuery_VariablesAdapter
import com.zensaro.recipe.graphql.fragment.ApplianceInfoAssetReference
import com.zensaro.recipe.graphql.selections.GetAppliancesInfoWithKeyChainQuerySelections
import com.zensaro.recipe.graphql.type.Query

/**
 * sku feeds the product_SKU _eq filter on grill_variants, and languageCode feeds every
 * translations filter in the document; both are declared String! there, so neither may be null.
 */
data class GetAppliancesInfoWithKeyChainQuery(
    val languageCode: String,
    val sku: String
) : com.apollographql.apollo3.api.Query<GetAppliancesInfoWithKeyChainQuery.Data> {
  /**
   * Returns a fixed operation identifier string that Apollo uses for this operation, for example
   * when persisted queries are enabled.
   */
  override fun id(): String =
      "83a2e2d673bfc7b0f9c6664ffd6814212d308775045641cf807a2a27521e446d"

  override fun name(): String = "GetAppliancesInfoWithKeyChain"

  /**
   * The text returned here must select exactly the fields the Data classes and the response
   * adapter expect, since parsing follows those shapes rather than the text.
   */
  override fun document(): String = QUERY_DOCUMENT

  /**
   * Reads languageCode and sku from this instance and writes them as the JSON variables object
   * sent with the document.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      GetAppliancesInfoWithKeyChainQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter so it reads a JSON object; this is the adapter that turns the
   * response body into Data.
   */
  override fun adapter(): Adapter<Data> = GetAppliancesInfoWithKeyChainQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the root "data" field of the Query type with its selection set, which Apollo uses
   * when reading or writing its normalized cache.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder("data", Query.type)
          .selections(GetAppliancesInfoWithKeyChainQuerySelections.appliancesInfoSelections)
          .build()

  /**
   * grill_variants is non-null but may be empty when no record has a product_SKU equal to sku;
   * several matches give several entries.
   */
  data class Data(
    val grill_variants: List<Grill_variant>
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * product_SKU stays nullable here even though the server filter matched on it.
   */
  data class Grill_variant(
    val id: String,
    val product_SKU: String?,
    val grill_model: Grill_model?
  )

  /**
   * onboarding_content is requested with sort by sort_order, so list order is meaningful and is
   * the server's order.
   */
  data class Grill_model(
    val id: String,
    val display_name: String?,
    val cropped_thumbnail: Cropped_thumbnail?,
    val small_image: Small_image?,
    val product_image: Product_image?,
    val onboarding_content: List<Onboarding_content>?,
    val weber_connect_device: Weber_connect_device?
  )

  /**
   * Cropped_thumbnail, Small_image and Product_image share one shape but are separate classes, one
   * per selection path; __typename is selected alongside the fragment spread on each.
   */
  data class Cropped_thumbnail(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Small_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Product_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  /**
   * Only a link wrapper; the content itself sits in onboarding_content_id, which may be null.
   */
  data class Onboarding_content(
    val onboarding_content_id: Onboarding_content_id?
  )

  /**
   * translations holds only entries whose languages_code.code equals languageCode, so it can be
   * empty when that language has no entry; instruction is sorted by sort_order.
   */
  data class Onboarding_content_id(
    val id: String,
    val title: String?,
    val translations: List<Translation>?,
    val supported_countries: List<Supported_country>?,
    val instruction: List<Instruction>?
  )

  /**
   * Every list here except grilling_tips and error_codes' inner content is nullable as a whole;
   * translations is filtered by languageCode like the other translation lists.
   */
  data class Weber_connect_device(
    val id: String,
    val device_model: String?,
    val minimum_required_os_version: String?,
    val translations: List<Translation2>?,
    val appliance_assets: Appliance_assets?,
    val grilling_tips: List<Grilling_tip>?,
    val error_codes: List<Error_code>?,
    val onboarding_content: List<Onboarding_content1>?
  )

  /**
   * section_title is the only field read from a filtered onboarding translation.
   */
  data class Translation(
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
    val translations: List<Translation1>?
  )

  data class Image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Video(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Translation1(
    val instruction_title: String?,
    val description: String?
  )

  /**
   * Each device translation also links back to a device record through weber_connect_devices_id.
   */
  data class Translation2(
    val title: String?,
    val weber_connect_devices_id: Weber_connect_devices_id?
  )

  data class Weber_connect_devices_id(
    val device_model: String?,
    val june_producer_platform: String?
  )

  /**
   * Five independent asset slots, each nullable and each resolved through the same fragment.
   */
  data class Appliance_assets(
    val cropped_thumbnail: Cropped_thumbnail1?,
    val small_image: Small_image1?,
    val hero_image: Hero_image?,
    val pairing_video_celsius: Pairing_video_celsius?,
    val pairing_video_fahrenheit: Pairing_video_fahrenheit?
  )

  data class Cropped_thumbnail1(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Small_image1(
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
   * The outer id belongs to the link entry; the tip text lives in the nested grilling_tips
   * translations.
   */
  data class Grilling_tip(
    val id: String,
    val grilling_tips: Grilling_tips?
  )

  data class Grilling_tips(
    val translations: List<Translation3>?
  )

  data class Translation3(
    val tip_title: String?,
    val description: String?
  )

  data class Error_code(
    val error_codes_id: Error_codes_id?
  )

  /**
   * error_number is a non-null Int, the only non-null scalar in this query besides ids and
   * __typename.
   */
  data class Error_codes_id(
    val error_code: String?,
    val error_number: Int,
    val translations: List<Translation4>?
  )

  data class Translation4(
    val notification_title: String?,
    val description: String?,
    val help_guide_url: String?
  )

  /**
   * Onboarding_content1 and the numbered classes below repeat the grill-model onboarding shape for
   * the device path, so each path has its own types.
   */
  data class Onboarding_content1(
    val onboarding_content_id: Onboarding_content_id1?
  )

  data class Onboarding_content_id1(
    val id: String,
    val title: String?,
    val translations: List<Translation5>?,
    val supported_countries: List<Supported_country1>?,
    val instruction: List<Instruction1>?
  )

  data class Translation5(
    val section_title: String?
  )

  data class Supported_country1(
    val countries_id: Countries_id1?
  )

  data class Countries_id1(
    val name: String?,
    val code: String?
  )

  data class Instruction1(
    val onboarding_instructions_id: Onboarding_instructions_id1?
  )

  data class Onboarding_instructions_id1(
    val image: Image1?,
    val video: Video1?,
    val translations: List<Translation6>?
  )

  data class Image1(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Video1(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference
  )

  data class Translation6(
    val instruction_title: String?,
    val description: String?
  )

  companion object {
    // A getter, so the string is built on each access; the backslash escapes keep $languageCode
    // and $sku as GraphQL variables rather than Kotlin string templates, and the
    // applianceInfoAssetReference fragment definition is appended after the operation.
    val QUERY_DOCUMENT: String
      get() =
        "query GetAppliancesInfoWithKeyChain(\$languageCode: String!, \$sku: String!) { grill_variants(filter: { product_SKU: { _eq: \$sku }  } ) { id product_SKU grill_model { id display_name cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } product_image { __typename ...applianceInfoAssetReference } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { id title translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { section_title } supported_countries { countries_id { name code } } instruction(sort: [\"sort_order\"]) { onboarding_instructions_id { image { __typename ...applianceInfoAssetReference } video { __typename ...applianceInfoAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { instruction_title description } } } } } weber_connect_device { id device_model minimum_required_os_version translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title weber_connect_devices_id { device_model june_producer_platform } } appliance_assets { cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } hero_image { __typename ...applianceInfoAssetReference } pairing_video_celsius { __typename ...applianceInfoAssetReference } pairing_video_fahrenheit { __typename ...applianceInfoAssetReference } } grilling_tips { id grilling_tips { translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { tip_title description } } } error_codes { error_codes_id { error_code error_number translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { notification_title description help_guide_url } } } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { id title translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { section_title } supported_countries { countries_id { name code } } instruction(sort: [\"sort_order\"]) { onboarding_instructions_id { image { __typename ...applianceInfoAssetReference } video { __typename ...applianceInfoAssetReference } translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { instruction_title description } } } } } } } } }  fragment applianceInfoAssetReference on directus_files { id type embed }"
  }
}
