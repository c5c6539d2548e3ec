package com.syrerex.companion.app.ui.recipe

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class UpdateRequiredFlowTransform(private val viewModel: RecipeViewModel) {
    /**
     * Returns only after the update-required flow for the input completes.
     */
    suspend fun transform(collector: FlowCollector<Any?>, input: String) {
        // flatMapLatest body: forwards everything the update-required flow emits for the input
        collector.emitAll(viewModel.isApplianceUpdateRequiredUseCase.isUpdateRequired(input))
    }
}
