package com.zensaro.recipe.repository

import com.zensaro.model.CountryConfiguration
import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import q6.f_2

/**
 * [CountryConfigurationMappedFlow] maps the responses of the country configuration query through
 * [CountryConfigurationMappedCollector].
 *
 * @property upstream the upstream flow for the country configuration.
 * @property languageCode the language code for getting the configuration.
 * @property countryCode the country code for getting the configuration.
 */
class CountryConfigurationMappedFlow(
    private val upstream: Flow<f_2<GetCountriesConfigurationQuery.Data>>,
    private val languageCode: String,
    private val countryCode: String,
) : Flow<List<CountryConfiguration>> {

    /**
     * Each collect wraps the downstream collector with the codes fixed at construction, so every
     * response is looked up with the same language and country. An empty list, not an error, means
     * no entry was found.
     */
    override suspend fun collect(
        collector: FlowCollector<List<CountryConfiguration>>,
    ) {
        upstream.collect(
            CountryConfigurationMappedCollector(
                collector = collector,
                languageCode = languageCode,
                countryCode = countryCode,
            ),
        )
    }
}
