/*
 * Merges the model's connection state with cook-target info for one appliance through
 * CookTargetsCombiner, passing on a combined value only when it differs from the previous one.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitCookTargets(model: RecipeViewModel, appliance: String) {
    // Nothing is emitted until both sources have produced a value.
    emitAll(
        combine(
            model.isConnectedToAppliance,
            RecipeViewModel.getCookTargetsInfoUseCaseOf(model).getCookTargetsInfo(appliance),
            CookTargetsCombiner()
        ).distinctUntilChanged()
    )
}
