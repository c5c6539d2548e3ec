package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// flatMapLatest transform: switches to the connectivity flow of the given appliance.
internal class SettingsViewModelFlatMapLatest3(
    private val model: SettingsViewModel,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    /**
     * Suspends until the connectivity flow completes, forwarding every value it reports for this
     * appliance id.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: String) {
        collector.emitAll(model.overallConnectivityUseCase.observe(value))
    }
}
