package com.syrerex.recipe.repository

import com.syrerex.model.CountryConfiguration
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.apollographql.apollo.api.ApolloResponse

/**
 * Turns each upstream response into one Data item and passes languageCode to the mapping, which
 * scores each entry's language against it.
 */
class RecipeRepositoryImplCountryConfigurationMapNotNullFlow(
    private val upstream: Flow<ApolloResponse<GetCountriesConfigurationQuery.Data>>,
    private val languageCode: String) : Flow<RecipeResult<List<CountryConfiguration>>> {
        override suspend fun collect(
            collector: FlowCollector<@JvmSuppressWildcards RecipeResult<List<CountryConfiguration>>>
        ) {
            upstream.collect(RecipeRepositoryImplCountryConfigurationMapNotNullCollector(collector, languageCode))
        }
    }
