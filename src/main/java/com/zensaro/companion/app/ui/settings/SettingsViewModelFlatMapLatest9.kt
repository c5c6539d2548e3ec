/*
 * Given an appliance identifier, forwards every value of the model's hardware version flow for
 * that appliance to the collector until it completes.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SettingsViewModelFlatMapLatest9(
    private val model: SettingsViewModel,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: String) {
        collector.emitAll(model.hardwareVersionUseCase.observe(value))
    }
}
