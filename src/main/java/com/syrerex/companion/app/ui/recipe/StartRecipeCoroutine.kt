/*
 * Starts a cooking session for a recipe. It first removes the recipe from the recently used saved
 * recipes, unless the recipe is a doneness guide. It then resolves the recipe's dimensions and
 * references using the current language and temperature unit, and records cooking progress. The
 * repository result of that record call decides whether the session reaches onResult or is logged.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.NoTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.isDonenessGuide
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class StartRecipeCoroutine(
    private val recipe: Recipe,
    private val viewModel: RecipeViewModel,
    private val dimensions: Map<String, Any>,
    private val applianceId: String,
    private val planId: UInt,
    private val onResult: (RecipeSession) -> Unit
) {
    suspend fun run() {
        val theRecipe = recipe
        if (!theRecipe.guidance.isDonenessGuide) {
            val repository = viewModel.recipeRepository
            repository.deleteSavedRecipe(theRecipe.universalId, SavedRecipe.Type.RecentlyUsed)
        }

        val result = run {
            val locale = viewModel.localeHelper.languageTag
            // The first value the settings flow emits is used; when that value is null, the view
            // model's temperatureUnit applies instead.
            val unit = viewModel.settings.first()
                ?: viewModel.temperatureUnit
            val repository = viewModel.recipeRepository
            val repositoryFetcher = { recipeId: String, flag: Boolean, locale2: String, temperatureUnit: TemperatureUnit ->
                repository.getRecipe(recipeId, flag, locale2, temperatureUnit)
            }
            theRecipe.applyDimensionsAndResolveReferences(
                dimensionValues = dimensions,
                languageCode = locale,
                temperatureUnit = unit,
                getRecipe = repositoryFetcher
            )
            val repository2 = viewModel.recipeRepository
            val formattedTimestamp = viewModel.clock.instant().toEpochMilli()
            val temperatureTarget = NoTarget
            // This call is the last expression of the run block, so its RecipeResult becomes
            // result. steps[0] throws if the recipe has no steps.
            repository2.recordCookingProgress(
                recipe = theRecipe,
                applianceId = applianceId,
                timeStarted = formattedTimestamp,
                stepId = theRecipe.steps[0].stepId,
                activePage = -1,
                activePageType = null,
                dimensions = dimensions,
                cookTarget = temperatureTarget,
                planId = planId
            )
        }

        // Both the callback and the error log run on the IO dispatcher.
        withContext(viewModel.dispatcherProvider.io()) {
            when (result) {
                is RecipeResult.Data -> {
                    onResult(result.data)
                }
                else -> {
                    val log = RecipeViewModel.LOG
                    val message = "Error during startRecipe. $result"
                    log.e { message }
                }
            }
        }
    }
}
