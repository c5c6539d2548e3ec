/*
 * Renders the grill mode screen body, choosing which cards to show from the paired appliance's
 * device state. A shutting-down grill gets a countdown or a static shutdown card, and a grill that
 * is off gets a power-off card. Any other state is gated first on runtime permissions and then on
 * connection. Past both gates, the update, notice, last-seen, temperature, mode, launch pad,
 * prompt and guidance cards are stacked in order. Small helpers below flip MutableState flags for
 * permission, confirmation and probe-selection state, so callers change that state only through
 * these functions.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.countDownSeconds
import com.syrerex.companion.app.ui.appliances.GrillShutDownCard
import com.syrerex.companion.app.ui.appliances.StopCookCountDownCard
import com.syrerex.companion.app.ui.appliances.launchpad.askPermissionsCard
import com.syrerex.companion.app.ui.appliances.launchpad.enableBluetoothCard
import com.syrerex.companion.app.ui.appliances.launchpad.grillLastSeenCard
import com.syrerex.companion.app.ui.appliances.launchpad.launchPadCard
import com.syrerex.companion.app.ui.appliances.portables.portableTemperatureCard
import com.syrerex.companion.app.ui.guidance.GuidanceContent
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.isConnected as isApplianceConnected
import com.syrerex.connect.R
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceState
import com.syrerex.model.TemperatureUnit
import com.syrerex.permissions.Permissions
import com.syrerex.permissions.hasRequiredPermissions
import java.time.Clock
import java.time.Duration
import java.time.Instant

@Composable
private fun GrillModesUiContent(
    modeState: State<Any?>,
    appliance: State<DisplayablePairedAppliance?>,
    shutDownCountdown: State<Duration?>,
    showContent: State<Boolean>,
    launchPadState: State<Any?>,
    temperatureUnit: State<TemperatureUnit>,
    lastSeen: State<Instant?>,
    temperatureState: State<Any?>,
    noticeState: State<Any?>,
    updatesState: State<Any?>,
    cardState: State<Any?>,
    onTargetSelected: (CookTarget) -> Unit,
    onNavigate: (Any?) -> Unit,
    guidanceState: State<Any?>,
    guidanceProgress: State<Any?>,
    showPrompt: State<Boolean>,
    clock: Clock,
    onGuidanceEvent: (Any?) -> Unit,
    onGuidanceStepChanged: (Any?, Any?) -> Unit,
    onGuidanceTimerChanged: (Any?, Any?, Any?) -> Unit,
    onGuidanceAction: (Any?) -> Unit,
    onGuidanceDismissed: (Any?) -> Unit,
    onGuidanceEdited: (Any?, Any?) -> Unit,
    onGuidanceOption: (Any?) -> Unit,
    onGuidanceClosed: (Any?) -> Unit,
    onTemperatureClick: (Any?) -> Unit,
    onTargetConfirmed: () -> Unit,
    onPromptAction: () -> Unit,
    onApplianceUpdate: (Any?) -> Unit,
) {
    val context = LocalContext.current
    // A missing appliance falls into UNKNOWN, which takes the same permission-and-connection path
    // as IDLE and ACTIVE.
    val state = appliance.value?.state ?: DeviceState.UNKNOWN
    // rememberSaveable keeps the flag across configuration changes, but the next line overwrites
    // it from the system on every composition.
    val permissionsGranted = rememberSaveable { mutableStateOf(false) }
    val applianceName = resolveApplianceName(appliance.value)
    // Re-reading the real permission status on each composition keeps the flag in step with grants
    // or revocations made outside the app.
    setDisplayed(permissionsGranted, hasRequiredPermissions(context))
    // The launcher must be registered unconditionally during composition, before the when below,
    // even though only the permission card launches it.
    val permissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissionsMap ->
        // Only mark as granted when every requested permission was accepted
        if (permissionsMap.values.reduceOrNull { acc, granted -> acc && granted } == true) {
            setDisplayed(permissionsGranted, true)
        }
    }
    when (state) {
        DeviceState.SHUTTING_DOWN -> {
            // Without a countdown duration, the static shutdown card is shown instead of the live
            // one.
            shutDownCountdown.value?.let { duration ->
                StopCookCountDownCard(
                    stringResource(R.string.shutdown_grill_card_title),
                    stringResource(
                        R.string.shutdown_grill_card_countdown_description,
                        countDownSeconds(duration.toMillis()),
                    ),
                    stringResource(R.string.shutdown_grill_card_power_off),
                )
            } ?: GrillShutDownCard(R.string.shutdown_grill_card_title, R.string.shutdown_grill_card_desc)
        }

        DeviceState.OFF -> GrillShutDownCard(R.string.power_off_card_title, R.string.power_off_card_desc)

        DeviceState.UNKNOWN, DeviceState.IDLE, DeviceState.ACTIVE -> {
            // Until permissions are granted, only the permission card is shown, and none of the
            // appliance cards below.
            if (!invokeIfEnabled(permissionsGranted)) {
                askPermissionsCard(applianceName) {
                    permissionsLauncher.launch(Permissions.requiredPermissions())
                }
            } else {
                // remember has no keys, so this derived state keeps reading the first appliance
                // State object it was given. It recomputes only when the state it reads changes.
                val isConnected = remember { derivedStateOf { applianceConnected(appliance) } }
                // The Bluetooth card replaces everything only when both values are false. With
                // showContent true and no connection, the content cards still render, and
                // grillLastSeenCard and grillModeCard receive isConnected as false.
                if (!showContent.value && !isConnected.value) {
                    enableBluetoothCard()
                } else {
                    ApplianceUpdates(updatesState, appliance, onApplianceUpdate)
                    StateNotice(noticeState)
                    grillLastSeenCard(lastSeen.value, isConnected.value)
                    portableTemperatureCard(appliance, temperatureState, temperatureUnit, onTemperatureClick)
                    grillModeCard(
                        isConnected.value,
                        modeState,
                        temperatureState,
                        appliance,
                        temperatureUnit,
                        cardState,
                    ) { onGrillModeCardClicked(onNavigate) }
                    launchPadCard(launchPadState, onNavigate)
                    // The prompt card is optional and sits between the launch pad and the guidance
                    // content.
                    if (showPrompt.value) {
                        ActionPromptCard(onPromptAction)
                    }
                    GuidanceContent(
                        guidanceState,
                        guidanceProgress,
                        temperatureUnit.value,
                        clock,
                        onGuidanceEvent,
                        onGuidanceStepChanged,
                        onGuidanceTimerChanged,
                        onGuidanceAction,
                        onGuidanceDismissed,
                        onGuidanceEdited,
                        onTargetSelected,
                        onGuidanceOption,
                        onGuidanceClosed,
                        { target: CookTarget -> onCookTargetChosen(onTargetSelected, onTargetConfirmed, target) },
                        onNavigate,
                    )
                }
            }
        }
    }
}

private fun showConfirmation(showConfirmation: MutableState<Boolean>) {
    showConfirmation.value = true
}

private fun requestConfirmation(showConfirmation: MutableState<Boolean>) {
    showConfirmation.value = true
}

/**
 * The dialog flag is cleared before onStop runs, so the confirmation closes even if onStop changes
 * other state.
 */
