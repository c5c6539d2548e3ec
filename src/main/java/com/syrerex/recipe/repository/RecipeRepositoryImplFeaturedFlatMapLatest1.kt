/*
 * Given a country and language pair, waits for the Apollo client and queries the featured recipe
 * collection by slug for the stored platforms. It emits every converted result through
 * RecipeRepositoryImplFeaturedMapNotNullFlow.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy

class RecipeRepositoryImplFeaturedFlatMapLatest1(
    private val impl: RecipeRepositoryImpl,
    private val platforms: List<String>,
    private val languageCode: String
) {

    suspend operator fun invoke(
        collector: FlowCollector<RecipeResult<FeaturedRecipeData>>,
        value: Pair<String, String>) {
        // The pair is ordered country first and language second, matching what
        // RecipeRepositoryImplFeaturedRecipeData1 produces.
        val (country, language) = value
        val log = RecipeRepositoryImpl.log
        log.d {
            "getFeaturedRecipeData(): languageCode = $languageCode Supported language code = $language" }
        val apolloClient = impl.apolloClientProvider.awaitApolloClient()
        val query =
            GetRecipesInCategorySlugQuery(
                "weber-recipe-featured",
                language,
                platforms,
                country,
                RecipeRepository.defaultValue)
        val flow = apolloClient.query(query).let { requestBuilder ->
            requestBuilder.fetchPolicy(FetchPolicy.CacheAndNetwork)
                .toFlow()
        }
        collector.emitAll(
            RecipeRepositoryImplFeaturedMapNotNullFlow(flow)
        )
    }
}
