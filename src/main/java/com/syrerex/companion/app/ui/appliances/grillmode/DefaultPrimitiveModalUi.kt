/*
 * Shows the modal content for the currently selected DefaultUiPrimitive. It either draws an alert,
 * timer or grill-mode screen, or calls a navigation or action callback straight away. Three
 * remembered flags drive overlays that are drawn after the main switch: a replace-timer dialog, a
 * probe-selection menu used when an alert is requested without a probe slot, and a shut-down
 * confirmation. Child screens raise these flags through lambdas, and the overlays clear them again
 * and then call onDismissRequest or onTargetSet. Cook targets are split by type, and probe slots
 * are re-keyed by target through derived state, so those lists recompute only when their source
 * state changes.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.appliances.launchpad.ProbeSelectionForTempAlerts
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.replaceTimerScreen
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TemperatureAlertScreen
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.TemperatureRangeAlertScreen
import com.syrerex.companion.app.ui.appliances.launchpad.primitives.SetupTimerScreen
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.appliance.ProbeSupportedTemperature
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.isConnected
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ShutDownBehavior
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.TimerTarget
import com.syrerex.recipe.data.ApplianceAccessoryModes

/**
 * Most inputs arrive as State objects, and several are passed unread to child screens, which read
 * the current values themselves.
 */
