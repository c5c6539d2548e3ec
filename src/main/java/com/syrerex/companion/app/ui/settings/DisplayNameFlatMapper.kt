/*
 * Given the requested name, combines the appliance's reported name with its overall connectivity
 * and maps each pair through a DisplayNameStatusMapper that holds that requested name.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class DisplayNameFlatMapper(
    private val model: SettingsViewModel,
    private val applianceId: String,
) {

    suspend operator fun invoke(collector: FlowCollector<DisplayNameStatus>, value: Any?) {
        // Null means no rename was requested, which makes the mapper report Original.
        val toDisplayName = value as String?
        val flow = combine(
            flow = model.displayNameUseCase.observe(applianceId),
            flow2 = model.overallConnectivityUseCase.observe(applianceId),
            transform = DisplayNameStatusMapper(toDisplayName)::invoke,
        )

        // Suspends while the combined flow keeps emitting, and combine emits only after both
        // sources have produced a value.
        collector.emitAll(flow)
    }
}
