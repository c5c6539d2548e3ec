/*
 * Builds the grill mode screen from its view model. It collects each view model flow into Compose
 * State and hands the holders to the dashboard, the modal, the update alert and the grill mode
 * layers. It turns their user actions back into view model calls. Two local flags link the layers:
 * pairedUId shows the probe setup menu, and shouldShowShutdownAlert shows the ignite alert. Most
 * actions select a primitive through setSelectedPrimitive, with GRILL_DASHBOARD or PROBE_SETUP as
 * calling context.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.syrerex.companion.analytics.CallingContext
import com.syrerex.companion.app.ui.appliances.launchpad.IgniteGrillAlert
import com.syrerex.companion.app.ui.appliances.portables.ProbeSetupMenu
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.helpers.Primitive
import com.syrerex.companion.app.ui.guidance.GuidanceCards
import com.syrerex.model.CookTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.ValveData
import com.syrerex.recipe.data.ApplianceGrillMode

@Composable
fun GrillModeScreen(
    viewModel: GrillModeViewModel,
    backClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onMoreTapped: () -> Unit,
    addRecipe: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onRecipeRestart: (String, String) -> Unit,
    onOpenDonenessGuide: (String) -> Unit,
    onSelectGhostProbeCard: () -> Unit,
    onRemoteDisplaySetup: () -> Unit,
    onStartOtaUpdate: (String?) -> Unit,
) {
    // The State holders themselves are passed down, not their values. That way the reads happen
    // inside the children, and this function only reads ignitionRequired.value.
    val availableAppliances = viewModel.getDisplayablePairedAppliancesState().collectAsState()
    val linkedApplianceId = viewModel.getLinkedAppliancesState().collectAsState()
    val applianceCavityInfo = viewModel.getApplianceCavityInfoState().collectAsState()
    val primitives = viewModel.getPrimitiveUisState().collectAsState()
    // This holds the selected primitive and is only passed on to DefaultPrimitiveModalUi.
    val showPrimitiveAlert = viewModel.getSelectedPrimitiveState().collectAsState()
    val shutDownAction = viewModel.getShutDownDialogBehaviorState().collectAsState()
    val shutDownDialog = viewModel.getShutDownDialogState().collectAsState()
    val shutdownCountDown = viewModel.getStopCookingCountdownState().collectAsState()
    val applianceStatuses = viewModel.getApplianceStatusesState().collectAsState()
    val hardwareErrors = viewModel.getHardwareErrorsState().collectAsState()
    val otaNotification = viewModel.getOtaNotificationState().collectAsState()
    val errorState = viewModel.getErrorStateFlow().collectAsState()
    val cookTargetInfo = viewModel.getCookTargetsInfoState().collectAsState()
    val setupPrimitives = viewModel.getProbeSetupPrimitivesState().collectAsState()
    val lastSeen = viewModel.getApplianceMetadataState().collectAsState()
    val recipeCards = viewModel.getGuidanceCardsState().collectAsState()
    val graphData = viewModel.getGrillModeInstructionsState().collectAsState()
    val userSelectedCookTargets = viewModel.getUserSelectedProbeTargetState().collectAsState()
    // The start callback reads this when it runs, not when it is composed, so a start press always
    // checks the latest ignition state.
    val ignitionRequired = viewModel.getGrillIgnitionRequiredState().collectAsState()
    val cookingApplianceId = viewModel.getActiveGrillModeState().collectAsState()
    val burnerStatus = viewModel.getBurnerStatusState().collectAsState()
    // The valves as the grill mode screens set them, from the burners' target intensities.
    val valveData = remember { derivedStateOf { burnerStatus.value.collectValveData() } }
    val temperatureUnit = viewModel.getTemperatureUnitState().collectAsState()
    // Unlike the other holders, this one is given an explicit initial value and holds null until
    // the flow first emits.
    val supportedTemperature = viewModel.getSupportedTemperaturesState().collectAsState(null)
    // Kept only while this screen stays composed; plain remember is not saved, so recreating the
    // screen resets it to false.
    var shouldShowShutdownAlert by remember { mutableStateOf(false) }
    // Whether the probe setup menu is shown.
    var pairedUId by remember { mutableStateOf(false) }
    // The selected grill mode, which only GrillModePrimitives receives.
    val linkedCookTarget = viewModel.getSelectedGrillModeState().collectAsState()
    val buttonsDisabled = viewModel.getTimerBusyState().collectAsState()
    // Indexed by probe target to find its slot; the modal uses it, and so does the recipe restart
    // lookup below.
    val timerRuns = viewModel.getDisplayableProbeSlotsState().collectAsState()
    val showSetupGhostTimerButton = viewModel.getGhostProbeCardState().collectAsState()
    // Only tells the view model to dismiss the selected primitive. It does not clear pairedUId, so
    // callers that also hide the menu must reset the flag themselves.
    val onProbeSetupDismissed = { viewModel.setSelectedPrimitive(null, null) }
    // The selected cook target, passed to the modal as its ghost timer card.
    val ghostTimerCard = viewModel.getSelectedCookTargetState().collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // The arguments are positional. The first primitive lambda selects any primitive, and the
        // second always selects GRILL_MODES, both with GRILL_DASHBOARD context.
        showGrillModeScreen(
            availableAppliances,
            applianceStatuses,
            applianceCavityInfo,
            cookingApplianceId,
            temperatureUnit,
            burnerStatus,
            linkedApplianceId,
            primitives,
            hardwareErrors,
            otaNotification,
            showSetupGhostTimerButton,
            shutdownCountDown,
            lastSeen,
            backClicked,
            onSettingsClicked,
            { primitive: DefaultUiPrimitive ->
                viewModel.setSelectedPrimitive(primitive, CallingContext.GRILL_DASHBOARD)
            },
            { viewModel.setSelectedPrimitive(DefaultUiPrimitive.GRILL_MODES, CallingContext.GRILL_DASHBOARD) },
            onSelectGhostProbeCard,
            onStartOtaUpdate,
            { target: PortableProbeTarget? ->
                viewModel.setSelectedCookTarget(target)
                // The target is set on the view model before the flag opens the menu, so the
                // menu's first composition already sees it; a null target still opens the menu.
                pairedUId = true
            },
            {
                // Composed wherever showGrillModeScreen calls this content lambda. A recipe
                // restart looks up the target's slot. For example, a target in slot 2 sends "2",
                // and a null or unmapped target sends the empty string.
                GuidanceCards(
                    recipeCards,
                    graphData,
                    temperatureUnit.value,
                    viewModel.getClock(),
                    EndRecipeHandler(viewModel),
                    CancelCookingHandler(viewModel),
                    { applianceId: String, target: CookTarget, targetTime: Int ->
                        // Only timers can be restarted.
                        (target as? TimerTarget)?.let { RestartTimerHandler(viewModel)(applianceId, it, targetTime) }
                    },
                    CompleteCookSessionHandler(viewModel),
                    onRecipeSelected,
                    { recipeId: String, target: ProbeTarget? ->
                        onRecipeRestart(recipeId, target?.let { timerRuns.value[it]?.slotNumber }?.toString().orEmpty())
                    },
                    viewModel::setSelectedCookTarget,
                    addRecipe,
                    onOpenDonenessGuide,
                    // The target is already selected, so the probe setup menu opens for it.
                    { pairedUId = true },
                    { primitive: DefaultUiPrimitive ->
                        viewModel.setSelectedPrimitive(primitive, CallingContext.GRILL_DASHBOARD)
                    },
                )
            }
        )
    }

    // Choices made in the menu select primitives with PROBE_SETUP context and leave it open.
    // Dismissing the menu resets the flag first and then clears the selected primitive.
    if (pairedUId) {
        ProbeSetupMenu(
            setupPrimitives,
            {
                pairedUId = false
                onProbeSetupDismissed()
            },
            { primitive: Primitive -> viewModel.setSelectedPrimitive(primitive.type, CallingContext.PROBE_SETUP) }
        )
    }

    // Of the last three lambdas, the first opens the probe setup menu and the second only hides
    // it, without telling the view model. The third clears the selected primitive and then starts
    // remote display setup.
    DefaultPrimitiveModalUi(
        applianceCavityInfo,
        showPrimitiveAlert,
        shutDownAction,
        shutDownDialog,
        availableAppliances,
        cookTargetInfo,
        temperatureUnit,
        userSelectedCookTargets,
        cookingApplianceId,
        ghostTimerCard,
        timerRuns,
        supportedTemperature,
        buttonsDisabled,
        onProbeSetupDismissed,
        viewModel::setTimer,
        viewModel::shutDownGrill,
        viewModel::toggleKnobLights,
        viewModel::setSelectedCookTarget,
        viewModel::setProbeTargetTemperature,
        viewModel::setTemperatureRange,
        viewModel::setSelectedGrillMode,
        addRecipe,
        onOpenDonenessGuide,
        { pairedUId = true },
        { pairedUId = false },
        {
            // The selected primitive is cleared before onRemoteDisplaySetup runs.
            onProbeSetupDismissed()
            onRemoteDisplaySetup()
        }
    )

    // Gets the error state and appliances, and its dismiss callback clears the error through the
    // view model.
    UpdateRequiredAlert(
        errorState,
        availableAppliances,
        { viewModel.clearError() }
    )

    // Gets the derived valveData rather than burnerStatus, and its dismiss callback clears the
    // selected grill mode.
    GrillModePrimitives(
        applianceCavityInfo,
        linkedCookTarget,
        temperatureUnit,
        availableAppliances,
        valveData,
        { viewModel.setSelectedGrillMode(null) },
        { grillMode: ApplianceGrillMode, temperature: Temperature?, intensity: SimpleIntensity?, valves: List<ValveData>? ->
            if (ignitionRequired.value) {
                // While the grill must be ignited first, the start request is dropped, not
                // queued. Only the alert is raised, and the user must start again.
                shouldShowShutdownAlert = true
            } else {
                // The grill mode and the grill modes list are closed only after a cook has been
                // started. A mode without a cook mode of its own can't be started.
                grillMode.cookMode?.let { viewModel.setCookMode(it, temperature, intensity, valves) }
                viewModel.setSelectedGrillMode(null)
                onProbeSetupDismissed()
            }
        }
    )

    // The alert also checks the current ignition state, so it hides as soon as the view model
    // reports that no ignition is required.
    if (shouldShowShutdownAlert && ignitionRequired.value) {
        // The title is the appliance's bestDisplayName, or the empty string with no appliance.
        // Dismissing resets the flag, so only another blocked start can show the alert again.
        IgniteGrillAlert(
            availableAppliances.value?.bestDisplayName.orEmpty(),
            { shouldShowShutdownAlert = false }
        )
    }
}
