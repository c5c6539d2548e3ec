package com.syrerex.recipe.repository

import com.syrerex.model.CountryConfiguration
import com.syrerex.model.toCountryConfiguration
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.FlowCollector
import oc.e_2
import uc.o_2

/**
 * Unlike the category collector, this emits one item for every response, even one with no data.
 */
class RecipeRepositoryImplCountryConfigurationMapNotNullCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards RecipeResult<List<CountryConfiguration>>>,
    private val countryCode: String) : FlowCollector<e_2<GetCountriesConfigurationQuery.Data>> {
        
        override suspend fun emit(value: e_2<GetCountriesConfigurationQuery.Data>) {
            value.a()
            val source = value
            // A missing payload yields an empty list rather than a skipped item, so consumers
            // always get Data.
            val configurations = source.c?.toCountryConfiguration(countryCode)
                ?: emptyList()
            collector.emit(RecipeResult.Data(configurations, o_2.t(source)))
        }
    }
