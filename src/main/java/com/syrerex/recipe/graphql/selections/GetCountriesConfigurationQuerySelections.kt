package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Countries
import com.syrerex.recipe.graphql.type.Countries_configurations
import com.syrerex.recipe.graphql.type.Countries_configurations_countries_configurations_language
import com.syrerex.recipe.graphql.type.Countries_configurations_language
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Query
import oc.n_2
import oc.r_2
import oc.t_2
import oc.x_2
import oc.z_2

/**
 * Compiled selection sets for the country configuration lookup by country code.
 */
object GetCountriesConfigurationQuerySelections {
  private val nameCodeSelections: List<x_2> = listOf(
    r_2.a_2("name", GraphQLString.type).c(),
    r_2.a_2("code", GraphQLString.type).c()
  )

  /**
   * countries_default_language and global_default_language let a caller tell which ORed condition
   * matched. One configuration can return the requested language and both defaults together, so
   * these flags are needed to pick between them.
   */
  private val countryConfigSelections: List<x_2> = listOf(
    r_2.a_2("code", GraphQLString.type).c(),
    r_2.a_2("countries_default_language", GraphQLBoolean.type).c(),
    r_2.a_2("global_default_language", GraphQLBoolean.type).c(),
    r_2.a_2("privacy_policy_URL", GraphQLString.type).c(),
    r_2.a_2("warranty_url", GraphQLString.type).c(),
    r_2.a_2("weber_connect_help_center_URL", GraphQLString.type).c(),
    r_2.a_2("marketing_opt_in_description", GraphQLString.type).c(),
    r_2.a_2("forgot_password_url", GraphQLString.type).c(),
    r_2.a_2("delete_account_url", GraphQLString.type).c(),
    r_2.a_2("chatbot_enabled", GraphQLBoolean.type).c()
  )

  // Matches the requested language, or falls back to the country or global default language.
  private val languagesSelections: List<x_2> = listOf(
    r_2.a_2("countries_configurations_language_id", Countries_configurations_language.Companion.type)
            .b(listOf(
      n_2.a_2(Countries_configurations_countries_configurations_language.Companion.getFilterArg()).b(mapOf<String,Any>("_or"
      to listOf(mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("languageCode"))),
      mapOf<String,Any>("countries_default_language" to mapOf<String,Any>("_eq" to true)),
      mapOf<String,Any>("global_default_language" to mapOf<String,Any>("_eq" to true)))))
              .a()
    ))
            .e(countryConfigSelections)
            .c()
  )

  /**
   * Each enable_* flag is fetched next to the value it governs. The value is requested whether or
   * not its flag is set.
   */
  private val countriesConfigurationFields: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("enable_support_email_address", GraphQLBoolean.type).c(),
    r_2.a_2("support_email_address", GraphQLString.type).c(),
    r_2.a_2("enable_support_phone_number", GraphQLBoolean.type).c(),
    r_2.a_2("support_phone_number", GraphQLString.type).c(),
    r_2.a_2("enable_ticket_submission", GraphQLBoolean.type).c(),
    r_2.a_2("enable_marketing_opt_in", GraphQLBoolean.type).c(),
    r_2.a_2("enable_product_registration", GraphQLBoolean.type).c(),
    r_2.a_2("enable_weber_account", GraphQLBoolean.type).c(),
    r_2.a_2("countries", Countries.Companion.type)
            .e(nameCodeSelections)
            .c(),
    r_2.a_2("languages", t_2.a(Countries_configurations_countries_configurations_language.Companion.type))
            .e(languagesSelections)
            .c()
  )

  /**
   * Configurations are matched through the nested countries.code equal to countryCode. The result
   * is a list, so an unknown code gives no entries.
   */
  private val countriesConfigurationSelections: List<x_2> = listOf(
    r_2.a_2("countries_configurations", t_2.b(t_2.a(t_2.b(Countries_configurations.Companion.type))))
            .b(listOf(
      n_2.a_2(Query.Companion.getFilterArg3()).b(mapOf<String,Any>("countries"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("countryCode")))))
              .a()
    ))
            .e(countriesConfigurationFields)
            .c()
  )

  /**
   * Returns the same top-level list on every call.
   */
  public fun getCountriesConfigurationSelections(): List<x_2> = countriesConfigurationSelections

}
