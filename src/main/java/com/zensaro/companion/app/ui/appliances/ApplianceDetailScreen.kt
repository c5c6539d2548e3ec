/*
 * Renders the detail screen for one connected appliance, covering its live cook status, the
 * dashboard, and the dialogs and sheets for each control action. The first ApplianceDetailScreen
 * overload collects flows from ApplianceDetailsViewModel and SettingsViewModel into Compose state
 * and passes them, together with the view model's methods as callbacks, to the second, stateless
 * overload. That overload picks a layout by orientation: a header that collapses over the
 * scrolling dashboard in portrait, or the dashboard alone in landscape. A saveable
 * primitiveUiState selects which action UI is shown, and local boolean flags control the
 * confirmation dialogs. Each dialog callback hides its flag and usually resets the primitive to
 * NONE. The smaller composables and needsCavityTempSetup are the pieces this flow is built from.
 */
package com.zensaro.companion.app.ui.appliances

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.theme.MutedTextColor
import com.zensaro.common.theme.PrimaryFontFamily
import com.zensaro.common.theme.SecondaryFontFamily
import com.zensaro.common.ui.errors.UserVisibleError
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.companion.app.ui.appliances.dashboard.Dashboard
import com.zensaro.companion.app.ui.appliances.dashboard.DashboardContent
import com.zensaro.companion.app.ui.appliances.launchpad.CavityTargetRequiredAlert
import com.zensaro.companion.app.ui.appliances.launchpad.IgniteGrillToStartSmokeBoostAlert
import com.zensaro.companion.app.ui.appliances.launchpad.SetTemperatureOnDeviceAlert
import com.zensaro.companion.app.ui.appliances.launchpad.StartSmokeBoostAlert
import com.zensaro.companion.app.ui.appliances.launchpad.StopSmokeBoostAlert
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.ManualModeScreen
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.ReplaceTimerScreen
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.SetTargetTemperature
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.TemperatureAlert
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.TemperatureRangeAlert
import com.zensaro.companion.app.ui.appliances.launchpad.primitives.TimerScreen
import com.zensaro.companion.app.ui.guidance.previewCookTarget
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import com.zensaro.companion.app.ui.modelDisplayName
import com.zensaro.companion.app.ui.settings.SettingsViewModel
import com.zensaro.companion.app.ui.widgets.PermissionAlert
import com.zensaro.companion.helpers.hasBurners
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.CollapsibleHeaderScreen
import com.zensaro.companion.widgets.HeaderConstants
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.NavigateUpButton
import com.zensaro.cook.CavityTempStatus
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.BurnerIntensity
import com.zensaro.model.CavityInfo
import com.zensaro.model.CloudConnStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookTarget
import com.zensaro.model.DeviceHardwareErrors
import com.zensaro.model.DeviceState
import com.zensaro.model.FuelIndicator
import com.zensaro.model.FuelPercent
import com.zensaro.model.IRIntensity
import com.zensaro.model.OtherApplianceCapabilities
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TimerTarget
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.permissions.hasRequiredPermissions
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.recipe.data.ErrorCode
import com.syrerex.connect.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.lighthousegames.logging.logging
import java.time.Duration
import java.time.Instant
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Used as the size of the smoke-boost status icon in ApplianceCookStatus, not as spacing between
 * layout sections.
 */
private val SectionSpacing = 15.dp

/**
 * Logs a debug line when a primitive is selected that this screen does nothing with.
 */
private val logger = logging()

/**
 * Shows the target temperature and then the current temperature in one row, with the current value
 * drawn in the muted color. The unit is passed as a State and read here, so a unit change is
 * picked up when this composable reads it rather than by its caller.
 */
@Composable
fun CavityTargetTemp(
    target: Temperature?,
    current: Temperature?,
    temperatureUnitState: State<TemperatureUnit>
) {
    val temperatureUnit by temperatureUnitState
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both temperatures use the same 28sp size for their first two text styles. The third
        // style passed to TemperatureWidget is smaller, at 17sp.
        val fontSize = 28.sp
        TemperatureWidget(
            target,
            temperatureUnit,
            AppTheme.typography.body.copy(fontSize = fontSize, fontFamily = PrimaryFontFamily),
            AppTheme.typography.body.copy(fontSize = fontSize, fontFamily = SecondaryFontFamily),
            AppTheme.typography.body.copy(fontSize = 17.sp, fontFamily = PrimaryFontFamily),
            modifier = Modifier
        )
        Spacer(modifier = Modifier.width(4.dp))
        TemperatureWidget(
            current,
            temperatureUnit,
            AppTheme.typography.body.copy(color = MutedTextColor, fontSize = fontSize, fontFamily = PrimaryFontFamily),
            AppTheme.typography.body.copy(color = MutedTextColor, fontSize = fontSize, fontFamily = SecondaryFontFamily),
            AppTheme.typography.body.copy(color = MutedTextColor, fontSize = 17.sp, fontFamily = PrimaryFontFamily),
            modifier = Modifier
        )
    }
}