private fun resetCookSession(showConfirmation: MutableState<Boolean>, onStop: () -> Unit) {
    showConfirmation.value = false
    onStop()
}

/**
 * Reads the permission flag. The name does not gate any invocation.
 */
private fun invokeIfEnabled(enabled: MutableState<Boolean>): Boolean = enabled.value

private fun dismissConfirmation(showConfirmation: MutableState<Boolean>) {
    showConfirmation.value = false
}

/**
 * Used both for the system permission check and for the launcher result. The last writer in a
 * composition wins.
 */
private fun setDisplayed(displaying: MutableState<Boolean>, accepted: Boolean) {
    displaying.value = accepted
}

/**
 * The aliased isConnected extension is called on a nullable receiver, so a null appliance is
 * passed to it as is.
 */
private fun isPairedApplianceConnected(appliance: State<DisplayablePairedAppliance?>): Boolean =
    appliance.value.isApplianceConnected()

private fun isEnabled(enabled: State<Boolean>): Boolean = enabled.value

private fun confirmProbeSelection(
    selectionSource: MutableState<ProbeSelectionSource>,
    onAlert: () -> Unit,
) {
    // onAlert fires only when the selection came from the pre-alert prompt. Because the source is
    // then set to PROBE_SELECTED, a second call does not fire it again.
    if (selectionSource.value == ProbeSelectionSource.PROMPT_BEFORE_ALERT_SCREEN) {
        onAlert()
    }
    selectionSource.value = ProbeSelectionSource.PROBE_SELECTED
}

private fun selectProbe(
    onTargetSelected: (CookTarget) -> Unit,
    selectionSource: MutableState<ProbeSelectionSource>,
    target: CookTarget,
) {
    // The target is forwarded before the source is marked, so onTargetSelected still sees the
    // previous selection source.
    onTargetSelected(target)
    selectionSource.value = ProbeSelectionSource.PROBE_SELECTED
}
