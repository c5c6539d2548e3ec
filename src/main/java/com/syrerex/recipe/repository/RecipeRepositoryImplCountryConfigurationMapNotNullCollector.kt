/*
 * Receives each countries-configuration GraphQL response, builds country configurations for the
 * given language code, and emits them downstream as data, flagged with whether the response came
 * from the normalized cache.
 */
package com.syrerex.recipe.repository

import com.syrerex.model.CountryConfiguration
import com.syrerex.model.buildCountryConfigurations
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.cache.normalized.isFromCache

class RecipeRepositoryImplCountryConfigurationMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<List<CountryConfiguration>>>,
    private val languageCode: String) : FlowCollector<ApolloResponse<GetCountriesConfigurationQuery.Data>> {
        
        override suspend fun emit(value: ApolloResponse<GetCountriesConfigurationQuery.Data>) {
            // Called only for its check and the result is discarded: a response without data
            // throws here, ending collection instead of emitting.
            value.dataOrThrow()
            val source = value
            val configurations = source.data?.buildCountryConfigurations(languageCode)
                ?: emptyList()
            collector.emit(RecipeResult.Data(configurations, source.isFromCache))
        }
    }
