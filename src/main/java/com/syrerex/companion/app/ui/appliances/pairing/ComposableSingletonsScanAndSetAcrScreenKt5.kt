/*
 * Renders ScanAndSetAcrContent with the screen state fixed to ManualSerialEntry and the serial
 * fetch fixed to Failed. Every callback is wired to a private function that does nothing. Both
 * states sit in remembered MutableState holders that nothing here writes, so the content shows
 * that one combination for as long as it stays composed.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal object ComposableSingletonsScanAndSetAcrScreenKt5 {
    @Composable
    fun Content() {
        val previewState =
            remember {
                // The explicit type argument widens the holder from the single ManualSerialEntry
                // value to AcrScreenState, so it can carry any screen state.
                mutableStateOf<AcrScreenState>(AcrScreenState.ManualSerialEntry)
            }
        val fetchState = remember { mutableStateOf<FetchSerialInfoState>(FetchSerialInfoState.Failed) }
        ScanAndSetAcrContent(
            uiState = previewState,
            fetchState = fetchState,
            onSubmitSerial = ::onTextSubmitted,
            onScanError = ::onInputChanged,
            onRetryScan = ::onStartClick,
            onBack = ::onStopClick,
            onSerialChanged = ::onQueryChanged,
            onQrCodeScanned = ::onScanClick,
            onRetrySetAcr = ::onRetryClick,
            onContinue = ::onCancelClick,
            onNext = ::onConfirmClick,
            onSkip = ::onSkipClick,
        )
    }

    // Callbacks that do nothing.
    private fun onTextSubmitted(text: String) {}

    private fun onInputChanged(it: String) {}

    private fun onStartClick() {}

    private fun onStopClick() {}

    private fun onQueryChanged() {}

    /**
     * The nullable String parameter matches the onQrCodeScanned slot this function fills.
     */
    private fun onScanClick(it: String?) {}

    private fun onRetryClick() {}

    private fun onCancelClick() {}

    private fun onConfirmClick() {}

    private fun onSkipClick() {}
}
