/*
 * Renders ScanAndSetAcrContent in a fixed idle state with every callback doing nothing. The lambda
 * is held in an object so it is created once.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

internal object ComposableSingletonsScanAndSetAcrScreenKt1 {
    /**
     * Both states sit in remembered mutableStateOf holders, so they survive recomposition, but
     * nothing here moves them off Idle.
     */
    val idleContent: @Composable () -> Unit = {
        val acrScreenState = remember { mutableStateOf<AcrScreenState>(AcrScreenState.Idle) }
        val fetchSerialInfoState = remember { mutableStateOf<FetchSerialInfoState>(FetchSerialInfoState.Idle) }
        // All callbacks are no-ops.
        ScanAndSetAcrContent(
            acrScreenState,
            fetchSerialInfoState,
            { _ -> },
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
