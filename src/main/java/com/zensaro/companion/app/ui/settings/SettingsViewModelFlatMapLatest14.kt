/*
 * Relays the appliance connected-state flow for the given value into this collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceConnectedFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeConnected(value)
    // Suspends until the source flow finishes or collection is cancelled.
    flow.also { emitAll(it) }
}
