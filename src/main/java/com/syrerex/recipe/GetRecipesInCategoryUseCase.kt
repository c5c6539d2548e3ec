/*
 * Streams one category's recipes, filtered by the content platforms of either all paired
 * appliances or one given appliance. invoke turns the query into a platform query and observes the
 * resulting platform sets. For each set it switches to a repository flow keyed by category id, the
 * current language tag and those platforms. The language tag is read only when a new platform set
 * arrives, so a language change alone does not restart the stream. The whole chain runs upstream
 * on the IO dispatcher.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.repository.RecipeResult

class GetRecipesInCategoryUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val getContentPlatformsUseCase: GetContentPlatformsUseCase,
    private val localeHelper: LocaleHelper,
    private val recipeRepository: RecipeRepository
) {
    /**
     * Chooses whose platforms filter the category; both variants carry the category id that is
     * passed on to the repository.
     */
    sealed class Query {
        abstract val categoryId: String

        data class AllPairedAppliances(override val categoryId: String) : Query()

        data class SingleAppliance(
            val applianceId: String,
            override val categoryId: String
        ) : Query()
    }

    operator fun invoke(query: Query): Flow<RecipeResult<CategoryRecipeData>> {
        // flatMapLatest cancels the previous repository flow whenever a new platform set is
        // emitted, so results always match the latest platforms.
        return getPlatformsFor(query).flatMapLatest { platforms ->
            val languageCode = localeHelper.languageTag

            // the message is only built when this logging check passes
            log.d {
                    listOf(
                        "categoryId: ${query.categoryId}",
                        "languageCode: $languageCode",
                        "platforms: $platforms"
                    ).joinToString()
            }

            // The platform set becomes a list in the set's iteration order.
            recipeRepository.observeRecipesByCategory(
                query.categoryId,
                languageCode,
                platforms.toList()
            )
        }
            .flowOn(dispatcherProvider.io())
    }

    /**
     * The when is exhaustive over the sealed Query, so adding a variant will not compile until it
     * is mapped here.
     */
    private fun getPlatformsFor(query: Query): Flow<Set<String>> {
        return getContentPlatformsUseCase.observePlatforms(
            when (query) {
                is Query.AllPairedAppliances -> {
                    GetContentPlatformsUseCase.Query.AllPairedAppliances
                }
                is Query.SingleAppliance -> {
                    GetContentPlatformsUseCase.Query.SingleAppliance(query.applianceId)
                }
            }
        )
    }

    companion object {
        private val log: KmLog = logging()
    }
}
