/*
 * Forwards appliance info from the model's repository into the current flow, or emits a single
 * null when no appliance is given.
 */
package com.zensaro.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.emitApplianceInfo(model: RecipeViewModel, appliance: String?) {
    emitAll(if (appliance != null)
        RecipeViewModel.getApplianceInfoRepositoryOf(model).getApplianceInfo(appliance)
    else
        flowOf(null))
}
