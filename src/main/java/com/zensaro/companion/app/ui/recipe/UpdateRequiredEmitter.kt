/*
 * Forwards the model's update-required stream for the given appliance into the current flow
 * collector.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitUpdateRequired(model: RecipeViewModel, appliance: String) {
    emitAll(RecipeViewModel.getUpdateRequiredUseCaseOf(model).getUpdateRequired(appliance))
}
