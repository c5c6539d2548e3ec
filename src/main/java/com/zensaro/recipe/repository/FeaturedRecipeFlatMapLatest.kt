package com.zensaro.recipe.repository

import com.zensaro.recipe.data.FeaturedRecipeData
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery
import com.zensaro.recipe.graphql.type.Platform
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import o6.b_2
import w6.l_2

/**
 * [FeaturedRecipeFlatMapLatest] queries for the featured recipe items based on the provided filters of
 * platform(s), language code, and country code.
 *
 * @property apolloClient the apollo client object for performing queries.
 * @property platforms the platforms to filter by.
 * @property languageCode the requested language code, used for logging.
 */
class FeaturedRecipeFlatMapLatest(
    private val apolloClient: b_2,
    private val platforms: List<Platform>,
    private val languageCode: String,
) {
    /**
     * Suspends until the query flow completes, and each response becomes exactly one Data or Error
     * result. The schema version cap is read again on every call.
     */
    suspend operator fun invoke(
        collector: FlowCollector<RecipeResult<FeaturedRecipeData>>,
        languagePair: Pair<String, String>,
    ) {
        // The first element is read as the language code and the second as the country code sent
        // to the query.
        val (supportedLanguageCode, countryCode) = languagePair

        // The log shows the constructor's language code next to the one actually sent to the
        // query, and the two can differ.
        RecipeRepositoryImpl.log.debug {
            "getCategoryList(): languageCode = $languageCode Supported language code = $supportedLanguageCode"
        }

        // Query for the featured recipe items based on the given platform(s), country and language code,
        // and schema version.
        l_2.f(
            apolloClient
                .t(
                    GetRecipesInCategorySlugQuery(
                        slug = "weber-recipe-featured",
                        languageCode = supportedLanguageCode,
                        platform = platforms,
                        country = countryCode,
                        maximumSchemaVersion = RecipeRepository.maxSchemaVersion(),
                    ),
                ),
        )
            // Convert the query result into the internal featured recipe data.
            .let(::FeaturedRecipeMappedFlow)
            // Emit the converted featured recipe data to the downstream flow.
            .let { collector.emitAll(it) }
    }
}
