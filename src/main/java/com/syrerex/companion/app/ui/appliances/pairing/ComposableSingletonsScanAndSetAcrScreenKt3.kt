/*
 * Shows the scan-and-set content after fetching appliance info failed, inside a Surface, with the
 * serial fetch left Idle. Both states are held in remember so they survive recomposition, and with
 * every callback empty nothing ever replaces them.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt3 {

    @Composable
    operator fun invoke() {
        // Surface paints the theme's surface colour behind the content and sets the content colour
        // for the text inside it.
        Surface {
            ScanAndSetAcrContent(
                uiState = remember {
                    // FailedToFetchInfo takes no arguments. Giving the state a required
                    // parameter breaks this call.
                    mutableStateOf(
                        AcrScreenState.FailedToFetchInfo
                    )
                },
                fetchState = remember {
                    // Unlike ComposableSingletonsScanAndSetAcrScreenKt12, which pairs its screen
                    // with a Failed fetch, this one leaves the fetch Idle.
                    mutableStateOf(
                        FetchSerialInfoState.Idle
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
                onContinue = {},
            )
        }
    }
}
