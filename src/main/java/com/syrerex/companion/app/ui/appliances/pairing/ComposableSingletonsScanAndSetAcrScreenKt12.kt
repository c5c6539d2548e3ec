/*
 * Shows the scan-and-set content in its manual serial entry state over a failed serial fetch,
 * wrapped in a Surface. Every callback is left empty, so nothing can change the displayed state.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt12 {

    /**
     * Declared as operator invoke, so callers write the object name followed by parentheses to
     * place this content.
     */
    @Composable
    operator fun invoke() {
        Surface {
            ScanAndSetAcrContent(
                uiState = remember { mutableStateOf(AcrScreenState.ManualSerialEntry) },
                fetchState = remember { mutableStateOf(FetchSerialInfoState.Failed) },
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
}