/**
 * Draws the "dashboard" label between two horizontal rules. Each rule has weight 1f, so the two
 * split the leftover row width equally and the label stays centered.
 */
@Composable
fun DashboardDivider() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = JuneCommonDimensions.spacingXSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(modifier = Modifier.weight(1f).padding(horizontal = 24.dp))
        Text(
            text = stringResource(id = R.string.appliance_details_dashboard),
            fontSize = 20.sp,
            fontFamily = PrimaryFontFamily
        )
        Divider(modifier = Modifier.weight(1f).padding(horizontal = 24.dp))
    }
}

/**
 * Puts the manual-mode label on the left and the burner intensity level on the right. The weighted
 * Spacer pushes the level to the far edge.
 */
@Composable
fun ManualModeIntensity(intensity: BurnerIntensity) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.manual_mode_text),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PrimaryFontFamily
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(R.string.manual_mode_intensity, intensity.level),
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PrimaryFontFamily
        )
    }
}

/**
 * Gear button for opening settings. Its icon has a null contentDescription, so accessibility
 * services get no label for it.
 */
@Composable
fun SettingsIcon(
    onSettingsTapped: () -> Unit
) {
    IconButton(onClick = onSettingsTapped) {
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = null
        )
    }
}

/**
 * Collapsed header bar; the title fades in as the content is scrolled.
 */
@Composable
private fun Up(
    title: String,
    titleStyle: TextStyle = AppTheme.typography.title.copy(fontSize = 17.sp),
    scrollOffset: Int,
    backClicked: () -> Unit,
    onSettingsTapped: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    val density = LocalDensity.current.density
    // The expanded header height is multiplied by the screen density, so the ratio compares like
    // units against the scroll offset in pixels, and the result is capped at 1. For example, with
    // density 2 and an expanded height of 100, a 100 px offset gives alpha 0.5 and a 250 px offset
    // gives 1.
    val titleAlpha = min(1f, scrollOffset / (HeaderConstants.expandedHeight * density))

    // The padding is applied before the background, so the header color fills only the area inside
    // the content padding.
    Row(
        modifier = Modifier
            .padding(AppBarDefaults.ContentPadding)
            .background(AppTheme.colors.headerBackground)
            .heightIn(min = HeaderConstants.collapsedHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NavigateUpButton(backClicked)
        Spacer(Modifier.width(dimensions.spacingSmall))
        // Weight 1f gives the title all the width left between the back and settings buttons.
        // Longer names are cut to one line with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .alpha(titleAlpha),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle
        )
        Spacer(Modifier.width(dimensions.spacingSmall))
        SettingsIcon(onSettingsTapped = { onSettingsTapped() })
    }
}

/**
 * Turns the view model's SmokeBoostUi value into UI. Some values show an alert, and
 * START_SMOKEBOOST acts with no dialog: it sets SMOKE mode and dismisses as soon as it is
 * composed. A null value or any other value renders nothing.
 */
