/*
 * Maps an appliance id to the flow the registration use case returns for it, passing every value
 * through unchanged.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.emitAll

// flatMapLatest step: forwards the product registration flow for the given appliance id.
class SettingsViewModelSpecialInlinedFlatMapLatest8(
    private val viewModel: com.syrerex.companion.app.ui.settings.SettingsViewModel
) : suspend (kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>, kotlin.Any?) -> kotlin.Unit {
    private suspend fun create(
        collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>,
        value: kotlin.String
    ): kotlin.Unit {
        // emitAll suspends until the registration flow completes, so this call does not return
        // while that flow is still emitting.
        collector.emitAll(viewModel.registerProductUseCase.register(value))
    }

    public override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>, value: kotlin.Any?) {
        create(collector, value as kotlin.String)
    }
}
