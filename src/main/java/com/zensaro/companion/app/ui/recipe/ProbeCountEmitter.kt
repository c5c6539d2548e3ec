/*
 * Forwards the model's probe-count stream for the given appliance into the current flow collector.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.emitProbeCount(model: RecipeViewModel, appliance: String) {
    emitAll(RecipeViewModel.getProbeCountUseCaseOf(model).getProbeCount(appliance))
}
