package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.syrerex.companion.analytics.CallingContext
import com.syrerex.companion.app.ui.appliances.launchpad.PrimitiveAlert
import com.syrerex.companion.app.ui.appliances.portables.ProbeSetupMenu
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.helpers.Primitive
import com.syrerex.model.CookMode
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature

/**
 * Collects the view model's state flows and hands them to the dashboard, sheets and dialogs. The
 * only local UI state is whether the probe setup menu and the shutdown alert are shown.
 */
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
    // inside the children, and this function only reads userSelectedCookTargets.value.
    val availableAppliances = viewModel.displayablePairedAppliancesState.collectAsState()
    val linkedApplianceId = viewModel.linkedAppliancesState.collectAsState()
    val applianceCavityInfo = viewModel.applianceCavityInfoState.collectAsState()
    val grillModeStatus = viewModel.bluetoothState.collectAsState()
    val graphData = viewModel.applianceGraphDataState.collectAsState()
    val primitives = viewModel.primitiveUisState.collectAsState()
    val showPrimitiveAlert = viewModel.selectedPrimitiveState.collectAsState()
    val cooksProbeCount = viewModel.probeCountState.collectAsState()
    val shutDownAction = viewModel.shutDownDialogBehaviorState.collectAsState()
    val shutDownDialog = viewModel.shutDownDialogState.collectAsState()
    val shutdownCountDown = viewModel.stopCookingCountdownState.collectAsState()
    val selectedApplianceBluetoothState = viewModel.bluetoothStateFlow.collectAsState()
    val selectedApplianceLinkedId = viewModel.selectedApplianceLinkedIdState.collectAsState()
    val hardwareErrors = viewModel.hardwareErrorsState.collectAsState()
    val otaNotification = viewModel.otaNotificationState.collectAsState()
    val errorState = viewModel.errorStateFlow.collectAsState()
    val cookTargetInfo = viewModel.cookTargetsInfoState.collectAsState()
    val setupPrimitives = viewModel.probeSetupPrimitivesState.collectAsState()
    val applianceMetadata = viewModel.applianceMetadataState.collectAsState()
    val userSelectedCookTargets = viewModel.userSelectedProbeTargetState.collectAsState()
    val ignitionRequired = viewModel.grillIgnitionRequiredState.collectAsState()
    val cookingApplianceId = viewModel.activeGrillModeState.collectAsState()
    val burnerDetails = viewModel.burnerDetailsState.collectAsState()
    // Held with remember, not rememberSaveable, so it resets to false when the activity is
    // recreated.
    var shouldShowShutdownAlert by remember { mutableStateOf(false) }
    val recipeCards = viewModel.guidanceCardsState.collectAsState()
    val selectedCookTargets = viewModel.cookTargetDetailsState.collectAsState()
    // Whether the probe setup menu is shown.
    var pairedUId by remember { mutableStateOf(false) }
    val linkedCookTarget = viewModel.selectedGrillModeState.collectAsState()
    val setupMenuPrimitives = viewModel.setupMenuPrimitivesState.collectAsState()
    val buttonsDisabled = viewModel.timerBusyState.collectAsState()
    val timerRuns = viewModel.displayableProbeSlotsState.collectAsState()
    val showSetupGhostTimerButton = viewModel.ghostProbeCardState.collectAsState()
    // Only tells the view model to dismiss probe setup. It does not clear pairedUId, so callers
    // that also hide the menu must reset the flag themselves.
    val onProbeSetupDismissed = { viewModel.dismissProbeSetup() }
    val ghostTimerCard = viewModel.selectedCookTargetState.collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Arguments are positional, and several lambdas share the type () -> Unit. Swapping two of
        // them still compiles but wires the wrong action.
        showGrillModeScreen(
            ignitionRequired,
            linkedApplianceId,
            availableAppliances,
            applianceCavityInfo,
            grillModeStatus,
            graphData,
            primitives,
            shutDownDialog,
            shutdownCountDown,
            selectedApplianceBluetoothState,
            selectedApplianceLinkedId,
            hardwareErrors,
            burnerDetails,
            recipeCards,
            selectedCookTargets,
            cookTargetInfo,
            buttonsDisabled,
            viewModel.clock,
            backClicked,
            onSettingsClicked,
            viewModel::selectAppliance,
            viewModel::dismissHardwareErrors,
            onMoreTapped,
            { primitive: DefaultUiPrimitive ->
                viewModel.handlePrimitiveAction(primitive, CallingContext.GRILL_DASHBOARD)
            },
            viewModel::updateSelectedCookTarget,
            viewModel::setProbeTargetTemperature,
            viewModel::setTemperatureRange,
            viewModel::updateGrillModeSelection,
            onRecipeSelected,
            onRecipeRestart,
            addRecipe,
            { target: PortableProbeTarget ->
                viewModel.updateSelectedCookTarget(target)
                // The chosen target is sent to the view model before the menu is opened.
                pairedUId = true
            },
            { pairedUId = true },
            onSelectGhostProbeCard,
            onOpenDonenessGuide,
            onStartOtaUpdate
        )
    }

    if (pairedUId) {
        ProbeSetupMenu(
            linkedCookTarget,
            {
                // Both steps are needed. Clearing the flag removes the menu from composition, and
                // the callback resets the view model's side.
                pairedUId = false
                onProbeSetupDismissed()
            },
            { primitive: Primitive -> viewModel.onProbeSetupPrimitiveClicked(primitive) }
        )
    }

    // Positional arguments again: the pairedUId open and close lambdas, and the three that follow,
    // must stay in this order.
    GrillModeSheets(
        applianceCavityInfo,
        showPrimitiveAlert,
        cooksProbeCount,
        shutDownAction,
        availableAppliances,
        errorState,
        grillModeStatus,
        setupPrimitives,
        ignitionRequired,
        setupMenuPrimitives,
        timerRuns,
        ghostTimerCard,
        showSetupGhostTimerButton,
        onProbeSetupDismissed,
        viewModel::setTimer,
        viewModel::shutDownGrill,
        viewModel::toggleKnobLights,
        viewModel::updateSelectedCookTarget,
        viewModel::setProbeTargetTemperature,
        viewModel::setTemperatureRange,
        viewModel::updateGrillModeSelection,
        addRecipe,
        onOpenDonenessGuide,
        { pairedUId = true },
        { pairedUId = false },
        {
            // Probe setup is dismissed before handing off to remote display setup.
            onProbeSetupDismissed()
            onRemoteDisplaySetup()
        }
    )

    OtaNotificationDialog(
        otaNotification,
        availableAppliances,
        { viewModel.dismissOtaNotification() }
    )

    StartCookDialog(
        applianceCavityInfo,
        applianceMetadata,
        grillModeStatus,
        cookingApplianceId,
        availableAppliances,
        { viewModel.dismissCookSettings() },
        { cookMode: CookMode, temperature: Temperature, intensity: SimpleIntensity, cookTargets ->
            if (userSelectedCookTargets.value) {
                // While user-selected targets are active, the start request is dropped, not
                // queued. Only the alert is raised, and the user must start again.
                shouldShowShutdownAlert = true
            } else {
                // Probe setup is dismissed only after a cook has actually been started.
                viewModel.startCook(cookMode, temperature, intensity, cookTargets)
                onProbeSetupDismissed()
            }
        }
    )

    // The alert also checks the current selection state, so it hides as soon as the view model
    // reports no user-selected targets.
    if (shouldShowShutdownAlert && userSelectedCookTargets.value) {
        PrimitiveAlert(
            applianceDisplayName(availableAppliances.value),
            { shouldShowShutdownAlert = false }
        )
    }
}