@Composable
fun UpdateSmokeBoost(
    smokeBoostState: State<ApplianceDetailsViewModel.SmokeBoostUi?>,
    cavityInfoState: State<CavityInfo?>,
    setSmokeBoost: (CookMode) -> Unit,
    setTargetTemp: () -> Unit,
    dismissAlert: () -> Unit
) {
    when (smokeBoostState.value) {
        ApplianceDetailsViewModel.SmokeBoostUi.START_SMOKEBOOST_ALERT -> {
            StartSmokeBoostAlert(cavityInfoState, {
                setSmokeBoost(CookMode.SMOKE)
                dismissAlert()
            }, dismissAlert)
        }
        ApplianceDetailsViewModel.SmokeBoostUi.START_SMOKEBOOST -> {
            setSmokeBoost(CookMode.SMOKE)
            dismissAlert()
        }
        // Confirming the stop alert switches the mode back to GRILL and then calls setTargetTemp.
        // In the caller, that callback hides the smoke-boost UI and opens the target-temperature
        // primitive, which is why dismissAlert is not called here.
        ApplianceDetailsViewModel.SmokeBoostUi.STOP_SMOKEBOOST_ALERT -> {
            StopSmokeBoostAlert(
                {
                    setSmokeBoost(CookMode.GRILL)
                    setTargetTemp()
                },
                dismissAlert
            )
        }
        // The ignite alert offers no action beyond closing it.
        ApplianceDetailsViewModel.SmokeBoostUi.IGNITE_GRILL_ALERT -> {
            IgniteGrillToStartSmokeBoostAlert {
                dismissAlert()
            }
        }
        else -> {}
    }
}

/**
 * Is true only when no cook mode is active and either the model is a Martini grill or the
 * appliance reports that its cavity temperature must first be set on the device. For example,
 * SmokeFire with NONE and an empty capability list gives false, and Martini with GRILL gives
 * false.
 */
fun needsCavityTempSetup(
    model: ApplianceModel,
    cookMode: CookMode,
    otherApplianceCapabilities: List<OtherApplianceCapabilities>
): Boolean {
    return cookMode == CookMode.NONE &&
        (model is ApplianceModel.Grill.Martini || otherApplianceCapabilities.contains(
            OtherApplianceCapabilities.REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST
        ))
}

/**
 * Shows the smoke-boost icon with a heating, active or cooling label for the cavity.
 */
