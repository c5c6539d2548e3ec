/*
 * Shows the scan-and-set content in its success state, with mock appliance info and a successful
 * serial fetch carrying a fixed SKU. All ten callbacks are empty lambdas, so the remembered states
 * are never written and the content stays in this state. It has no Surface of its own;
 * ComposableSingletonsScanAndSetAcrScreenKt4 wraps it in one.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.common.widgets.createMockApplianceInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt2 {

    @Composable
    operator fun invoke() {
        ScanAndSetAcrContent(
            uiState = remember {
                // Inside remember, so createMockApplianceInfo() runs once on entering composition,
                // not on every recomposition.
                mutableStateOf(
                    AcrScreenState.Success(
                        createMockApplianceInfo()
                    )
                )
            },
            fetchState = remember {
                // The SKU is a fixed literal, so the rendered value is the same on every run.
                mutableStateOf(
                    FetchSerialInfoState.Success(
                        sku = "1234"
                    )
                )
            },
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
