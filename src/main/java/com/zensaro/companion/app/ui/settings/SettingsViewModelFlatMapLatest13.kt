/*
 * Pipes the appliance snapshot flow for the given value into this collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceSnapshotFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeSnapshot(value)
    // Returns only after that flow completes.
    flow.also { emitAll(it) }
}
