package com.syrerex.recipe.repository

import com.syrerex.model.CountryConfiguration
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2

/**
 * Turns each upstream response into one Data item and passes countryCode to the mapping.
 */
class RecipeRepositoryImplCountryConfigurationMapNotNullFlow(
    private val upstream: Flow<e_2<GetCountriesConfigurationQuery.Data>>,
    private val countryCode: String) : Flow<RecipeResult<List<CountryConfiguration>>> {
        override suspend fun collect(
            collector: FlowCollector<@JvmSuppressWildcards RecipeResult<List<CountryConfiguration>>>
        ) {
            upstream.collect(RecipeRepositoryImplCountryConfigurationMapNotNullCollector(collector, countryCode))
        }
    }
