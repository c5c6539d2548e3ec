/*
 * Given an appliance identifier, emits the model's display option events merged with display
 * options built from the status that the appliance reports.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

// flatMapLatest transform: local events merged with the display option reported by the appliance.
internal class SettingsViewModelFlatMapLatest7(
    private val model: SettingsViewModel,
) : suspend (FlowCollector<Any?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: String) {
        // Deduplication runs on the raw display status, not on the built option, so equal options
        // can still be emitted twice in a row.
        collector.emitAll(
            merge(
                model.displayOptionEvents,
                model.applianceStatusUseCase.observeDisplayStatus(value).distinctUntilChanged()
                    .map {
                        // Temperature is shown whenever the status carries any temperature unit,
                        // and options from the appliance always have old set to false.
                        DisplayOption(
                            it.displayBrightness,
                            showTemperature = it.temperatureUnit != null,
                            old = false,
                        )
                    },
            ),
        )
    }
}
