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
        Surface {
            // Shows a screen-level error while the serial lookup stays idle, so only the general
            // failure path appears.
            ScanAndSetAcrContent(
                mState = remember {
                    // Error() relies entirely on its default arguments. Giving it a required
                    // parameter breaks this call.
                    mutableStateOf(
                        AcrScreenState.Error()
                    )
                },
                serialInfoState = remember {
                    mutableStateOf(
                        FetchSerialInfoState.Idle
                    )
                },
                onInput = {},
                onSerialChange = {},
                onDismiss = {},
                onBack = {},
                onSubmit = {},
                onRetry = {},
                onConfirm = {},
                onCancel = {},
                onSkip = {},
                onClose = {},
            )
        }
    }
}
