/*
 * Forwards the available-state flow observed for the given value to this collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceAvailableFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeAvailable(value)
    // emitAll keeps collecting until that flow ends.
    flow.also { emitAll(it) }
}
