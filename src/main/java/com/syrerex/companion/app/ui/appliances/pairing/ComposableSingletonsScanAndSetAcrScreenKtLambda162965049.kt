/*
 * Pairs a Success screen state built from mock appliance info with an Idle fetch state and passes
 * both, with no-op callbacks, to ScanAndSetAcrContent. Both states live in remembered MutableState
 * holders that nothing in this file writes, so the rendered screen stays fixed while it remains
 * composed.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.common.widgets.createMockApplianceInfo
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Renders ScanAndSetAcrContent in the Success state with the mock appliance info, and the
 * fetch Idle.
 */
internal object ComposableSingletonsScanAndSetAcrScreenKtLambda162965049 {
    @Composable
    fun Content() {
        // createMockApplianceInfo() runs only inside remember, so it runs once while this stays in the
        // composition, not on every recomposition.
        val state =
            remember {
                mutableStateOf<AcrScreenState>(
                    AcrScreenState.Success(
                        applianceInfo = createMockApplianceInfo(),
                    ),
                )
            }
        // Typed as FetchSerialInfoState so the holder is not narrowed to the Idle object's own
        // type.
        val fetchState =
            remember {
                mutableStateOf<FetchSerialInfoState>(
                    FetchSerialInfoState.Idle,
                )
            }

        // Every callback points at a private function with an empty body, so actions in the
        // rendered content change neither state.
        ScanAndSetAcrContent(
            uiState = state,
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
     * The nullable String parameter matches the onQrCodeScanned slot it fills.
     */
    private fun onScanClick(it: String?) {}

    private fun onRetryClick() {}

    private fun onCancelClick() {}

    private fun onConfirmClick() {}

    private fun onSkipClick() {}
}
