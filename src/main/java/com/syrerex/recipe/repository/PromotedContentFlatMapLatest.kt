/*
 * Turns a region and language pair into a stream of promoted content results by running a GraphQL
 * query under a cache-and-network policy and mapping each response. The mapping flattens the
 * language entries of every country configuration and scores each one to pick a single entry. It
 * then reads that entry's promoted items, converting each non-null item. A missing or empty item
 * list becomes an Empty result. Otherwise the items become a Data result that is tagged with
 * whether the response came from the cache.
 */
package com.syrerex.recipe.repository

import com.syrerex.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy
import com.apollographql.apollo.cache.normalized.isFromCache

internal class PromotedContentFlatMapLatest(
    private val repository: RecipeRepositoryImpl,
    private val requestedLanguageCode: String,
) {
    suspend fun FlowCollector<RecipeResult<List<PromotedContentItem>>>.create(
        value: Pair<String, String>
    ) {
        // The pair's first value is the region and its second is the language.
        // requestedLanguageCode is only logged; it is never sent.
        val (regionCodeToFetch, languageCodeToFetch) = value
        RecipeRepositoryImpl.log.v {
            "getPromotedContent(): " +
                "languageCode = $requestedLanguageCode " +
                "Supported language code = $languageCodeToFetch " +
                "regionCode = $regionCodeToFetch"
        }

        // CacheAndNetwork can deliver a cached response and then a network one, so the collector
        // may receive two results for one pair, each tagged with its own isFromCache.
        emitAll(
            repository
                    .apolloClientProvider
                    .awaitApolloClient()
                    .query(
                        GetPromotedContentQuery(
                            regionCode = regionCodeToFetch,
                            languageCode = languageCodeToFetch
                        )
                    ).fetchPolicy(FetchPolicy.CacheAndNetwork)
                .toFlow()
                .map { response ->
                    response.dataOrThrow()
                    val promotedContentItems =
                        response.data
                            ?.countries_configurations
                            ?.flatMap { it.languages ?: emptyList() }
                            // Prefer the requested language, then the country default, then the global default
                            ?.maxByOrNull { language ->
                                var matchScore = 0
                                // Weights 4, 2 and 1 make a code match outrank both default flags
                                // combined (2+1=3). For example, a matching country default scores
                                // 6 and a non-matching global default scores 1. maxByOrNull keeps
                                // the first entry among ties and gives null for an empty list.
                                val id = language?.countries_configurations_language_id
                                if (id?.code == languageCodeToFetch) matchScore += 4
                                if (id?.countries_default_language == true) matchScore += 2
                                if (id?.global_default_language == true) matchScore += 1
                                matchScore
                            }
                            ?.countries_configurations_language_id
                            ?.promoted_content_collection_id
                            ?.promoted_content_items
                            ?.mapNotNull { item -> item?.toPromotedContentItem() }

                    // A null anywhere in the chain and an empty item list both yield Empty rather
                    // than Data.
                    if (promotedContentItems.isNullOrEmpty()) {
                        RecipeResult.Empty()
                    } else {
                        RecipeResult.Data(promotedContentItems, isFromCache = response.isFromCache)
                    }
                }
        )
    }
}
