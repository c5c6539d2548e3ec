/*
 * Shows the scan-and-set content while appliance info is being fetched, with the serial fetch
 * still Idle. Unlike the Surface-wrapped variants, it has no Surface of its own, so its background
 * comes from whatever hosts it.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt13 {

    @Composable
    operator fun invoke() {
        // All ten callbacks are empty, so the remembered states are never written and never
        // change.
        ScanAndSetAcrContent(
            uiState = remember { mutableStateOf(AcrScreenState.FetchingApplianceInfo) },
            fetchState = remember { mutableStateOf(FetchSerialInfoState.Idle) },
            onQrCodeScanned = {},
            onSerialChanged = {},
            onScanError = {},
            onBack = {},
            onSubmitSerial = {},
            onRetryScan = {},
            onNext = {},
            onRetrySetAcr = {},
            onSkip = {},
            onContinue = {}
        )
    }
}
