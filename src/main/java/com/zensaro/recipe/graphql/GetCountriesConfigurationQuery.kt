/*
 * Describes a GraphQL query that fetches per-country support settings and language links, keyed by
 * a country code and a language code. In b, the variables adapter writes the two constructor
 * fields out as the query's variables. The reply is parsed into Data by the response adapter
 * returned from a, and c builds a field tree rooted at "data" from the generated selections. id,
 * name and d return the companion constants, so the query text, the selections and the Data
 * classes must all stay in step.
 */
package com.zensaro.recipe.graphql

import com.zensaro.recipe.graphql.adapter.GetCountriesConfigurationQuery_ResponseAdapter
import com.zensaro.recipe.graphql.adapter.GetCountriesConfigurationQuery_VariablesAdapter
import com.zensaro.recipe.graphql.selections.GetCountriesConfigurationQuerySelections
import com.zensaro.recipe.graphql.type.Query
import q6.b_2
import q6.d_2
import q6.g0_2
import q6.i_2
import q6.r_2
import u6.g_2

data class GetCountriesConfigurationQuery(
  val languageCode: String,
  val countryCode: String,
) : g0_2<GetCountriesConfigurationQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun d(): String = queryText

  override fun b(writer: g_2, customScalarAdapters: r_2)
      {
    GetCountriesConfigurationQuery_VariablesAdapter.b(writer, customScalarAdapters, this)
  }

  /**
   * Parsing is handed to the generated Data response adapter, so any change to the nested data
   * classes must be matched there.
   */
  override fun a(): b_2<Data> = d_2.d(GetCountriesConfigurationQuery_ResponseAdapter.Data, false, 1, null)

  override fun c(): i_2 = i_2.a_2("data", Query.type).d(GetCountriesConfigurationQuerySelections.countriesConfigurationSelections).b()

  data class Data(
    val countries_configurations: List<Countries_configuration>,
  ) : g0_2.a_2

  /**
   * Each field matches a scalar or object named in QUERY_DOCUMENT; every field but id is nullable,
   * so callers must handle absent settings.
   */
  data class Countries_configuration(
    val id: String,
    val enable_support_email_address: Boolean?,
    val support_email_address: String?,
    val enable_support_phone_number: Boolean?,
    val support_phone_number: String?,
    val enable_ticket_submission: Boolean?,
    val enable_marketing_opt_in: Boolean?,
    val countries: Countries?,
    val languages: List<Language>?,
  )

  data class Countries(
    val name: String?,
    val code: String?,
  )

  data class Language(
    val countries_configurations_language_id: Countries_configurations_language_id?,
  )

  data class Countries_configurations_language_id(
    val code: String?,
    val countries_default_language: Boolean?,
    val global_default_language: Boolean?,
    val privacy_policy_URL: String?,
    val warranty_url: String?,
    val weber_connect_help_center_URL: String?,
    val marketing_opt_in_description: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "47af09053263c0102adc31dc8e7d3878e1823283c563963dffa295b153aedaf4"

    /**
     * countries_configurations is filtered to rows whose country code equals $countryCode. The
     * nested language record is filtered with an _or to entries whose code equals $languageCode or
     * that are flagged as country or global default, so languages may hold several entries, for
     * example the requested language plus a global default.
     */
    const val QUERY_DOCUMENT: String =
        "query GetCountriesConfiguration(${'$'}languageCode: String!, ${'$'}countryCode: String!) { countries_configurations(filter: { countries: { code: { _eq: ${'$'}countryCode }  }  } ) { id enable_support_email_address support_email_address enable_support_phone_number support_phone_number enable_ticket_submission enable_marketing_opt_in countries { name code } languages { countries_configurations_language_id(filter: { _or: [{ code: { _eq: ${'$'}languageCode }  } ,{ countries_default_language: { _eq: true }  } ,{ global_default_language: { _eq: true }  } ] } ) { code countries_default_language global_default_language privacy_policy_URL warranty_url weber_connect_help_center_URL marketing_opt_in_description } } } }"

    const val OPERATION_NAME: String = "GetCountriesConfiguration"

    val queryText: String
      get() = QUERY_DOCUMENT
  }
}
