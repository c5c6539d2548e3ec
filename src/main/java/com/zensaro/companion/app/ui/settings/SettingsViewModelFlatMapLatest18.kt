/*
 * Relays the appliance status flow for the given value into this collector until it completes.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.applianceStatusFlow(viewModel: SettingsViewModel, value: String) {
    emitAll(viewModel.applianceStatusUseCase.observeStatus(value))
}
