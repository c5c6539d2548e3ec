/*
 * Builds the field selection tree for a query that loads the configuration of one country: support
 * contact switches and values, the country's name and code, and its language rows with
 * per-language links and default flags. Lists are declared below the lists they read, since object
 * properties initialize in order, and only countriesConfigurationSelections is exposed.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.Countries
import com.zensaro.recipe.graphql.type.Countries_configurations
import com.zensaro.recipe.graphql.type.Countries_configurations_countries_configurations_language
import com.zensaro.recipe.graphql.type.Countries_configurations_language
import com.zensaro.recipe.graphql.type.GraphQLBoolean
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLString
import q6.h_2
import q6.i_2
import q6.k_2
import q6.q_2

object GetCountriesConfigurationQuerySelections {

    private val countriesConfigurationsCountriesSelections =
        listOf(
            i_2.a_2("name", GraphQLString.type).b(),
            i_2.a_2("code", GraphQLString.type).b(),
        )

    /**
     * Both default flags are selected with each language row, so the caller can tell which
     * returned row matched the requested code and which matched only as a default.
     */
    private val languageCodeSelections =
        listOf(
            i_2.a_2("code", GraphQLString.type).b(),
            i_2.a_2("countries_default_language", GraphQLBoolean.type).b(),
            i_2.a_2("global_default_language", GraphQLBoolean.type).b(),
            i_2.a_2("privacy_policy_URL", GraphQLString.type).b(),
            i_2.a_2("warranty_url", GraphQLString.type).b(),
            i_2.a_2("weber_connect_help_center_URL", GraphQLString.type).b(),
            i_2.a_2("marketing_opt_in_description", GraphQLString.type).b(),
        )

    /**
     * The _or filter keeps a language row when its code equals q_2("languageCode"), or when it is
     * the country default, or when it is the global default. For example, requesting "it" in a
     * country whose default is "fr" can return the "it" row, the "fr" row and the global default
     * row. A row that meets several conditions is still returned once.
     */
    private val countriesConfigurationsLanguagesSelections =
        listOf(
            i_2.a_2(
                "countries_configurations_language_id", Countries_configurations_language.type
            ).a(
                listOf(
                    h_2.a_2(
                        "filter", mapOf(
                            "_or" to listOf(
                                mapOf("code" to mapOf("_eq" to q_2("languageCode"))),
                                mapOf("countries_default_language" to mapOf("_eq" to true)),
                                mapOf("global_default_language" to mapOf("_eq" to true))
                            )

                        )
                    ).a()
                )
            ).d(languageCodeSelections).b()
        )

    /**
     * Each enable_* flag is selected next to the value it controls, except
     * enable_ticket_submission and enable_marketing_opt_in, which have no paired value at this
     * level.
     */
    private val countriesDataSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
            i_2.a_2("enable_support_email_address", GraphQLBoolean.type).b(),
            i_2.a_2("support_email_address", GraphQLString.type).b(),
            i_2.a_2("enable_support_phone_number", GraphQLBoolean.type).b(),
            i_2.a_2("support_phone_number", GraphQLString.type).b(),
            i_2.a_2("enable_ticket_submission", GraphQLBoolean.type).b(),
            i_2.a_2("enable_marketing_opt_in", GraphQLBoolean.type).b(),
            i_2.a_2(
                "countries", Countries.type
            ).d(countriesConfigurationsCountriesSelections).b(),
            i_2.a_2(
                "languages", k_2.a(Countries_configurations_countries_configurations_language.type)
            ).d(countriesConfigurationsLanguagesSelections).b()
        )

    /**
     * Root field. The filter keeps only countries_configurations whose linked country's code
     * equals q_2("countryCode").
     */
    private val countriesConfigurationsSelections =
        listOf(
            i_2.a_2(
                "countries_configurations", k_2.b(k_2.a(k_2.b(Countries_configurations.type)))
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf("countries" to mapOf("code" to mapOf("_eq" to q_2("countryCode"))))
                    ).a()
                )
            ).d(countriesDataSelections).b()
        )

    /**
     * The getter hands back the same list instance on every call.
     */
    val countriesConfigurationSelections get() = countriesConfigurationsSelections
}
