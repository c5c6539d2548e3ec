/*
 * Relays the network credentials flow observed for the given value into this collector until it
 * completes.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.networkCredentialsFlow(viewModel: SettingsViewModel, value: String) {
    emitAll(viewModel.networkCredentialsUseCase.observe(value))
}
