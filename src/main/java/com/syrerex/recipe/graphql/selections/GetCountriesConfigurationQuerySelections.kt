/*
 * Describes, as compiled Apollo selections, a query that fetches the configuration for the country
 * whose code equals the countryCode variable. The selection covers support contact details,
 * feature flags, the country's name and code, and its language entries with per-language links and
 * settings. The lists are declared leaf-first, each referenced by the one below it, and the last
 * one is the root that getCountriesConfigurationSelections returns. countryCode is used only by
 * the root filter, and languageCode only by the nested language filter.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Countries
import com.syrerex.recipe.graphql.type.Countries_configurations
import com.syrerex.recipe.graphql.type.Countries_configurations_countries_configurations_language
import com.syrerex.recipe.graphql.type.Countries_configurations_language
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Query
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Compiled selection sets for the country configuration lookup by country code.
 */
object GetCountriesConfigurationQuerySelections {
  /**
   * Name and code of the linked country, both nullable strings.
   */
  private val nameCodeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("name", GraphQLString.type).build(),
    CompiledField.Builder("code", GraphQLString.type).build()
  )

  /**
   * Per-language settings. The two default flags are selected so a caller can see whether a
   * returned language came in by matching languageCode or as a country or global default. Every
   * field here, including the flags and URLs, can be null.
   */
  private val countryConfigSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("code", GraphQLString.type).build(),
    CompiledField.Builder("countries_default_language", GraphQLBoolean.type).build(),
    CompiledField.Builder("global_default_language", GraphQLBoolean.type).build(),
    CompiledField.Builder("privacy_policy_URL", GraphQLString.type).build(),
    CompiledField.Builder("warranty_url", GraphQLString.type).build(),
    CompiledField.Builder("weber_connect_help_center_URL", GraphQLString.type).build(),
    CompiledField.Builder("marketing_opt_in_description", GraphQLString.type).build(),
    CompiledField.Builder("forgot_password_url", GraphQLString.type).build(),
    CompiledField.Builder("delete_account_url", GraphQLString.type).build(),
    CompiledField.Builder("chatbot_enabled", GraphQLBoolean.type).build()
  )

  // Matches the requested language, or falls back to the country or global default language.
  private val languagesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("countries_configurations_language_id", Countries_configurations_language.Companion.type)
            .arguments(listOf(
      CompiledArgument.Builder(Countries_configurations_countries_configurations_language.Companion.filterArg).value(mapOf<String,Any>("_or"
      to listOf(mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("languageCode"))),
      mapOf<String,Any>("countries_default_language" to mapOf<String,Any>("_eq" to true)),
      mapOf<String,Any>("global_default_language" to mapOf<String,Any>("_eq" to true)))))
              .build()
    ))
            .selections(countryConfigSelections)
            .build()
  )

  /**
   * Configuration fields. Each enable_ flag is a nullable boolean next to the value it controls.
   * The language filter is attached to the nested language field, not to the languages list, and
   * the list itself has no arguments.
   */
  private val countriesConfigurationFields: List<CompiledSelection> = listOf(
    CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
    CompiledField.Builder("enable_support_email_address", GraphQLBoolean.type).build(),
    CompiledField.Builder("support_email_address", GraphQLString.type).build(),
    CompiledField.Builder("enable_support_phone_number", GraphQLBoolean.type).build(),
    CompiledField.Builder("support_phone_number", GraphQLString.type).build(),
    CompiledField.Builder("enable_ticket_submission", GraphQLBoolean.type).build(),
    CompiledField.Builder("enable_marketing_opt_in", GraphQLBoolean.type).build(),
    CompiledField.Builder("enable_product_registration", GraphQLBoolean.type).build(),
    CompiledField.Builder("enable_weber_account", GraphQLBoolean.type).build(),
    CompiledField.Builder("countries", Countries.Companion.type)
            .selections(nameCodeSelections)
            .build(),
    CompiledField.Builder("languages", Countries_configurations_countries_configurations_language.Companion.type.list())
            .selections(languagesSelections)
            .build()
  )

  /**
   * Root field, filtered by {countries: {code: {_eq: $countryCode}}}. With countryCode "US", only
   * configurations whose linked country has code "US" are returned. The field is a non-null list
   * of non-null items, so an unknown code gives an empty list.
   */
  private val countriesConfigurationSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("countries_configurations", Countries_configurations.Companion.type.notNull().list().notNull())
            .arguments(listOf(
      CompiledArgument.Builder(Query.Companion.filterArg3).value(mapOf<String,Any>("countries"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to CompiledVariable("countryCode")))))
              .build()
    ))
            .selections(countriesConfigurationFields)
            .build()
  )

  /**
   * Returns the root list held by this object. The same instance comes back on every call.
   */
  public fun getCountriesConfigurationSelections(): List<CompiledSelection> = countriesConfigurationSelections

}
