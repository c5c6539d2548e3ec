package com.zensaro.companion.app.ui.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.displayNameFlow(viewModel: SettingsViewModel, value: String) {
    val nameEditState = viewModel.displayNameState
    val nameUseCase = viewModel.displayNameUseCase
    val displayNameFlow = nameUseCase.observeDisplayName(value)
    val connectivityFlow = viewModel.overallConnectivityUseCase.observe(value)
    // Merges the edit state, the stored name and the connectivity into the displayed name
    val transform = DisplayNameTransform()
    // Nothing is emitted until all three flows have produced a value; after that, any change
    // re-emits with the latest three.
    val combined = combine(nameEditState, displayNameFlow, connectivityFlow, transform)
    emitAll(combined)
}
