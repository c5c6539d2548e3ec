/*
 * Emits the flow OtaProgressMap builds from the OTA status flow, the view model and the given
 * value.
 */
package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// OTA progress flow
internal suspend fun FlowCollector<Any?>.otaProgressFlow(viewModel: SettingsViewModel, value: String) {
    val updateFlow = viewModel.otaStatusUseCase.observeStatus(value)
    emitAll(OtaProgressMap(updateFlow, viewModel, value))
}
