/*
 * Describes one GraphQL query that fetches the support and feature configuration for a country,
 * plus that country's language-specific settings, for use with the Apollo runtime. The two
 * constructor variables are the only input. serializeVariables writes them as JSON, and the
 * companion document text refers to them by name. The response adapter turns the server's JSON
 * into Data. Data holds a list of Countries_configuration, which nest Countries and Language, and
 * each Language nests Countries_configurations_language_id. Equality and hashing on the query
 * depend only on the two variables, while the nested types compare every field.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetCountriesConfigurationQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetCountriesConfigurationQuery_VariablesAdapter
import com.syrerex.recipe.graphql.selections.GetCountriesConfigurationQuerySelections
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Both variables are declared String! in the document, so they are non-null here too. countryCode
 * filters the configurations and languageCode filters the nested language records.
 */
class GetCountriesConfigurationQuery(
  val languageCode: String,
  val countryCode: String
) : com.apollographql.apollo.api.Query<GetCountriesConfigurationQuery.Data> {
  /**
   * Constant identifier string that is the same for every instance, whatever the variables hold.
   */
  override fun id(): String = "b11152a4c2e1f350d166c50422f0dd0f411a00840776b20fc9d901bb174ab48e"

  /**
   * Must stay equal to the operation name written in the document text after the query keyword.
   */
  override fun name(): String = "GetCountriesConfiguration"

  override fun document(): String = document

  /**
   * obj() wraps the generated object adapter so the runtime can read the whole response into one
   * Data value.
   */
  override fun adapter(): Adapter<Data> = GetCountriesConfigurationQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selected field tree under the root "data" object of type Query. The selections
   * object has to list the same fields as the document string, or the two descriptions of the
   * query disagree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
  "data",
  Query.type
  )
  .selections(GetCountriesConfigurationQuerySelections.getCountriesConfigurationSelections())
  .build()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Delegates to the variables adapter, passing this instance so it can read languageCode and
    // countryCode. withDefaultValues is passed through unchanged.
    GetCountriesConfigurationQuery_VariablesAdapter.writeVariables(writer,
            this,
      customScalarAdapters,
      withDefaultValues
    )
  }

  /**
   * Two query instances are equal when both variable strings match, regardless of any response
   * data.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetCountriesConfigurationQuery) return false
    if (languageCode != other.languageCode) return false
    if (countryCode != other.countryCode) return false
    return true
  }

  override fun hashCode(): Int {
    // Consistent with equals because it uses the same two fields. For example, languageCode "a"
    // (hash 97) and countryCode "b" (hash 98) give 97 * 31 + 98 = 3105.
    return languageCode.hashCode() * 31 + countryCode.hashCode()
  }

  override fun toString(): String {
    return "GetCountriesConfigurationQuery(languageCode=$languageCode, countryCode=$countryCode)"
  }

  /**
   * The list itself is non-null but holds one entry per configuration that the country filter
   * matched, so it can be empty.
   */
  data class Data(
    val countries_configurations: List<Countries_configuration>
  ) : com.apollographql.apollo.api.Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (countries_configurations != other.countries_configurations) return false
      return true
    }

    override fun hashCode(): Int {
      return countries_configurations.hashCode()
    }

    override fun toString(): String {
      return "Data(countries_configurations=$countries_configurations)"
    }
  }

  /**
   * Only id is non-null. Every flag, contact string and nested object is nullable, so callers must
   * handle a missing value separately from false or an empty string.
   */
  data class Countries_configuration(
    val id: String,
    val enable_support_email_address: Boolean?,
    val support_email_address: String?,
    val enable_support_phone_number: Boolean?,
    val support_phone_number: String?,
    val enable_ticket_submission: Boolean?,
    val enable_marketing_opt_in: Boolean?,
    val enable_product_registration: Boolean?,
    val enable_weber_account: Boolean?,
    val countries: Countries?,
    val languages: List<Language?>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Countries_configuration) return false
      if (id != other.id) return false
      if (enable_support_email_address != other.enable_support_email_address) return false
      if (support_email_address != other.support_email_address) return false
      if (enable_support_phone_number != other.enable_support_phone_number) return false
      if (support_phone_number != other.support_phone_number) return false
      if (enable_ticket_submission != other.enable_ticket_submission) return false
      if (enable_marketing_opt_in != other.enable_marketing_opt_in) return false
      if (enable_product_registration != other.enable_product_registration) return false
      if (enable_weber_account != other.enable_weber_account) return false
      if (countries != other.countries) return false
      if (languages != other.languages) return false
      return true
    }

    /**
     * Each nullable field adds 0 when null, while a Boolean adds 1231 for true and 1237 for false.
     * As a result, a null flag and a false flag hash differently, just as equals treats them as
     * different.
     */
    override fun hashCode(): Int {
      var r = id.hashCode()
      r = r * 31 + (enable_support_email_address?.hashCode() ?: 0)
      r = r * 31 + (support_email_address?.hashCode() ?: 0)
      r = r * 31 + (enable_support_phone_number?.hashCode() ?: 0)
      r = r * 31 + (support_phone_number?.hashCode() ?: 0)
      r = r * 31 + (enable_ticket_submission?.hashCode() ?: 0)
      r = r * 31 + (enable_marketing_opt_in?.hashCode() ?: 0)
      r = r * 31 + (enable_product_registration?.hashCode() ?: 0)
      r = r * 31 + (enable_weber_account?.hashCode() ?: 0)
      r = r * 31 + (countries?.hashCode() ?: 0)
      r = r * 31 + (languages?.hashCode() ?: 0)
      return r
    }

    override fun toString(): String {
      return "Countries_configuration(id=$id, enable_support_email_address=$enable_support_email_address, support_email_address=$support_email_address, enable_support_phone_number=$enable_support_phone_number, support_phone_number=$support_phone_number, enable_ticket_submission=$enable_ticket_submission, enable_marketing_opt_in=$enable_marketing_opt_in, enable_product_registration=$enable_product_registration, enable_weber_account=$enable_weber_account, countries=$countries, languages=$languages)"
    }
  }

  /**
   * A single nullable object holding the matched country's name and code, despite the plural type
   * name.
   */
  data class Countries(
    val name: String?,
    val code: String?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Countries) return false
      if (name != other.name) return false
      if (code != other.code) return false
      return true
    }

    override fun hashCode(): Int {
      var r = name?.hashCode() ?: 0
      r = r * 31 + (code?.hashCode() ?: 0)
      return r
    }

    override fun toString(): String {
      return "Countries(name=$name, code=$code)"
    }
  }

  /**
   * Wraps one related language record. Both the languages list and its elements are nullable, so a
   * list can contain null entries.
   */
  data class Language(
    val countries_configurations_language_id: Countries_configurations_language_id?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Language) return false
      if (countries_configurations_language_id != other.countries_configurations_language_id) return false
      return true
    }

    override fun hashCode(): Int {
      return countries_configurations_language_id?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Language(countries_configurations_language_id=$countries_configurations_language_id)"
    }
  }

  /**
   * In the document, this record is filtered with an _or of three tests: code equals languageCode,
   * countries_default_language is true, or global_default_language is true. A caller picking the
   * settings for a language may therefore have to tell these cases apart using code and the two
   * default flags.
   */
  data class Countries_configurations_language_id(
    val code: String?,
    val countries_default_language: Boolean?,
    val global_default_language: Boolean?,
    val privacy_policy_URL: String?,
    val warranty_url: String?,
    val weber_connect_help_center_URL: String?,
    val marketing_opt_in_description: String?,
    val forgot_password_url: String?,
    val delete_account_url: String?,
    val chatbot_enabled: Boolean?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Countries_configurations_language_id) return false
      if (code != other.code) return false
      if (countries_default_language != other.countries_default_language) return false
      if (global_default_language != other.global_default_language) return false
      if (privacy_policy_URL != other.privacy_policy_URL) return false
      if (warranty_url != other.warranty_url) return false
      if (weber_connect_help_center_URL != other.weber_connect_help_center_URL) return false
      if (marketing_opt_in_description != other.marketing_opt_in_description) return false
      if (forgot_password_url != other.forgot_password_url) return false
      if (delete_account_url != other.delete_account_url) return false
      if (chatbot_enabled != other.chatbot_enabled) return false
      return true
    }

    /**
     * Folds all ten nullable fields in declaration order, multiplying by 31 at each step and using
     * 0 for null, so changing the field order changes the hash.
     */
    override fun hashCode(): Int {
      var r = code?.hashCode() ?: 0
      r = r * 31 + (countries_default_language?.hashCode() ?: 0)
      r = r * 31 + (global_default_language?.hashCode() ?: 0)
      r = r * 31 + (privacy_policy_URL?.hashCode() ?: 0)
      r = r * 31 + (warranty_url?.hashCode() ?: 0)
      r = r * 31 + (weber_connect_help_center_URL?.hashCode() ?: 0)
      r = r * 31 + (marketing_opt_in_description?.hashCode() ?: 0)
      r = r * 31 + (forgot_password_url?.hashCode() ?: 0)
      r = r * 31 + (delete_account_url?.hashCode() ?: 0)
      r = r * 31 + (chatbot_enabled?.hashCode() ?: 0)
      return r
    }

    override fun toString(): String {
      return "Countries_configurations_language_id(code=$code, countries_default_language=$countries_default_language, global_default_language=$global_default_language, privacy_policy_URL=$privacy_policy_URL, warranty_url=$warranty_url, weber_connect_help_center_URL=$weber_connect_help_center_URL, marketing_opt_in_description=$marketing_opt_in_description, forgot_password_url=$forgot_password_url, delete_account_url=$delete_account_url, chatbot_enabled=$chatbot_enabled)"
    }
  }

  companion object {
    /**
     * The getter rebuilds the string on each read. Each \$ is escaped so that $languageCode and
     * $countryCode stay in the text as GraphQL variable references instead of becoming Kotlin
     * interpolation. The configurations are filtered by countries.code equal to countryCode.
     */
    val document: String
      get() = "query GetCountriesConfiguration(\$languageCode: String!, \$countryCode: String!) { countries_configurations(filter: { countries: { code: { _eq: \$countryCode }  }  } ) { id enable_support_email_address support_email_address enable_support_phone_number support_phone_number enable_ticket_submission enable_marketing_opt_in enable_product_registration enable_weber_account countries { name code } languages { countries_configurations_language_id(filter: { _or: [{ code: { _eq: \$languageCode }  } ,{ countries_default_language: { _eq: true }  } ,{ global_default_language: { _eq: true }  } ] } ) { code countries_default_language global_default_language privacy_policy_URL warranty_url weber_connect_help_center_URL marketing_opt_in_description forgot_password_url delete_account_url chatbot_enabled } } } }"
  }
}
