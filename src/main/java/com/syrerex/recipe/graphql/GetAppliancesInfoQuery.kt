/*
 * Describes one GraphQL query operation for the Apollo Kotlin client. The class holds the two
 * variables, exposes the document text, the operation id and the name, and gives Apollo the
 * adapters that write the variables and read the response. Apollo sends languageCode and
 * deviceModel through serializeVariables, then adapter() parses the JSON reply into the nested
 * Data tree below, whose classes follow the selection set one to one. deviceModel decides which
 * devices come back, and languageCode narrows every translations list in the document. The nested
 * classes hold no shared state and only compare and hash by value.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetAppliancesInfoQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetAppliancesInfoQuery_VariablesAdapter
import com.syrerex.recipe.graphql.fragment.ApplianceInfoAssetReference
import com.syrerex.recipe.graphql.fragment.DirectusErrorCode
import com.syrerex.recipe.graphql.fragment.OnboardingContentReference
import com.syrerex.recipe.graphql.selections.GetAppliancesInfoQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Both variables are non-null Kotlin strings, matching the String! declarations in the document,
 * so Apollo never sends a null for either one. Two instances with the same pair of values describe
 * the same request.
 */
class GetAppliancesInfoQuery(
  val languageCode: String,
  val deviceModel: String,
) : com.apollographql.apollo.api.Query<GetAppliancesInfoQuery.Data> {
  /**
   * A fixed identifier that is the same for every instance, because it depends on the document
   * text and not on the variable values. Apollo can use it to name the operation when it does not
   * send the full document.
   */
  override fun id(): String
      = "85ea900a088be023eb222641f49a72597ef2456cf4432ce79df6c146857c1a6b"

  /**
   * Must match the operation name written after the query keyword in the document text, which is
   * GetAppliancesInfo.
   */
  override fun name(): String = "GetAppliancesInfo"

  /**
   * Reads the companion getter, which returns the same literal text on every call, including the
   * three fragment definitions the selections spread into.
   */
  override fun document(): String = query

  /**
   * Builds a new root field on each call. It is named data, typed as the schema Query type and
   * carries the prebuilt selections, so Apollo can walk the response shape without parsing the
   * document text.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetAppliancesInfoQuerySelections.selections).build()

  /**
   * withDefaultValues is passed on unchanged, and the variables adapter decides how to use it.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this so the adapter can read languageCode and deviceModel. The JSON keys it writes
    // have to match the variable names declared in the document, or the server would reject the
    // request.
    GetAppliancesInfoQuery_VariablesAdapter.write(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object and builds a Data from its fields.
   */
  override fun adapter(): Adapter<Data> = GetAppliancesInfoQuery_ResponseAdapter.Data.obj()

  /**
   * Two queries are equal only when both variables match. For example, ("en", "X") equals another
   * ("en", "X") but not ("de", "X"), so callers can use queries as keys or drop duplicate
   * requests.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if(other !is GetAppliancesInfoQuery) return false
    if (this.languageCode != other.languageCode) return false
    if (this.deviceModel != other.deviceModel) return false
    return true
  }

  /**
   * Combines the two string hashes in the same order that equals compares them, so equal queries
   * always hash the same. The result is 31 * languageCode.hashCode() + deviceModel.hashCode(), and
   * any overflow wraps around silently as Int arithmetic does.
   */
  override fun hashCode(): Int {
    var result = languageCode.hashCode()
    result = 31 * result + deviceModel.hashCode()
    return result
  }

  /**
   * Puts both variable values in plain text, so a logged query shows its language and device
   * model.
   */
  override fun toString(): String =
      "GetAppliancesInfoQuery(languageCode=" + languageCode + ", deviceModel=" + deviceModel + ")"

  /**
   * Top-level result. The list itself is non-null, but any of its entries may be null. Its
   * elements are the devices whose translations point back to the requested device model.
   */
  data class Data(
    val weber_connect_devices: List<Weber_connect_device?>,
  ) : com.apollographql.apollo.api.Query.Data

  /**
   * One device row. id is the only non-null field, so every part of the selection apart from id
   * can be missing from the reply.
   */
  data class Weber_connect_device(
    val id: String,
    val minimum_required_os_version: String?,
    val translations: List<Translation?>?,
    val error_codes: List<Error_code?>?,
    val warning_codes: List<Warning_code?>?,
    val onboarding_content: List<Onboarding_content?>?,
    val appliance_assets: Appliance_assets?,
    val grilling_tips: List<Grilling_tip?>?,
    val appliance_grill_modes: List<Appliance_grill_mode?>?,
  ) {
    /**
     * Compares the lists with List.equals, which checks element by element in order. Two devices
     * whose onboarding_content holds the same items in a different order are therefore unequal.
     * The server sorts that list by sort_order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Weber_connect_device) return false
      if (this.id != other.id) return false
      if (this.minimum_required_os_version != other.minimum_required_os_version) return false
      if (this.translations != other.translations) return false
      if (this.error_codes != other.error_codes) return false
      if (this.warning_codes != other.warning_codes) return false
      if (this.onboarding_content != other.onboarding_content) return false
      if (this.appliance_assets != other.appliance_assets) return false
      if (this.grilling_tips != other.grilling_tips) return false
      if (this.appliance_grill_modes != other.appliance_grill_modes) return false
      return true
    }

    /**
     * A null field adds 0 before the next multiply by 31, so a device with only id set hashes as
     * id.hashCode() times 31 to the eighth power, wrapped to Int.
     */
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (minimum_required_os_version?.hashCode() ?: 0)
      result = 31 * result + (translations?.hashCode() ?: 0)
      result = 31 * result + (error_codes?.hashCode() ?: 0)
      result = 31 * result + (warning_codes?.hashCode() ?: 0)
      result = 31 * result + (onboarding_content?.hashCode() ?: 0)
      result = 31 * result + (appliance_assets?.hashCode() ?: 0)
      result = 31 * result + (grilling_tips?.hashCode() ?: 0)
      result = 31 * result + (appliance_grill_modes?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Holds one translation row, already narrowed by languageCode on the server. It links back to
   * the device through weber_connect_devices_id.
   */
  data class Translation(
    val title: String?,
    val weber_connect_devices_id: Weber_connect_devices_id?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Translation) return false
      if (this.title != other.title) return false
      if (this.weber_connect_devices_id != other.weber_connect_devices_id) return false
      return true
    }

    override fun hashCode(): Int {
      var result = title?.hashCode() ?: 0
      result = 31 * result + (weber_connect_devices_id?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Both fields are nullable strings, so a row with neither field set hashes to 0.
   */
  data class Weber_connect_devices_id(
    val device_model: String?,
    val june_producer_platform: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Weber_connect_devices_id) return false
      if (this.device_model != other.device_model) return false
      if (this.june_producer_platform != other.june_producer_platform) return false
      return true
    }

    override fun hashCode(): Int {
      var result = device_model?.hashCode() ?: 0
      result = 31 * result + (june_producer_platform?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Wraps one entry of the device's error-code relation. A null error_codes_id means the entry had
   * no linked error code in the reply.
   */
  data class Error_code(
    val error_codes_id: Error_codes_id?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Error_code) return false
      if (this.error_codes_id != other.error_codes_id) return false
      return true
    }

    override fun hashCode(): Int = error_codes_id?.hashCode() ?: 0
  }

  /**
   * Keeps __typename next to the fragment data because the document asks for __typename beside
   * each fragment spread. The DirectusErrorCode value is always present once this object exists.
   */
  data class Error_codes_id(
    val __typename: String,
    val directusErrorCode: DirectusErrorCode,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Error_codes_id) return false
      if (this.__typename != other.__typename) return false
      if (this.directusErrorCode != other.directusErrorCode) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + directusErrorCode.hashCode()
      return result
    }
  }

  /**
   * Has the same shape as Error_code but uses its own nested class Error_codes_id1. Because of
   * that, a warning entry never equals an error entry, even when both carry the same fragment
   * data.
   */
  data class Warning_code(
    val error_codes_id: Error_codes_id1?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Warning_code) return false
      if (this.error_codes_id != other.error_codes_id) return false
      return true
    }

    override fun hashCode(): Int = error_codes_id?.hashCode() ?: 0
  }

  /**
   * Field for field the same as Error_codes_id. Its equals still rejects an Error_codes_id through
   * the is check.
   */
  data class Error_codes_id1(
    val __typename: String,
    val directusErrorCode: DirectusErrorCode,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Error_codes_id1) return false
      if (this.__typename != other.__typename) return false
      if (this.directusErrorCode != other.directusErrorCode) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + directusErrorCode.hashCode()
      return result
    }
  }

  /**
   * Entries arrive in sort_order, because the document sorts this relation, and list equality in
   * the parent depends on that order.
   */
  data class Onboarding_content(
    val onboarding_content_id: Onboarding_content_id?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Onboarding_content) return false
      if (this.onboarding_content_id != other.onboarding_content_id) return false
      return true
    }

    override fun hashCode(): Int = onboarding_content_id?.hashCode() ?: 0
  }

  /**
   * The fragment value carries the onboarding section and its instruction list, which are filtered
   * by languageCode and sorted by sort_order inside the fragment.
   */
  data class Onboarding_content_id(
    val __typename: String,
    val onboardingContentReference: OnboardingContentReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Onboarding_content_id) return false
      if (this.__typename != other.__typename) return false
      if (this.onboardingContentReference != other.onboardingContentReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + onboardingContentReference.hashCode()
      return result
    }
  }

  /**
   * Five independent media slots, each nullable. A device that has assets but lacks, say, a hero
   * image still parses, with hero_image set to null.
   */
  data class Appliance_assets(
    val cropped_thumbnail: Cropped_thumbnail?,
    val small_image: Small_image?,
    val hero_image: Hero_image?,
    val pairing_video_celsius: Pairing_video_celsius?,
    val pairing_video_fahrenheit: Pairing_video_fahrenheit?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Appliance_assets) return false
      if (this.cropped_thumbnail != other.cropped_thumbnail) return false
      if (this.small_image != other.small_image) return false
      if (this.hero_image != other.hero_image) return false
      if (this.pairing_video_celsius != other.pairing_video_celsius) return false
      if (this.pairing_video_fahrenheit != other.pairing_video_fahrenheit) return false
      return true
    }

    override fun hashCode(): Int {
      var result = cropped_thumbnail?.hashCode() ?: 0
      result = 31 * result + (small_image?.hashCode() ?: 0)
      result = 31 * result + (hero_image?.hashCode() ?: 0)
      result = 31 * result + (pairing_video_celsius?.hashCode() ?: 0)
      result = 31 * result + (pairing_video_fahrenheit?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * This class and the four that follow have the same two fields. Each equals checks its own
   * class, so a Cropped_thumbnail and a Small_image that point to the same file never compare
   * equal.
   */
  data class Cropped_thumbnail(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Cropped_thumbnail) return false
      if (this.__typename != other.__typename) return false
      if (this.applianceInfoAssetReference != other.applianceInfoAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + applianceInfoAssetReference.hashCode()
      return result
    }
  }

  /**
   * Same shape as Cropped_thumbnail. Only the class type separates it in equality checks.
   */
  data class Small_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Small_image) return false
      if (this.__typename != other.__typename) return false
      if (this.applianceInfoAssetReference != other.applianceInfoAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + applianceInfoAssetReference.hashCode()
      return result
    }
  }

  /**
   * Same shape as Cropped_thumbnail. Only the class type separates it in equality checks.
   */
  data class Hero_image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Hero_image) return false
      if (this.__typename != other.__typename) return false
      if (this.applianceInfoAssetReference != other.applianceInfoAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + applianceInfoAssetReference.hashCode()
      return result
    }
  }

  /**
   * Holds the pairing video asset that the document selects under the Celsius-named field.
   */
  data class Pairing_video_celsius(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Pairing_video_celsius) return false
      if (this.__typename != other.__typename) return false
      if (this.applianceInfoAssetReference != other.applianceInfoAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + applianceInfoAssetReference.hashCode()
      return result
    }
  }

  /**
   * Holds the pairing video asset that the document selects under the Fahrenheit-named field.
   */
  data class Pairing_video_fahrenheit(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Pairing_video_fahrenheit) return false
      if (this.__typename != other.__typename) return false
      if (this.applianceInfoAssetReference != other.applianceInfoAssetReference) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + applianceInfoAssetReference.hashCode()
      return result
    }
  }

  /**
   * The outer id is the join entry's own id. The nested grilling_tips holds the tip content, which
   * may be null.
   */
  data class Grilling_tip(
    val id: String,
    val grilling_tips: Grilling_tips?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Grilling_tip) return false
      if (this.id != other.id) return false
      if (this.grilling_tips != other.grilling_tips) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (grilling_tips?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Its translations are filtered by languageCode on the server, so the list may be empty when the
   * tip has no text in that language.
   */
  data class Grilling_tips(
    val translations: List<Translation1?>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Grilling_tips) return false
      if (this.translations != other.translations) return false
      return true
    }

    override fun hashCode(): Int = translations?.hashCode() ?: 0
  }

  /**
   * Both the title and the description may be null independently of each other.
   */
  data class Translation1(
    val tip_title: String?,
    val description: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Translation1) return false
      if (this.tip_title != other.tip_title) return false
      if (this.description != other.description) return false
      return true
    }

    override fun hashCode(): Int {
      var result = tip_title?.hashCode() ?: 0
      result = 31 * result + (description?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Wraps one linked grill mode. Only the mode's id is selected, so any other details have to be
   * fetched elsewhere.
   */
  data class Appliance_grill_mode(
    val appliance_grill_modes_id: Appliance_grill_modes_id?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Appliance_grill_mode) return false
      if (this.appliance_grill_modes_id != other.appliance_grill_modes_id) return false
      return true
    }

    override fun hashCode(): Int = appliance_grill_modes_id?.hashCode() ?: 0
  }

  /**
   * Equality and hash come from the id alone, so two modes with the same id always compare equal.
   */
  data class Appliance_grill_modes_id(
    val id: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if(other !is Appliance_grill_modes_id) return false
      if (this.id != other.id) return false
      return true
    }

    override fun hashCode(): Int = id.hashCode()
  }

  /**
   * In the query text, ${'$'} is a Kotlin string template that writes a literal dollar sign, so
   * the server receives $languageCode and $deviceModel as variable references. deviceModel appears
   * only in the top-level device filter. languageCode appears in five translation filters, spread
   * over the main selection and two of the fragments.
   */
  companion object {
    // GraphQL document sent for this operation, including its fragments
    val query: String
        get() = "query GetAppliancesInfo(${'$'}languageCode: String!, ${'$'}deviceModel: String!) { weber_connect_devices(filter: { translations: { weber_connect_devices_id: { device_model: { _eq: ${'$'}deviceModel }  }  }  } ) { id minimum_required_os_version translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { title weber_connect_devices_id { device_model june_producer_platform } } error_codes { error_codes_id { __typename ...directusErrorCode } } warning_codes { error_codes_id { __typename ...directusErrorCode } } onboarding_content(sort: [\"sort_order\"]) { onboarding_content_id { __typename ...onboardingContentReference } } appliance_assets { cropped_thumbnail { __typename ...applianceInfoAssetReference } small_image { __typename ...applianceInfoAssetReference } hero_image { __typename ...applianceInfoAssetReference } pairing_video_celsius { __typename ...applianceInfoAssetReference } pairing_video_fahrenheit { __typename ...applianceInfoAssetReference } } grilling_tips { id grilling_tips { translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { tip_title description } } } appliance_grill_modes { appliance_grill_modes_id { id } } } }  fragment directusErrorCode on error_codes { error_number error_code error_type dismissible hardware_error_id translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { notification_title description help_guide_url } }  fragment applianceInfoAssetReference on directus_files { id type embed }  fragment onboardingContentReference on onboarding_content { id title translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { section_title } supported_countries { countries_id { name code } } instruction(sort: [\"sort_order\"]) { onboarding_instructions_id { image { __typename ...applianceInfoAssetReference } video { __typename ...applianceInfoAssetReference } translations(filter: { languages_code: { code: { _eq: ${'$'}languageCode }  }  } ) { instruction_title description } } } }"
  }
}
