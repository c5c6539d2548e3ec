/*
 * Forwards the status text flow observed for the given value to this collector, suspending until
 * it completes.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceStatusTextFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeStatusText(value)
    flow.also { emitAll(it) }
}
