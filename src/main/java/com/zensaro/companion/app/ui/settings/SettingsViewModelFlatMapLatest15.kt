/*
 * Relays the enabled-state flow of the appliance status use case for the given value into this
 * collector.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceEnabledFlow(viewModel: SettingsViewModel, value: String) {
    val flow = viewModel.applianceStatusUseCase.observeEnabled(value)
    flow.also { emitAll(it) }
}
