/*
 * Lays out the grill mode dashboard as Compose columns, with small helpers that read or write
 * Compose state for the screen. The content composable receives every value as a State and every
 * action as a callback, and only passes them down. Linked appliances come first, then the
 * dashboard body, then a divider driven by firmware version, then the timer dashboard. The header
 * composable places status icons above the mode header. The remaining helpers unwrap a State's
 * current value, hide a dialog before running its dismiss action, send a primitive selection to
 * the view model, or set the probe selection source.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syrerex.companion.analytics.CallingContext
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.helpers.Primitive
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.model.CookTarget
import com.syrerex.model.DisplayableProbeSlot
import java.time.Clock

@Composable
private fun GrillModeScrollableContent(
    connectedRawApplianceName: State<String>,
    stepOverrideActive:       State<Boolean>,
    recipeCookStep:           State<Any?>,
    linkedProbeCount:         State<Int>,
    applianceFirmwareVersion: State<String>,
    applianceName:            State<String>,
    grillMachineState:        State<Any?>,
    instructionStepText:      State<String?>,
    recipeProbe:              State<Any?>,
    probeSelectionSource:     State<ProbeSelectionSource>,
    acceptedRecipeData:       State<Any?>,
    cookSeshId:               State<String>,
    portableTankLevel:        State<Int?>,
    linkedAppliances:         State<Any?>,
    grillModeHeaderText:      State<Any?>,
    instructionStepDescription: State<String>,
    clock:               Clock,
    onCookTargetChange:        (CookTarget) -> Unit,
    onCookTimerClick:          () -> Unit,
    onCookTimerDoneClick:      () -> Unit,
    onInsightsClick:           (Any?) -> Unit,
    onNfcPair:           (Any?) -> Unit,
    onSelectGrillMode:   (Any?, CallingContext) -> Unit,
    onTargetTempChange:  (Any?, Any?, Any?) -> Unit,
    probeBroadcasting:   (Any?) -> Unit,
    setBroadcast:        (Any?) -> Unit,
    navRoute:            (Any?, Any?) -> Unit,
    onPrimaryCtaClick:   (Any?) -> Unit,
    onMeatTypeChange:         (Any?) -> Unit,
    onProteinPickerClick: () -> Unit,
    onBackClick:              () -> Unit,
    onSetStepInProgress:      (Any?) -> Unit,
    onSetAlertWithUserTarget: (Any?) -> Unit,
) {
    // Children stack vertically in call order, so reordering these calls changes where each
    // section appears on screen.
    Column {
        PortableLinkedAppliances(linkedAppliances)
        // Arguments are positional, and their order differs from this function's own parameter
        // list, so any change to the callee's signature must be matched here argument by argument.
        grillDashboardContent(
            connectedRawApplianceName,
            applianceFirmwareVersion,
            applianceName,
            grillMachineState,
            recipeProbe,
            recipeCookStep,
            instructionStepText,
            stepOverrideActive,
            probeSelectionSource,
            acceptedRecipeData,
            cookSeshId,
            onCookTargetChange,
            onInsightsClick,
            portableTankLevel,
            linkedProbeCount,
            instructionStepDescription,
            clock,
            onNfcPair,
            onSelectGrillMode,
            onTargetTempChange,
            probeBroadcasting,
            setBroadcast,
            navRoute,
            onPrimaryCtaClick,
            onSetStepInProgress,
            onMeatTypeChange,
            onProteinPickerClick,
            onBackClick,
            onSetAlertWithUserTarget,
        )
        dashboardDivider(applianceFirmwareVersion)
        // The timer click callbacks reach only this section, and the dashboard body above never
        // receives them.
        GrillDashboard(
            grillModeHeaderText,
            stepOverrideActive,
            linkedProbeCount,
            recipeCookStep,
            applianceFirmwareVersion,
            onCookTimerClick,
            onCookTimerDoneClick,
        )
    }
}

/**
 * Visibility is cleared before the dismiss action runs, so the dialog is already hidden when the
 * callback starts, and it stays hidden even if the callback throws.
 */
private fun readDismissDialog(dialogVisible: MutableState<Boolean>, dialogOnDismiss: () -> Unit) {
    dialogVisible.value = false
    dialogOnDismiss()
}

/**
 * Returns the value at the moment of the call, and a read during composition subscribes the caller
 * to later changes; the other read helpers below behave the same way.
 */
private fun readCookTarget(cookTarget: State<CookTarget>): CookTarget {
    return cookTarget.value
}

/**
 * Only the primitive's type is forwarded, and the calling context is always PROBE_DASHBOARD,
 * whatever triggered the selection.
 */
private fun openPrimitiveFromDashboard(viewModel: GrillModeViewModel, primitive: Primitive) {
    viewModel.setSelectedPrimitive(
        uiPrimitive    = primitive.type,
        callingContext = CallingContext.PROBE_DASHBOARD
    )
}

private fun readProbeSlot(selectedProbe: State<DisplayableProbeSlot?>): DisplayableProbeSlot? {
    return selectedProbe.value
}

private fun readUiPrimitive(selectedPrimitive: State<DefaultUiPrimitive?>): DefaultUiPrimitive? {
    return selectedPrimitive.value
}

private fun readSupportedTemperature(temperatureSupported: State<ProbeSupportedTemperature?>): ProbeSupportedTemperature? {
    return temperatureSupported.value
}

@Composable
private fun GrillModeScrollableHeader(
    connectedRawApplianceName: State<String?>,
    applianceFirmwareVersion: State<String?>,
) {
    // Both children depend on the nullable firmware version, and the icons are drawn above the
    // header.
    Column {
        applianceStatusIcons(
            connectedRawApplianceName,
            applianceFirmwareVersion,
        )
        showGrillModeHeader(applianceFirmwareVersion)
    }
}

/**
 * Writing this MutableState causes any composable reading it to recompose with the alert-screen
 * source.
 */
private fun setProbeSelectionFromAlert(probeSelectionSource: MutableState<ProbeSelectionSource?>) {
    probeSelectionSource.value = ProbeSelectionSource.UPDATE_FROM_ALERT_SCREEN
}

private fun resetProbeSelectionFromAlert(probeSelectionSource: MutableState<ProbeSelectionSource?>) {
    probeSelectionSource.value = ProbeSelectionSource.UPDATE_FROM_ALERT_SCREEN
}
