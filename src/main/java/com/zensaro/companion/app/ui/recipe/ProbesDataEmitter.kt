/*
 * Combines cook-target state, the model's settings and the snapshots for one appliance into probe
 * data through ProbesDataCombiner.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

suspend fun FlowCollector<Any?>.emitProbesData(model: RecipeViewModel, appliance: String) {
    emitAll(
        combine(
            RecipeViewModel.getCookTargetStateOf(model).filterNotNull().distinctUntilChanged(),
            model.settingsFlow,
            RecipeViewModel.snapshotsForApplianceOf(model, appliance),
            ProbesDataCombiner()
        )
    )
}
