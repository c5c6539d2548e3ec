package com.syrerex.recipe.repository

import com.syrerex.recipe.graphql.GetPromotedContentQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import uc.j_2
import uc.o_2

internal class PromotedContentFlatMapLatest(
    private val repository: RecipeRepositoryImpl,
    private val requestedLanguageCode: String,
) {
    suspend fun FlowCollector<RecipeResult<List<PromotedContentItem>>>.create(
        value: Pair<String, String>
    ) {
        val (regionCodeToFetch, languageCodeToFetch) = value
        RecipeRepositoryImpl.log.v {
            "getPromotedContent(): " +
                "languageCode = $requestedLanguageCode " +
                "Supported language code = $languageCodeToFetch " +
                "regionCode = $regionCodeToFetch"
        }

        emitAll(
            o_2.f(
                repository
                    .apolloClientProvider
                    .awaitApolloClient()
                    .query(
                        GetPromotedContentQuery(
                            countryCode = regionCodeToFetch,
                            languageCode = languageCodeToFetch
                        )
                    ),
                j_2.CacheAndNetwork
            )
                .toFlow()
                .map { response ->
                    response.a()
                    // Any null step in this chain, from missing configurations to a missing
                    // collection, leaves the whole value null.
                    val promotedContentItems =
                        response.c
                            ?.countriesConfigurations
                            ?.flatMap { it.languages ?: emptyList() }
                            // Prefer the requested language, then the country default, then the global default
                            ?.maxByOrNull { language ->
                                var matchScore = 0
                                val id = language?.countries_configurations_language_id
                                // Weights 4, 2 and 1 make a language match outrank both defaults
                                // combined: a match alone scores 4, country plus global default
                                // scores 3. On a tie, maxByOrNull keeps the first language, and an
                                // empty list gives null.
                                if (id?.code == languageCodeToFetch) matchScore += 4
                                if (id?.countriesDefaultLanguage == true) matchScore += 2
                                if (id?.globalDefaultLanguage == true) matchScore += 1
                                matchScore
                            }
                            ?.countries_configurations_language_id
                            ?.promotedContentCollectionId
                            ?.promotedContentItems
                            ?.mapNotNull { item -> item?.toPromotedContentItem() }

                    // A null list and an empty list both become Empty, so Data never carries zero
                    // items.
                    if (promotedContentItems.isNullOrEmpty()) {
                        RecipeResult.Empty()
                    } else {
                        RecipeResult.Data(promotedContentItems, source = o_2.t(response))
                    }
                }
        )
    }
}
