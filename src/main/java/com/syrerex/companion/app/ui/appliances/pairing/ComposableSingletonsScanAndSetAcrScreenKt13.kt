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
        // Pairs the fetching state with an idle serial lookup. With no Surface, background and
        // content color come from whatever hosts this.
        ScanAndSetAcrContent(
            mState = remember { mutableStateOf(AcrScreenState.FetchingApplianceInfo) },
            serialInfoState = remember { mutableStateOf(FetchSerialInfoState.Idle) },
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
