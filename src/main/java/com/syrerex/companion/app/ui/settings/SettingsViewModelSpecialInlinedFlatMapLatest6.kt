/*
 * Maps an appliance id to one flow of temperature unit results built from three view model
 * sources, forwarding every result downstream.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.emitAll

// flatMapLatest step: combines the temperature unit sources for the given appliance id.
class SettingsViewModelSpecialInlinedFlatMapLatest6(
    private val viewModel: com.syrerex.companion.app.ui.settings.SettingsViewModel
) : suspend (kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>, kotlin.Any?) -> kotlin.Unit {
    private suspend fun create(
        collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>,
        value: kotlin.String
    ): kotlin.Unit {
        // Nothing is emitted until each source has produced a value; after that, any new value
        // reruns the transform with the latest value of all three.
        val combine6 = kotlinx.coroutines.flow.combine(
            viewModel.getTemperatureUpdateFlow(),
            viewModel.statusUseCase.temperatureFlow(value),
            viewModel.overallConnectivityUseCase.observe(value),
            SettingsViewModelApplianceTemperatureUnit11()
        )
        collector.emitAll(combine6)
    }

    public override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Any?>, value: kotlin.Any?) {
        // The cast throws if the incoming value is null or not a String.
        create(collector, value as kotlin.String)
    }
}
