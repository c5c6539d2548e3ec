package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// flatMapLatest transform: emits the pairing action of the given appliance, or null if it is unknown.
internal class SettingsViewModelFlatMapLatest4(
    private val model: SettingsViewModel,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: String) {
        // The appliance is looked up once, when called; flowOf emits that single result and
        // completes, so later changes are not seen.
        collector.emitAll(flowOf(model.applianceNow.find(value)?.pairingAction))
    }
}
