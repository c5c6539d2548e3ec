/*
 * Renders ScanAndSetAcrContent showing AcrScreenState.FailedToFetchInfo while the serial-info
 * fetch stays Idle. Every callback does nothing, so the screen stays in that state.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

internal object ComposableSingletonsScanAndSetAcrScreenKt10 {
    /**
     * Remembered holders keep these states across recomposition. Only the ACR state differs from
     * the idle variant.
     */
    val failedToFetchInfoContent: @Composable () -> Unit = {
        val acrScreenState = remember { mutableStateOf<AcrScreenState>(AcrScreenState.FailedToFetchInfo) }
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
