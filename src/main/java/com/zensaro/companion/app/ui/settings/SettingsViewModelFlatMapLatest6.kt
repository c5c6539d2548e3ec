/*
 * Given an appliance identifier, emits the model's local state events together with the
 * temperature unit taken from the appliance's status, interleaved as they arrive.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

// flatMapLatest transform: local events merged with the temperature unit reported by the appliance.
internal class SettingsViewModelFlatMapLatest6(
    private val model: SettingsViewModel,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: String) {
        // merge collects both sources at once; duplicates are dropped on the whole status before
        // mapping, so two different statuses with the same unit each still emit it.
        collector.emitAll(
            merge(
                model.stateEvents,
                model.applianceStatusUseCase.observe(value).distinctUntilChanged().map(ApplianceStatus::temperatureUnit),
            ),
        )
    }
}
