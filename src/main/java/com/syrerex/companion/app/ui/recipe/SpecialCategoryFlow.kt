/*
 * Forwards the displayable probe slots for the given appliance into the collector until that flow
 * completes.
 */
package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public suspend fun RecipeViewModel.specialCategoryFlow(
    collector: FlowCollector<Any?>,
    applianceId: String
) {
    collector.emitAll(
        flow = getDisplayableProbeSlotsUseCase(applianceId)
    )
}
