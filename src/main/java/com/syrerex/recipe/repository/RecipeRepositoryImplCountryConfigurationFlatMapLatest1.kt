/*
 * Given a language, waits for the Apollo client from the repository's provider and builds the
 * countries configuration query for the stored country code. It then emits every response from the
 * resulting flow into the collector.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.apollographql.apollo.api.ApolloResponse

class RecipeRepositoryImplCountryConfigurationFlatMapLatest1(
    private val impl: RecipeRepositoryImpl,
    private val countryCode: String,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(
        collector: FlowCollector<ApolloResponse<GetCountriesConfigurationQuery.Data>>,
        language: String) {
        val apolloClient = impl.apolloClientProvider.awaitApolloClient()
        val query = GetCountriesConfigurationQuery(language, countryCode)
        // emitAll suspends until that flow completes or throws.
        collector.emitAll(
            RecipeRepositoryImpl.fetchPolicy(apolloClient.query(query), forceRefresh)
        )
    }
}
