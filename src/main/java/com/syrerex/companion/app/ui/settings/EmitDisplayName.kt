/*
 * Emits a device's display name, rerunning displayNameFlow each time displayNameUpdateFlow
 * signals.
 */
package com.syrerex.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun FlowCollector<DisplayNameResult?>.emitDisplayName(
    viewModel: SettingsViewModel,
    deviceId: String,
) {
    emitAll(
        viewModel.displayNameUpdateFlow.flatMapLatest {
            // The signal value is ignored, and flatMapLatest cancels any older lookup.
            displayNameFlow(viewModel, deviceId)
        },
    )
}
