package com.zensaro.recipe.repository

import com.zensaro.model.CountryConfiguration
import com.zensaro.model.findCountryConfigurations
import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [CountryConfigurationMappedCollector] maps each country configuration query response into a list of country
 * configurations and sends it down to the provided [collector] flow. Used by [CountryConfigurationMappedFlow].
 *
 * @property collector the downstream collector for country configuration.
 * @property languageCode the language code for getting the configuration.
 * @property countryCode the country code for getting the configuration.
 */
class CountryConfigurationMappedCollector(
    private val collector: FlowCollector<List<CountryConfiguration>>,
    private val languageCode: String,
    private val countryCode: String,
) : FlowCollector<f_2<GetCountriesConfigurationQuery.Data>> {

    /**
     * Emits exactly one list per response, even when the response has no data, so downstream
     * always gets a value. The lookup key joins the codes with a hyphen, so "en" and "US" give
     * "en-US".
     */
    override suspend fun emit(
        value: f_2<GetCountriesConfigurationQuery.Data>,
    ) {
        // Called on every response before its data is read.
        value.a()

        // Find the country configuration data within the query result based on the language
        // and country code given to the query call. If no data is found within the query result
        // just use an empty list instead.
        value
            .c
            ?.findCountryConfigurations("$languageCode-$countryCode")
            .orEmpty()
            .also { collector.emit(it) }
    }
}