@Composable
fun ApplianceCookStatus(
    cavityInfo: CavityInfo?,
    temperatureUnit: TemperatureUnit
) {
    // A reported cavityTempStatus always takes precedence. ACHIEVED maps to active, HEATING maps
    // to heating, and any other status maps to cooling.
    val stateResId = if (cavityInfo?.cavityTempStatus != null) {
        when (cavityInfo.cavityTempStatus) {
            CavityTempStatus.ACHIEVED -> R.string.smokeboost_active_text
            CavityTempStatus.HEATING -> R.string.smokeboost_heating_text
            else -> R.string.smokeboost_cooling_text
        }
    } else {
        // Without a reported status, derive it from the current cavity temperature
        val currentTemp = cavityInfo?.getTempForUnit(temperatureUnit)?.fahrenheit?.roundToInt()
        // The rounded Fahrenheit value picks the label. For example, 120 maps to heating, 180 to
        // active, and 220 to cooling. A null cavity or temperature, or a negative value, matches
        // neither range and also maps to cooling.
        when (currentTemp) {
            in 0..149 -> R.string.smokeboost_heating_text
            in 150..210 -> R.string.smokeboost_active_text
            else -> R.string.smokeboost_cooling_text
        }
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_icon_smokeboost),
            contentDescription = null,
            modifier = Modifier.size(SectionSpacing),
            tint = if (CommonTheme.colors.isLight) Color.Black else Color.White
        )
        Text(
            text = stringResource(stateResId),
            color = LocalContentColor.current,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Preview that feeds the stateless overload fixed sample state and no-op callbacks. The cavity
 * status is ACHIEVED, so ApplianceCookStatus takes its reported-status branch.
 */
@Composable
private fun ApplianceDetailPreview(
    smokeBoostState: State<ApplianceDetailsViewModel.SmokeBoostUi?>
) {
    val currentCavity = remember {
        mutableStateOf(
            CavityInfo(
                Temperature.ofDegrees(360),
                Temperature.ofDegrees(450),
                null,
                CavityTempStatus.ACHIEVED,
                null,
                null
            )
        )
    }
    val cookTargets = remember { mutableStateOf(listOf(previewCookTarget())) }
    val temperatureUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val connectivity = remember { mutableStateOf(ApplianceConnectivity.CONNECTING) }
    val fuelPercent = remember { mutableStateOf(FuelPercent.Known(50)) }
    val temperatureRange = remember {
        mutableStateOf(TemperatureRange(Temperature.fromDegrees(300.0), Temperature.fromDegrees(400.0)))
    }
    val hardwareError = DeviceHardwareErrors.AUGER_JAM
    val errorCode = ErrorCode("E1", 0, "", "", "")
    // A single hardware error entry, so the hardware-error state is not empty.
    val hardwareErrors = remember { mutableStateOf(mapOf(hardwareError to errorCode)) }
    val irIntensity = remember { mutableStateOf(IRIntensity.OFF) }
    val simpleIntensity = remember { mutableStateOf(BurnerIntensity.FIVE) }
    val smokeBoost = remember { mutableStateOf(ApplianceDetailsViewModel.SmokeBoostUi.START_SMOKEBOOST_ALERT) }
    val probeCount = remember { mutableIntStateOf(4) }

    // The model is SmokeFire with cook mode NONE. The Flow-returning callbacks return emptyFlow,
    // so any UI that collects them gets no values.
    ApplianceDetailScreen(
        null,
        ApplianceModel.Grill.SmokeFire,
        "Smoke Fire",
        probeCount,
        connectivity,
        WifiConnectionStatus.CONNECTED,
        CloudConnStatus.CONNECTED,
        50,
        true,
        FuelIndicator.FULL,
        fuelPercent.value,
        hardwareErrors,
        DeviceState.ACTIVE,
        CookMode.NONE,
        currentCavity,
        cookTargets,
        temperatureRange,
        Instant.ofEpochMilli(0L),
        temperatureUnit,
        true,
        null,
        {},
        smokeBoost,
        {},
        { _, _ -> },
        { _, _, _ -> emptyFlow<Any>() },
        { _, _ -> emptyFlow<Any>() },
        { _, _ -> emptyFlow<Any>() },
        simpleIntensity,
        Duration.ofMillis(60000L),
        listOf(OtherApplianceCapabilities.SUPPORTS_IGNITION_REQUEST),
        {},
        irIntensity,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    ) {
        // The dashboard slot builds DashboardContent from a new ScrollState at offset 0 instead of
        // the state the screen supplies.
        DashboardContent(
            ScrollState(0),
            currentCavity,
            cookTargets,
            temperatureUnit,
            false,
            4,
            GraphLoadingStatus.SUCCESS,
            null,
            emptyList(),
            emptyList(),
            true,
            null,
            false,
            {},
            {}
        )
    }
}

/**
 * Stateful entry point. It collects every view model flow into Compose state and delegates to the
 * stateless overload. Values that child composables read themselves are passed as State objects,
 * and the rest are unwrapped with by.
 */
@Composable
fun ApplianceDetailScreen(
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    viewModel: ApplianceDetailsViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onMoreTapped: () -> Unit,
    onSettingsTapped: () -> Unit,
    goToNowGrilling: () -> Unit,
    addRecipe: (ProbeTarget) -> Unit
) {
    val applianceInfo by viewModel.applianceInfo.collectAsState()
    val applianceModel by viewModel.applianceModel.collectAsState()
    val applianceName by viewModel.applianceName.collectAsState()
    // The value passed to collectAsState is shown until the flow first emits. Here that means 4
    // probes, OFFLINE connectivity, unknown fuel and CookMode.NONE.
    val probeCountState = viewModel.probeCount.collectAsState(4)
    val bleConnectivity = settingsViewModel.bleConnectivity.collectAsState(ApplianceConnectivity.OFFLINE)
    val wifiStatus by settingsViewModel.wifiConnectionStatus.collectAsState(null)
    val cloudStatus by settingsViewModel.cloudConnStatus.collectAsState(null)
    val msTilBatterFail by settingsViewModel.msTilBatterFail.collectAsState(null)
    val needsSettings by settingsViewModel.needsSettings.collectAsState(null)
    val fuelMinutes by settingsViewModel.fuelIndicator.collectAsState(null)
    val fuelLevel by settingsViewModel.fuelPercent.collectAsState(FuelPercent.Unknown)
    val deviceState by viewModel.deviceState.collectAsState()
    val hardwareErrorsState = viewModel.hardwareErrors.collectAsState(emptyMap())
    val lastSeen by viewModel.lastSeen.collectAsState(null)
    val temperatureRangeState = viewModel.temperatureRange.collectAsState(null)
    val cookMode by viewModel.cookMode.collectAsState(CookMode.NONE)
    val currentCavity = viewModel.currentCavity.collectAsState()
    val currentCookTargets = viewModel.currentCookTargets.collectAsState()
    val temperatureUnitState = viewModel.temperatureUnit.collectAsState()
    val isSessionActive by viewModel.isSessionActive.collectAsState()
    val selectedProbe by viewModel.selectedProbe.collectAsState()
    val irIntensityState = viewModel.irIntensity.collectAsState()
    val simpleIntensityState = viewModel.simpleIntensity.collectAsState()
    val otherApplianceCapabilities by viewModel.otherApplianceCapabilities.collectAsState()
    val timer by viewModel.timer.collectAsState()
    val userVisibleError by viewModel.userVisibleError.collectAsState()
    val smokeBoostState = viewModel.smokeBoostUi.collectAsState()

    // Only ShowRequiredUpdateInProgress shows the update-required dialog. When the appliance has
    // no custom name, the dialog falls back to the model's display name.
    if (userVisibleError != UserVisibleError.NoError &&
        userVisibleError == UserVisibleError.ShowRequiredUpdateInProgress
    ) {
        val name = applianceName ?: modelDisplayName(applianceModel)
        ApplianceUpdateRequiredDialog(name) {
            // The dialog's callback asks the view model to start collecting update-required state.
            viewModel.startCollectingUpdateRequired()
        }
    }

    // View model methods are passed as bound references. The trailing slot renders Dashboard with
    // the screen's own scroll state, so the header fade follows the dashboard's scrolling.
    ApplianceDetailScreen(
        applianceInfo,
        applianceModel,
        applianceName,
        probeCountState,
        bleConnectivity,
        wifiStatus,
        cloudStatus,
        msTilBatterFail,
        needsSettings,
        fuelMinutes,
        fuelLevel,
        hardwareErrorsState,
        deviceState,
        cookMode,
        currentCavity,
        currentCookTargets,
        temperatureRangeState,
        lastSeen,
        temperatureUnitState,
        isSessionActive,
        selectedProbe,
        viewModel::onProbeSelected,
        smokeBoostState,
        viewModel::setSmokeBoost,
        viewModel::setTargetTemperature,
        viewModel::setTemperatureRange,
        viewModel::setProbeTarget,
        viewModel::setTimer,
        simpleIntensityState,
        timer,
        otherApplianceCapabilities,
        viewModel::setManualMode,
        irIntensityState,
        viewModel::removeCavityTarget,
        viewModel::toggleKnobLights,
        viewModel::shutDownGrill,
        viewModel::setIRBurnerIntensity,
        viewModel::cancelIgnitionRequest,
        backClicked,
        onSettingsTapped,
        goToNowGrilling,
        addRecipe
    ) { scrollState ->
        Dashboard(scrollState, viewModel, onMoreTapped)
    }
}

/**
 * Stateless screen. Every input arrives as a parameter, and the local flags and primitiveUiState
 * decide which alert or action UI is drawn over the layout.
 */
@Composable
fun ApplianceDetailScreen(
    applianceInfo: ApplianceInfo?,
    model: ApplianceModel,
    applianceName: String?,
    probeCountState: State<Int>,
    bleConnectivity: State<ApplianceConnectivity>,
    wifiStatus: WifiConnectionStatus?,
    cloudStatus: CloudConnStatus?,
    msTilBatterFail: Int?,
    needsSettings: Boolean?,
    fuelMinutes: FuelIndicator?,
    fuelPercent: FuelPercent,
    hardwareErrorsState: State<Map<DeviceHardwareErrors, ErrorCode>>,
    deviceState: DeviceState,
    cookMode: CookMode,
    currentCavity: State<CavityInfo?>,
    currentCookTargets: State<List<CookTarget>>,
    temperatureRangeState: State<TemperatureRange?>,
    lastSeen: Instant?,
    temperatureUnitState: State<TemperatureUnit>,
    isSessionActive: Boolean,
    selectedProbe: ProbeTarget?,
    onProbeSelected: (CookTarget) -> Unit,
    smokeBoostState: State<ApplianceDetailsViewModel.SmokeBoostUi?>,
    setSmokeBoost: (CookMode) -> Unit,
    setTargetTemperature: (Temperature?, ApplianceDetailsViewModel.ZoneConfiguration) -> Unit,
    setTemperatureRange: (ProbeTarget, Temperature, Temperature) -> Flow<*>,
    setProbeTarget: (Temperature, ProbeTarget) -> Flow<*>,
    setTimer: (Int, TimerTarget) -> Flow<*>,
    simpleIntensityState: State<BurnerIntensity?>,
    timer: Duration?,
    otherApplianceCapabilities: List<OtherApplianceCapabilities>,
    setManualMode: (BurnerIntensity) -> Unit,
    irIntensityState: State<IRIntensity?>,
    removeCavityTarget: () -> Unit,
    toggleKnobLights: () -> Unit,
    shutDownGrill: () -> Unit,
    setIRBurnerIntensity: (IRIntensity) -> Unit,
    cancelIgnition: () -> Unit,
    backClicked: () -> Unit,
    onSettingsTapped: () -> Unit,
    goToNowGrilling: () -> Unit,
    addRecipe: (ProbeTarget) -> Unit,
    dashboard: @Composable (ScrollState) -> Unit
) {
    // The handler is always enabled, so the system back gesture goes to backClicked and not to the
    // default back behavior.
    BackHandler(enabled = true) {
        backClicked()
    }
    val context = LocalContext.current
    // These dialog flags use remember, not rememberSaveable, so they do not survive recreation.
    // primitiveUiState below is saveable and does survive.
    val showSmokeBoost = remember { mutableStateOf(false) }
    val showReplaceTimer = remember { mutableStateOf(false) }
    val showCavityTargetAlert = remember { mutableStateOf(false) }
    val showShutdownAlert = remember { mutableStateOf(false) }
    val showAssignProbe = remember { mutableStateOf(false) }
    val showSetOnDeviceAlert = remember { mutableStateOf(false) }
    var areRuntimePermissionsGranted by rememberSaveable { mutableStateOf(false) }
    val name = applianceName ?: modelDisplayName(model)
    // The permission check runs on every recomposition and overwrites both the saved value and any
    // true set by the launcher result.
    areRuntimePermissionsGranted = hasRequiredPermissions(context)
    var showPermissionAlert by rememberSaveable { mutableStateOf(false) }
    val launcherMultiplePermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        val allGranted = permissionsMap.values.reduceOrNull { granted, next -> granted && next }
        if (allGranted != null) {
            if (allGranted) {
                areRuntimePermissionsGranted = true
            } else {
                showPermissionAlert = true
            }
        }
    }
    // The when block below reacts to this value. The callbacks here either reset it to NONE or
    // move it on to CHANGE_TEMP, TEMP_ALERT or RANGE_ALERT.
    val primitiveUiState = rememberSaveable { mutableStateOf(PrimitiveType.NONE) }
    val showIgnitionRequest = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val temperatureRange by temperatureRangeState
    val irIntensity by irIntensityState
    val simpleIntensity by simpleIntensityState

    Surface(modifier = Modifier.fillMaxSize()) {
        // In landscape the dashboard is drawn alone. The header and every dialog in the else
        // branch are composed only in portrait, while the permission alert and the primitive UI
        // after this block appear in both orientations.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dashboard(scrollState)
        } else {
            val cavityInfo by currentCavity
            // Slots are passed positionally: the collapsed header and its height, the expanded
            // content and its height, an empty slot paired with 0.dp, the scrolling body, and the
            // shared scroll state.
            CollapsibleHeaderScreen(
                {
                    // Up receives the current scroll offset so the title fades in as the dashboard
                    // scrolls.
                    Up(
                        title = name,
                        scrollOffset = scrollState.value,
                        backClicked = backClicked,
                        onSettingsTapped = onSettingsTapped
                    )
                },
                HeaderConstants.collapsedHeight,
                {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                    ) {
                        ApplianceCookStatus(cavityInfo, temperatureUnitState.value)
                        // The manual-mode intensity row appears only when an intensity is known.
                        simpleIntensity?.let { ManualModeIntensity(it) }
                    }
                },
                HeaderConstants.expandedHeight,
                {},
                0.dp,
                {
                    Column {
                        DashboardDivider()
                        dashboard(scrollState)
                    }
                },
                scrollState
            )
            // Two callbacks are passed here. Confirming a stop moves to the temperature primitive.
            // Dismissing hides the smoke-boost UI and resets the primitive.
            if (showSmokeBoost.value) {
                UpdateSmokeBoost(
                    smokeBoostState,
                    currentCavity,
                    setSmokeBoost,
                    {
                        showSmokeBoost.value = false
                        primitiveUiState.value = PrimitiveType.CHANGE_TEMP
                    },
                    {
                        showSmokeBoost.value = false
                        primitiveUiState.value = PrimitiveType.NONE
                    }
                )
            }
            if (showCavityTargetAlert.value) {
                // The alert is given the flag State itself so it can clear it. Its callback only
                // resets the primitive.
                CavityTargetRequiredAlert(showCavityTargetAlert) {
                    primitiveUiState.value = PrimitiveType.NONE
                }
            }
            if (showSetOnDeviceAlert.value) {
                // Both callbacks hide the alert and clear the selected primitive.
                SetTemperatureOnDeviceAlert(
                    name,
                    {
                        showSetOnDeviceAlert.value = false
                        primitiveUiState.value = PrimitiveType.NONE
                    },
                    {
                        showSetOnDeviceAlert.value = false
                        primitiveUiState.value = PrimitiveType.NONE
                    }
                )
            }
            if (showIgnitionRequest.value) {
                // Dismissing cancels the ignition request first and then hides the dialog.
                JuneAlertDialog(
                    title = stringResource(R.string.ignition_request_alert_title),
                    message = stringResource(
                        R.string.ignition_request_alert_description,
                        applianceName ?: modelDisplayName(model)
                    ),
                    dismissButtonText = stringResource(R.string.ignition_request_alert_cancel),
                    onDismiss = {
                        cancelIgnition()
                        showIgnitionRequest.value = false
                    }
                )
            }
            if (showShutdownAlert.value) {
                // The description text depends on whether the model has burners. Confirming shuts
                // the grill down and then hides the dialog and resets the primitive, while
                // dismissing only hides it and resets the primitive.
                JuneAlertDialog(
                    title = stringResource(R.string.shutdown_grill_alert_title),
                    message = stringResource(
                        if (hasBurners(model)) {
                            R.string.shutdown_grill_alert_desc_burners_off
                        } else {
                            R.string.shutdown_grill_alert_desc
                        }
                    ),
                    confirmButtonText = stringResource(R.string.shutdown_grill_alert_confirm),
                    dismissButtonText = stringResource(R.string.forgot_alert_dismiss_button),
                    onConfirm = {
                        shutDownGrill()
                        showShutdownAlert.value = false
                        primitiveUiState.value = PrimitiveType.NONE
                    },
                    onDismiss = {
                        showShutdownAlert.value = false
                        primitiveUiState.value = PrimitiveType.NONE
                    }
                )
            }
        }
        if (showPermissionAlert) {
            PermissionAlert(
                {
                    showPermissionAlert = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                },
                {
                    showPermissionAlert = false
                }
            )
        }
        // This block runs on every recomposition, so branches that set flags or call actions do so
        // during composition. Branches that reset to NONE act only once per selection because the
        // reset ends the branch.
        when (primitiveUiState.value) {
            PrimitiveType.CHANGE_TEMP -> {
                // Checks are made in order. A SmokeFire with no cavity target shows the
                // target-required alert first, even when needsCavityTempSetup would also hold.
                // Next, setup needed on the device shows that alert. Only otherwise does the
                // target-temperature sheet appear.
                if (currentCavity.value?.targetTemperature == null && model is ApplianceModel.Grill.SmokeFire) {
                    showCavityTargetAlert.value = true
                } else if (needsCavityTempSetup(model, cookMode, otherApplianceCapabilities)) {
                    showSetOnDeviceAlert.value = true
                } else {
                    SetTargetTemperature(
                        model,
                        cookMode,
                        currentCavity,
                        temperatureUnitState,
                        setTargetTemperature,
                        removeCavityTarget
                    ) {
                        primitiveUiState.value = PrimitiveType.NONE
                    }
                }
            }
            // The knob lights toggle once, and the reset to NONE stops the toggle from repeating
            // on the next recomposition.
            PrimitiveType.KNOB_LIGHTS -> {
                toggleKnobLights()
                primitiveUiState.value = PrimitiveType.NONE
            }
            PrimitiveType.SMOKE_BOOST -> {
                // The primitive is left as SMOKE_BOOST. The smoke-boost callbacks clear both the
                // flag and the primitive.
                showSmokeBoost.value = true
            }
            // The first two callbacks both close the sheet, and the third does nothing.
            PrimitiveType.TEMP_ALERT -> {
                TemperatureAlert(
                    model,
                    selectedProbe,
                    probeCountState,
                    temperatureUnitState,
                    currentCookTargets,
                    onProbeSelected,
                    setProbeTarget,
                    {
                        primitiveUiState.value = PrimitiveType.NONE
                    },
                    {
                        primitiveUiState.value = PrimitiveType.NONE
                    },
                    {}
                )
            }
            PrimitiveType.RANGE_ALERT -> {
                // The range sheet appears only when a temperature range is known. With a null
                // range nothing is drawn, and the primitive stays RANGE_ALERT.
                temperatureRange?.let { range ->
                    TemperatureRangeAlert(
                        temperatureUnitState,
                        currentCookTargets,
                        selectedProbe,
                        {
                            primitiveUiState.value = PrimitiveType.NONE
                        },
                        range,
                        probeCountState,
                        onProbeSelected,
                        setTemperatureRange,
                        {
                            primitiveUiState.value = PrimitiveType.NONE
                        }
                    )
                }
            }
            PrimitiveType.SET_TIMER -> {
                TimerScreen(
                    Modifier,
                    currentCookTargets,
                    setTimer,
                    {
                        // This opens the replace-timer overlay without leaving SET_TIMER, so both
                        // UIs can be composed at once.
                        showReplaceTimer.value = true
                    },
                    goToNowGrilling,
                    {
                        primitiveUiState.value = PrimitiveType.NONE
                    }
                )
            }
            PrimitiveType.SHUT_DOWN -> {
                // The primitive stays SHUT_DOWN until the shutdown alert's confirm or dismiss
                // callback resets it.
                showShutdownAlert.value = true
            }
            PrimitiveType.OVEN_BAKE,
            PrimitiveType.OVEN_ROAST,
            PrimitiveType.OVEN_WARM -> {
                // Oven primitives are only logged here.
                logger.d { "non galaxy primitives" }
            }
            PrimitiveType.IR_BROILER -> {
                if (needsCavityTempSetup(model, cookMode, otherApplianceCapabilities)) {
                    showSetOnDeviceAlert.value = true
                } else {
                    // Cycle the IR burner: off -> high -> low -> off
                    when (irIntensity) {
                        IRIntensity.OFF -> setIRBurnerIntensity(IRIntensity.HIGH)
                        IRIntensity.HIGH -> setIRBurnerIntensity(IRIntensity.LOW)
                        IRIntensity.LOW -> setIRBurnerIntensity(IRIntensity.OFF)
                        else -> {}
                    }
                }
                // The reset runs on every path, so each selection advances the IR cycle exactly
                // one step. A null intensity changes nothing.
                primitiveUiState.value = PrimitiveType.NONE
            }
            PrimitiveType.MANUAL_MODE -> {
                // Each intensity chosen in the sheet is sent immediately through setManualMode.
                // Only the dismiss callback closes the sheet.
                if (needsCavityTempSetup(model, cookMode, otherApplianceCapabilities)) {
                    showSetOnDeviceAlert.value = true
                } else {
                    ManualModeScreen(
                        simpleIntensity,
                        { intensity -> setManualMode(intensity) },
                        {
                            primitiveUiState.value = PrimitiveType.NONE
                        }
                    )
                }
            }
            PrimitiveType.PREHEAT,
            PrimitiveType.NONE -> {
                // This logs on every recomposition while no primitive is selected.
                logger.d { "no primitive selected" }
            }
            else -> {}
        }
        // The replace-timer overlay is controlled by its own flag, separate from primitiveUiState,
        // and closing it clears only that flag.
        if (showReplaceTimer.value) {
            ReplaceTimerScreen(
                currentCookTargets,
                setTimer,
                { goToNowGrilling() },
                {
                    showReplaceTimer.value = false
                }
            )
        }
        // The probe-assignment UI needs a selected probe. Its callbacks close it and can hand off
        // to the temperature-alert or range-alert primitive, or to addRecipe for that probe.
        if (showAssignProbe.value) {
            selectedProbe?.let { target ->
                AssignProbeScreen(
                    model,
                    target.number,
                    {
                        showAssignProbe.value = false
                    },
                    {
                        primitiveUiState.value = PrimitiveType.TEMP_ALERT
                        showAssignProbe.value = false
                    },
                    {
                        primitiveUiState.value = PrimitiveType.RANGE_ALERT
                        showAssignProbe.value = false
                    },
                    {
                        addRecipe(target)
                        showAssignProbe.value = false
                    }
                )
            }
        }
    }
}
