/*
 * Relays the appliance details flow observed for the given value into this collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceDetailsFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeDetails(value)
    // Returns only once that flow completes.
    flow.also { emitAll(it) }
}
