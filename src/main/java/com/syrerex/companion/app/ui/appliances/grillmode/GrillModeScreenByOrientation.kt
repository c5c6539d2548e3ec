/*
 * Picks the grill mode layout from the device orientation and passes the screen's state holders
 * and callbacks to that layout. GrillModeScreen reads the current configuration on each
 * composition. In landscape it hands a few states and two callbacks to GrillDashboard. In portrait
 * it builds a CollapsibleHeaderScreen whose header, bottom header and scrollable body share one
 * remembered scroll state, and it forwards every cook setting unchanged to scrollableContent.
 * Small helpers set a dialog visibility flag, run two callbacks in order, and reset or clear a
 * GrillModeViewModel.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import android.content.res.Configuration
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.util.HeaderConstants
import com.syrerex.companion.widgets.CollapsibleHeaderScreen
import java.time.Clock

// Landscape shows the dashboard; portrait shows a collapsing header over the scrollable settings.
@Composable
private fun GrillModeScreen(
    cookModeState: State<Any?>,
    dividerState: State<Any?>,
    applianceState: State<DisplayablePairedAppliance?>,
    probeState: State<Any?>,
    timerState: State<Any?>,
    shutDownState: State<Any?>,
    grillModeState: State<Any?>,
    temperatureState: State<Any?>,
    cookTargetState: State<Any?>,
    intensityState: State<Any?>,
    valveDataState: State<Any?>,
    unitState: State<Any?>,
    alertState: State<Any?>,
    firmwareState: State<Any?>,
    connectionState: State<Any?>,
    primitiveState: State<Any?>,
    errorState: State<Any?>,
    clock: Clock,
    onSelectPrimaryUnit: () -> Unit,
    onSelectSecondaryUnit: () -> Unit,
    onCookTargetChange: (Any?) -> Unit,
    onMotorToggle: () -> Unit,
    onShutDown: () -> Unit,
    onProbeChange: (Any?) -> Unit,
    onSetMode: (Any?) -> Unit,
    onIntensityChange: (Any?, Any?) -> Unit,
    onTemperatureChange: (Any?, Any?, Any?) -> Unit,
    onRange: (Any?) -> Unit,
    onSectionHeaderClick: (Any?) -> Unit,
    onValveChange: (Any?, Any?) -> Unit,
    onTimerChange: (Any?) -> Unit,
    onProbeTargetChange: (Any?) -> Unit,
    onDismissAlert: () -> Unit,
    onUpdateFirmware: () -> Unit,
    onModeSelected: (Any?) -> Unit,
    onUnitChange: (Any?) -> Unit,
) {
    // Reading applianceState.value during composition makes the title recompose whenever the
    // paired appliance changes.
    val title = applianceName(applianceState.value)
    // Created before the orientation branch, so it is remembered in both layouts but only portrait
    // reads it; rememberScrollState is saveable, so the position survives configuration changes
    // such as rotation.
    val scrollState = rememberScrollState()
    // Any orientation other than landscape, including undefined, takes the portrait branch.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    if (isLandscape) {
        // Only five states reach the dashboard, and onMotorToggle and onShutDown are renamed
        // onStart and onStop, so unit selection, alerts and the other callbacks have no effect in
        // landscape.
        GrillDashboard(
            primitiveState = primitiveState,
            probeState = probeState,
            shutDownState = shutDownState,
            timerState = timerState,
            applianceState = applianceState,
            onStart = onMotorToggle,
            onStop = onShutDown,
        )
    } else {
        // The header receives the raw scroll offset in pixels as index, so it can change as the
        // body scrolls. The arguments to scrollableContent are positional and must stay in the
        // order of its parameter list, because most share the type State<Any?> or a lambda type
        // and a swap would still compile.
        CollapsibleHeaderScreen(
            scrollState = scrollState,
            header = {
                UpHeader(
                    title = title,
                    index = scrollState.value,
                    onA = onSelectPrimaryUnit,
                    onB = onSelectSecondaryUnit
                )
            },
            headerHeight = HeaderConstants.topBarHeight,
            bottomHeaderContent = {
                scrollableHeader(
                    dividerState = dividerState, applianceState = applianceState
                )
            },
            bottomHeaderHeight = HeaderConstants.headerHeight,
            secondaryContent = {},
            secondaryContentHeight = 0.dp,
            scrollableContent = {
                scrollableContent(
                    cookModeState,
                    probeState,
                    timerState,
                    shutDownState,
                    applianceState,
                    temperatureState,
                    cookTargetState,
                    intensityState,
                    grillModeState,
                    valveDataState,
                    unitState,
                    alertState,
                    firmwareState,
                    connectionState,
                    primitiveState,
                    errorState,
                    clock,
                    onCookTargetChange,
                    onMotorToggle,
                    onShutDown,
                    onProbeChange,
                    onSetMode,
                    onIntensityChange,
                    onTemperatureChange,
                    onRange,
                    onSectionHeaderClick,
                    onValveChange,
                    onTimerChange,
                    onProbeTargetChange,
                    onDismissAlert,
                    onUpdateFirmware,
                    onModeSelected,
                    onUnitChange
                )
            }
        )
    }
}

private fun dismissDialog(dialogVisible: MutableState<Boolean>) {
    dialogVisible.value = false
}

private fun openDialog(dialogVisible: MutableState<Boolean>) {
    dialogVisible.value = true
}

/**
 * Runs first before second; if first throws, second never runs.
 */
private fun invokeBoth(first: () -> Unit, second: () -> Unit) {
    first()
    second()
}

private fun resetViewModel(model: GrillModeViewModel) {
    model.reset()
}

/**
 * Passing null clears the selection instead of choosing a mode.
 */
private fun clearSelectedMode(model: GrillModeViewModel) {
    model.setSelectedMode(null)
}

// Falls back to the generic model name when no appliance is paired.
@Composable
private fun applianceName(appliance: DisplayablePairedAppliance?): String {
    return appliance?.bestDisplayName ?: fullMarketingName(ApplianceModel.Unknown)
}
