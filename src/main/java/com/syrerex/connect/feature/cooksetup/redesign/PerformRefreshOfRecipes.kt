/*
 * Refreshes recipes the same way as the cook group refresh. The fetched recipe is wrapped as
 * Loaded when the program summary is Complete and as Downloading otherwise, and it is published
 * only while the scope is active.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.models.device.Device
import app.main.core.domain.catalog.CookProgramSummary
import app.main.core.domain.program.recipe.RecipeViewState
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Fetches the recipes of the category and publishes them while the scope is still active.
 */
suspend fun CookSetupViewModel.performRefreshOfRecipes(
    scope: CoroutineScope,
    device: Device?,
    cookProgramCategory: CookProgramCategory
) {
    val recipe = fetchRecipesForProgramCategory(device, cookProgramCategory)
    Timber.d("collected both availablePrograms and viewState $cookProgramCategory")

    // Skipping the write on a cancelled scope keeps recipeViewState unchanged.
    if (scope.isActive) {
        recipeViewState.value =
            if (programSummary is CookProgramSummary.Complete) RecipeViewState.Loaded(recipe)
            else RecipeViewState.Downloading(recipe)
    }
}
