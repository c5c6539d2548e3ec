/*
 * Builds a GetCountriesConfigurationQuery from a per-call language code (as key) and the country
 * code fixed at construction (as value), passes it through apolloClient and l_2.f, and forwards
 * everything the resulting flow emits to the caller's collector.
 */
package com.zensaro.recipe.repository

import com.zensaro.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import o6.b_2
import q6.f_2
import w6.l_2

class CountryConfigurationFlatMapLatest(
    private val apolloClient: b_2,
    private val countryCode: String,
) {
    /**
     * emitAll collects that flow to its end, so invoke returns only after every response has gone
     * to collector.
     */
    suspend operator fun invoke(
        collector: FlowCollector<f_2<GetCountriesConfigurationQuery.Data>>,
        languageCode: String,
    ) {
        // Query for the country configuration data by searching by language and country code.
        collector.emitAll(
            l_2.f(
                apolloClient
                    .t(
                        GetCountriesConfigurationQuery(
                            key = languageCode,
                            value = countryCode,
                        ),
                    ),
            ),
        )
    }
}
