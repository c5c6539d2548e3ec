package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt2 {

    @Composable
    operator fun invoke() {
        // Both states succeed here. It has no Surface of its own; Kt4 wraps it in one.
        ScanAndSetAcrContent(
            mState = remember {
                // Inside remember, so applianceInfoOrDefault() runs once on entering composition,
                // not on every recomposition.
                mutableStateOf(
                    AcrScreenState.Success(
                        applianceInfoOrDefault()
                    )
                )
            },
            serialInfoState = remember {
                mutableStateOf(
                    FetchSerialInfoState.Success(
                        serialId = "1234"
                    )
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
            onClose = {}
        )
    }
}
