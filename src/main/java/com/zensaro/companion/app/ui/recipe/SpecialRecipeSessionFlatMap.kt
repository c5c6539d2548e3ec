/*
 * Forwards the recipe with the given id into the collector, restarting the observation with the
 * current locale and unit each time the settings flow emits; transformLatest cancels the previous
 * observation.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class SpecialRecipeSessionFlatMap(
    private val viewModel: RecipeViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, recipeId: String) {
        collector.emitAll(viewModel.settingsFlow.transformLatest { settings ->
            emitAll(
                viewModel.recipeRepository.observeRecipe(
                    universalRecipeId = recipeId,
                    local = viewModel.localeHelper.getLocale(),
                    unit = settings
                )
            )
        })
    }
}