@Composable
internal fun DefaultPrimitiveModalUi(
    applianceCavityInfo: State<ApplianceCavityInfo>,
    primitive: State<DefaultUiPrimitive?>,
    shutDownBehavior: State<ShutDownBehavior>,
    shutDownDialog: State<ShutDownDialogState?>,
    pairedAppliance: State<DisplayablePairedAppliance?>,
    cookTargets: State<List<CookTargetInfo>>,
    temperatureUnit: State<TemperatureUnit>,
    probeSlot: State<DisplayableProbeSlot?>,
    activeGrillMode: State<ApplianceGrillMode?>,
    cookTarget: State<CookTarget?>,
    probeSlots: State<Map<CookTarget, DisplayableProbeSlot>>,
    supportedTemperature: State<ProbeSupportedTemperature?>,
    hasActiveTimer: State<Boolean>,
    onDismissRequest: () -> Unit,
    onSetTimer: (Int, TimerTarget) -> Unit,
    onShutDown: () -> Unit,
    onKnobLightsClick: () -> Unit,
    onCookTargetSelected: (CookTarget?) -> Unit,
    onSetTemperatureAlert: (Temperature, ProbeTarget) -> Unit,
    onSetTemperatureRangeAlert: (ProbeTarget, Temperature, Temperature) -> Unit,
    onGrillModeSelect: (ApplianceGrillMode) -> Unit,
    onRecipesClick: (String) -> Unit,
    onDonenessClick: (String) -> Unit,
    onTargetSet: () -> Unit,
    onSetupProbeClick: () -> Unit,
    onSetupRemoteDisplayClick: () -> Unit
) {
    // When true, the replace-timer dialog below is shown; SetupTimerScreen sets it, and both of
    // that dialog's callbacks clear it.
    val dialogState = remember { mutableStateOf(false) }
    // PROBE_SELECTED means the probe-selection menu is hidden, and any other value shows
    // ProbeSelectionForTempAlerts further down.
    val probeSelectionMenu = remember { mutableStateOf(ProbeSelectionSource.PROBE_SELECTED) }
    // The State object itself is handed to GrillModesListScreen, so the grill-mode list and the
    // shut-down switch share one flag.
    val shutDownDialogState = remember { mutableStateOf(false) }
    val nonNullAppliance = pairedAppliance.value
    // False when no appliance is paired or the paired one is not connected; the alert screens
    // receive this value.
    val isStateReady = nonNullAppliance != null && nonNullAppliance.isConnected()
    val uiPrimitive by primitive
    val currentProbeSlot by probeSlot
    val currentCookTarget by cookTarget
    val currentSupportedTemperature by supportedTemperature
    // The alerts list the probe targets and the timer screens the timers.
    val probeTargets = remember { derivedStateOf { cookTargets.value.filterIsInstance<ProbeTargetInfo>() } }
    val timerTargets = remember { derivedStateOf { cookTargets.value.filterIsInstance<TimerTargetInfo>() } }
    // Each slot is keyed by its own target, so slot A with target X becomes X to slot A; if two
    // slots share a target, the later one wins.
    val probeSlotsByTarget = remember { derivedStateOf { probeSlots.value.values.associateBy { it.target } } }

    // A null primitive draws nothing here, but any overlay flag that is already raised still shows
    // below.
    when (uiPrimitive) {
        DefaultUiPrimitive.TEMP_ALERT -> {
            // With no probe slot, the alert screen is skipped and the probe-selection menu is
            // raised instead; picking a target there resets the flag to PROBE_SELECTED.
            if (currentProbeSlot == null) {
                probeSelectionMenu.value = ProbeSelectionSource.PROMPT_BEFORE_ALERT_SCREEN
            } else {
                // Without a supported temperature, nothing is drawn for this primitive.
                currentSupportedTemperature?.let { temperature ->
                    TemperatureAlertScreen(
                        temperature,
                        isStateReady,
                        currentProbeSlot,
                        temperatureUnit,
                        probeTargets,
                        onSetTemperatureAlert,
                        { slot: DisplayableProbeSlot? -> onCookTargetSelected(slot?.target) },
                        onDismissRequest,
                        onTargetSet,
                        {
                            // Lets the alert screen reopen probe selection so the user can change
                            // probes.
                            probeSelectionMenu.value = ProbeSelectionSource.PROMPT_BEFORE_ALERT_SCREEN
                        },
                    )
                }

            }
        }

        // This follows the same flow as TEMP_ALERT, but here the probe slot comes before
        // isStateReady in the argument order.
        DefaultUiPrimitive.RANGE_ALERT -> {
            if (currentProbeSlot == null) {
                probeSelectionMenu.value = ProbeSelectionSource.PROMPT_BEFORE_ALERT_SCREEN
            } else {
                currentSupportedTemperature?.let { temperature ->
                    TemperatureRangeAlertScreen(
                        temperature,
                        currentProbeSlot,
                        isStateReady,
                        temperatureUnit,
                        probeTargets,
                        onTargetSet,
                        onSetTemperatureRangeAlert,
                        onDismissRequest,
                        {
                            probeSelectionMenu.value = ProbeSelectionSource.PROMPT_BEFORE_ALERT_SCREEN
                        },
                    )
                }
            }
        }

        DefaultUiPrimitive.SET_TIMER -> {
            // The safe cast yields null when no target is selected or the target is not a
            // TimerTarget.
            val timerTarget = currentCookTarget as? TimerTarget

            SetupTimerScreen(
                timerTarget,
                cookTargets.value,
                onSetTimer,
                hasActiveTimer.value,
                {
                    // Asks for the replace-timer dialog instead of replacing the timer directly.
                    dialogState.value = true
                },
                onDismissRequest,
                onTargetSet,
            )
        }

        DefaultUiPrimitive.SHUT_DOWN -> {
            // This only raises the confirmation; the primitive is dismissed once that dialog
            // closes.
            shutDownDialogState.value = true
        }

        DefaultUiPrimitive.KNOB_LIGHTS -> {
            // Runs while this branch is being composed, without drawing any content.
            onKnobLightsClick()
        }

        DefaultUiPrimitive.GRILL_MODES -> {
            val applianceInfo = pairedAppliance.value?.info
            GrillModesListScreen(
                applianceInfo?.accessoryModes ?: ApplianceAccessoryModes(),
                applianceInfo?.grillModes ?: emptyList(),
                shutDownBehavior,
                applianceCavityInfo,
                activeGrillMode,
                shutDownDialogState,
                onDismissRequest,
                onGrillModeSelect,
                {
                    // Raises the same shut-down confirmation used by the SHUT_DOWN primitive.
                    shutDownDialogState.value = true
                },
            )
        }

        DefaultUiPrimitive.RECIPES -> {
            // The primitive is dismissed before navigating; the probe slot is empty when no probe
            // slot is selected.
            onDismissRequest()
            // A slot number of 2 is passed as "2", and when there is no slot or slot number the
            // value is empty.
            onRecipesClick(
                currentProbeSlot?.slotNumber?.toString().orEmpty()
            )
        }

        DefaultUiPrimitive.DONENESS_GUIDE -> {
            onDismissRequest()
            onDonenessClick(
                currentProbeSlot?.slotNumber?.toString().orEmpty()
            )
        }

        DefaultUiPrimitive.SETUP_PROBE -> {
            onSetupProbeClick()
        }

        DefaultUiPrimitive.SETUP_REMOTE_DISPLAY -> {
            onSetupRemoteDisplayClick()
        }

        null -> Unit
    }

    if (dialogState.value) {
        // Confirming closes the dialog and then calls onTargetSet, while cancelling only closes
        // it.
        replaceTimerScreen(
            timerTargets,
            hasActiveTimer.value,
            onSetTimer,
            {
                dialogState.value = false
                onTargetSet()
            },
            { dialogState.value = false },
        )
    }

    if (probeSelectionMenu.value != ProbeSelectionSource.PROBE_SELECTED) {
        // True only when an appliance is paired and reports itself connected.
        val hasProbe by remember { derivedStateOf { pairedAppliance.value?.isConnected() == true } }

        ProbeSelectionForTempAlerts(
            hasProbe,
            currentProbeSlot?.target,
            cookTargets,
            temperatureUnit,
            probeSlotsByTarget,
            {
                // Dismissing the menu closes the menu and the whole primitive.
                probeSelectionMenu.value = ProbeSelectionSource.PROBE_SELECTED
                onDismissRequest()
            },
            { target: CookTarget ->
                onCookTargetSelected(target)
                // The selected target is reported before the menu closes, so the parent can update
                // the probe slot.
                probeSelectionMenu.value = ProbeSelectionSource.PROBE_SELECTED
            },
        )
    }

    if (shutDownDialogState.value) {
        // The primitive is dismissed only when the dialog came from SHUT_DOWN, so cancelling from
        // GRILL_MODES leaves the mode list open.
        val dismissShutDownDialog = {
            shutDownDialogState.value = false
            if (uiPrimitive == DefaultUiPrimitive.SHUT_DOWN) onDismissRequest()
        }
        // When no dialog content is provided, the flag stays raised but nothing is shown.
        shutDownDialog.value?.let { dialog ->
            WeberAlertDialog(
                title = stringResource(dialog.title),
                message = stringResource(dialog.description),
                confirmText = stringResource(dialog.confirmButton),
                dismissText = stringResource(dialog.dismissButton),
                onConfirm = {
                    onShutDown()
                    dismissShutDownDialog()
                },
                onDismiss = dismissShutDownDialog,
            )
        }
    }
}
