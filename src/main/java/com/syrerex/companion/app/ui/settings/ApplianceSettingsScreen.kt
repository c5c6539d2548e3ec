/*
 * Renders the settings screen for one appliance, identified by applianceId.
 * ApplianceSettingsScreen collects the flows of a settings view model and a fuel tank view model
 * into Compose state, turns the display name status into a string, starts an OTA check whenever
 * the appliance becomes connected, and passes everything to SettingsContent. SettingsContent lays
 * out the app, grill, Wi-Fi, appliance, registration and support sections, hiding some based on
 * capability flags and the OTA state, and owns the disconnect and "setting unavailable" dialogs.
 * Confirming a disconnect runs unpairAppliance, which collects the unpair flow and opens the
 * appliance list once it reports success. SettingsPreview drives SettingsContent with fixed sample
 * state and no-op callbacks.
 */
package com.syrerex.companion.app.ui.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRegistrationStatus
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.widgets.SecondaryButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CountryConfiguration
import com.syrerex.model.FuelPercent
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.UnitMass
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.sdk.cloud.subscription.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Logger for this file; only the start of unpairing is logged.
 */
private val logger = logging()

/**
 * Stateful entry point for the screen. Both view models are created through assisted Hilt
 * factories keyed on applianceId, so each appliance gets its own instances. The function collects
 * every flow here and keeps navigation as callbacks supplied by the caller, so SettingsContent
 * stays stateless apart from its dialogs. isPreview is passed straight through as showAppSettings
 * and decides whether the app-wide settings block appears.
 */
@Composable
fun ApplianceSettingsScreen(
    applianceId: String,
    settingsViewModel: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> {
        it.create(applianceId)
    },
    fuelTankViewModel: FuelTankViewModel = hiltViewModel<FuelTankViewModel, FuelTankViewModel.Factory> {
        it.create(applianceId)
    },
    isPreview: Boolean = true,
    backClicked: () -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    showSelectNetworks: (String) -> Unit,
    showAppliances: () -> Unit,
    showFuelTankScale: () -> Unit,
    showCustomName: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    updateShowMoreClicked: (String?) -> Unit,
    linkProbeToAppliancesClicked: () -> Unit,
    linkApplianceToProbesClicked: () -> Unit,
    getStartedClicked: () -> Unit,
    showAppThemeScreen: () -> Unit,
    productRegistrationClicked: () -> Unit,
    showTimezoneSyncScreen: () -> Unit,
    showAdaSupport: () -> Unit
) {
    // Starts as null until remote config arrives. Sections that need the country configuration
    // receive the State and read it themselves.
    val countryConfiguration = settingsViewModel.remoteConfigFlow.collectAsState(initial = null)
    // collectAsState without an initial value only compiles for a StateFlow, so this read starts
    // from the flow's current value. Reading .value here makes this composable recompose whenever
    // the subscription setting changes.
    val settings = settingsViewModel.subscriptionSetting.collectAsState().value
    val installationId by settingsViewModel.companionInfoState.collectAsState(initial = "")
    val firmwareVersion = settingsViewModel.applianceSoftwareVersion.collectAsState(initial = "")
    val productCode by settingsViewModel.applianceSku.collectAsState(initial = "")
    // A StateFlow, so no initial value is needed. It may hold null, which the display name
    // fallback below handles.
    val applianceInfo by settingsViewModel.applianceInfo.collectAsState()
    val applianceModel by settingsViewModel.applianceModel.collectAsState(initial = ApplianceModel.Unknown)
    // The State object is kept so children can observe connectivity themselves. The delegated
    // value below serves as the LaunchedEffect key.
    val connectivityState = settingsViewModel.applianceConnectivityState.collectAsState()
    val connectivity by connectivityState

    // Used when the name status gives no name of its own: the appliance's stored name if one
    // exists, otherwise the model's marketing name.
    val defaultDisplayName = applianceInfo?.name ?: applianceModel.marketingName()
    // During a rename, Updating already shows the new name so the UI does not flicker back. An
    // Error falls back to the default name, not to the attempted name. For example, a rename from
    // "Grill" to "Patio" shows "Patio" while Updating and "Grill" if it fails, provided
    // applianceInfo.name is "Grill".
    val displayName = when (val status = settingsViewModel.applianceDisplayNameState.collectAsState().value) {
        DisplayNameStatus.None -> defaultDisplayName
        is DisplayNameStatus.Original -> status.initialDisplayName
        is DisplayNameStatus.Updated -> status.toDisplayName
        is DisplayNameStatus.Updating -> status.toDisplayName
        DisplayNameStatus.Error -> defaultDisplayName
    }

    // Defaults to false, so the fuel tank row stays hidden until the view model confirms tank
    // scale support.
    val hasFuelTank by fuelTankViewModel.tankScaleSupported.collectAsState(initial = false)
    val tankWeight = fuelTankViewModel.tareWeight.collectAsState()
    val fuelWeight = fuelTankViewModel.fillWeight.collectAsState()
    val fuelPercent = settingsViewModel.fuelPercent.collectAsState(initial = FuelPercent.Unknown)
    val temperatureState = settingsViewModel.applianceTemperatureUnitState.collectAsState()
    // The app-level unit starts as Fahrenheit until the stored preference is emitted. This is
    // separate from applianceTemperatureUnitState, which holds the unit set on the appliance.
    val temperatureUnit = settingsViewModel.temperatureUnit.collectAsState(initial = TemperatureUnit.FAHRENHEIT)
    val grillDisplayOption = settingsViewModel.applianceDisplayOptionState.collectAsState()
    val capabilityProfile = settingsViewModel.applianceCapabilityProfile.collectAsState()

    // The app unit is saved locally, while the two lambdas below send their values to the
    // appliance through the view model.
    val onAppTemperatureUnitChanged = { unit: TemperatureUnit ->
        settingsViewModel.saveTemperatureUnit(unit)
    }
    val onApplianceTemperatureUnitChanged = { unit: TemperatureUnit ->
        settingsViewModel.setApplianceTemperatureUnit(unit)
    }
    val onGrillDisplayOptionChanged = { option: GrillDisplayOption ->
        settingsViewModel.setDisplayOptionOnAppliance(option)
    }

    val serialNumber by settingsViewModel.grillSerialNumber.collectAsState(initial = null)
    val showProductRegistration by settingsViewModel.isProductRegistrationEnabled.collectAsState()
    val registrationStatus by settingsViewModel.registrationStatus.collectAsState()
    val adaSupportAvailable by settingsViewModel.isAdaSupported.collectAsState(initial = false)

    // Keyed on connectivity, so the effect restarts on every transition. An OTA check starts only
    // on entering CONNECTED. Staying connected across recompositions does not start another check.
    LaunchedEffect(connectivity) {
        when (connectivity) {
            ApplianceConnectivity.OFFLINE,
            ApplianceConnectivity.CONNECTING -> Unit
            ApplianceConnectivity.CONNECTED -> settingsViewModel.startOtaCheck()
        }
    }

    // Most values are passed as State rather than plain values so SettingsContent and its sections
    // read them during their own composition.
    SettingsContent(
        applianceId = applianceId,
        applianceInfo = applianceInfo,
        applianceModel = applianceModel,
        displayName = displayName,
        firmwareVersion = firmwareVersion,
        temperatureState = temperatureState,
        appVersion = settingsViewModel.appVersion,
        installationId = installationId,
        temperatureUnit = temperatureUnit,
        productCode = productCode,
        serialNumber = serialNumber,
        wifi = settingsViewModel.isWifiSupported.collectAsState(),
        countryConfiguration = countryConfiguration,
        ota = settingsViewModel.isOtaSupported.collectAsState(),
        settings = settings,
        connectivity = connectivityState,
        unpairResult = settingsViewModel.disconnect(),
        showProductRegistration = showProductRegistration,
        hasFuelTank = hasFuelTank,
        showAppSettings = isPreview,
        tankWeight = tankWeight,
        fuelWeight = fuelWeight,
        fuelPercent = fuelPercent,
        registrationStatus = registrationStatus,
        showSupport = settingsViewModel.isInstabugEnabled,
        grillDisplayOption = grillDisplayOption,
        capabilityProfile = capabilityProfile,
        showAdaSupportButton = adaSupportAvailable,
        onApplianceTemperatureUnitChanged = onApplianceTemperatureUnitChanged,
        onAppTemperatureUnitChanged = onAppTemperatureUnitChanged,
        onGrillDisplayOptionChanged = onGrillDisplayOptionChanged,
        showSelectNetworks = showSelectNetworks,
        showContactUs = showContactUs,
        backClicked = backClicked,
        showAppliances = showAppliances,
        showFuelTankScale = showFuelTankScale,
        showNotificationsAndPrivacyScreen = showNotificationsAndPrivacyScreen,
        showCustomName = showCustomName,
        updateShowMoreClicked = updateShowMoreClicked,
        linkApplianceToProbesClicked = linkApplianceToProbesClicked,
        linkProbeToAppliancesClicked = linkProbeToAppliancesClicked,
        showAppThemeScreen = showAppThemeScreen,
        getStartedClicked = getStartedClicked,
        productRegistrationClicked = productRegistrationClicked,
        showTimezoneSyncScreen = showTimezoneSyncScreen,
        onDisplayNameEdited = { settingsViewModel.checkForOtaUpdatesAndApply() },
        showAdaSupport = showAdaSupport
    )
}

/**
 * Stateless layout for the settings screen, apart from its two dialog flags. The rest of its state
 * and all navigation come from the caller. Child sections signal a blocked action through an
 * onUnavailable lambda, which sets showUnavailableDialog. Both dialogs are drawn after the
 * Scaffold, so they appear above the scrolling content.
 */
@Composable
private fun SettingsContent(
    applianceId: String,
    applianceInfo: ApplianceInfo?,
    applianceModel: ApplianceModel,
    displayName: String,
    firmwareVersion: State<String>,
    temperatureState: State<ApplianceTemperatureState>,
    appVersion: String,
    installationId: String,
    temperatureUnit: State<TemperatureUnit>,
    productCode: String,
    serialNumber: String?,
    wifi: State<SettingsUi.Wifi>,
    countryConfiguration: State<CountryConfiguration?>,
    ota: State<SettingsUi.Ota>,
    settings: SubscriptionSettings,
    connectivity: State<ApplianceConnectivity>,
    unpairResult: Flow<Boolean>,
    showProductRegistration: Boolean,
    hasFuelTank: Boolean,
    showAppSettings: Boolean,
    tankWeight: State<UnitMass>,
    fuelWeight: State<UnitMass>,
    fuelPercent: State<FuelPercent>,
    registrationStatus: ApplianceRegistrationStatus,
    showSupport: Boolean,
    grillDisplayOption: State<GrillDisplayOptionState>,
    capabilityProfile: State<ApplianceCapabilityProfile>,
    showAdaSupportButton: Boolean,
    onApplianceTemperatureUnitChanged: (TemperatureUnit) -> Unit,
    onAppTemperatureUnitChanged: (TemperatureUnit) -> Unit,
    onGrillDisplayOptionChanged: (GrillDisplayOption) -> Unit,
    showSelectNetworks: (String) -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    backClicked: () -> Unit,
    showAppliances: () -> Unit,
    showFuelTankScale: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    showCustomName: () -> Unit,
    updateShowMoreClicked: (String?) -> Unit,
    linkApplianceToProbesClicked: () -> Unit,
    linkProbeToAppliancesClicked: () -> Unit,
    showAppThemeScreen: () -> Unit,
    getStartedClicked: () -> Unit,
    productRegistrationClicked: () -> Unit,
    showTimezoneSyncScreen: () -> Unit,
    onDisplayNameEdited: (String) -> Unit,
    showAdaSupport: () -> Unit
) {
    val dimensions = AppTheme.dimensions

    // remember without a saveable wrapper, so an open dialog closes after a configuration change.
    val showDisconnectDialog = remember { mutableStateOf(false) }

    val showUnavailableDialog = remember { mutableStateOf(false) }

    // This scope is tied to this composable, so the unpair collection launched from the dialog is
    // cancelled when SettingsContent leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Captured here because unpairAppliance runs outside composition and cannot read LocalContext
    // itself.
    val context = LocalContext.current

    // Every capability-based visibility flag below is read from this one profile.
    // shouldDisplayLinkedProbes controls both the probes link and the linked probes row further
    // down.
    val capabilities by capabilityProfile
    val canLinkApplianceToProbes = capabilities.shouldDisplayLinkedProbes
    val canLinkProbeToAppliances = capabilities.isPortableDevice
    val hasFuelTankScale = capabilities.isGrill
    val canSyncTimezone = capabilities.supportTimeZone
    // When this is false, the Wi-Fi and appliance preference sections are not composed at all. The
    // app, grill, registration and support sections stay visible whatever the OTA state.
    val settingsAvailable = isOtaNotActionable(ota.value)

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_notification_dialog_confirm),
                onBack = backClicked
            )
        },
        floatingActionButton = {
            if (showAdaSupportButton) {
                // The button only appears when ADA support is available, which defaults to false
                // until the view model emits.
                AdaSupportFloatingActionButton(showAdaSupport)
            }
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Each optional section adds its own divider above or below it, so hidden sections
            // leave no empty gaps between dividers.
            if (showAppSettings) {
                AppSettings(
                    appVersion,
                    installationId,
                    temperatureUnit,
                    showNotificationsAndPrivacyScreen,
                    showAppThemeScreen,
                    { unit -> onAppTemperatureUnitChanged(unit) }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(top = dimensions.dividerPadding, bottom = dimensions.dividerPadding)
                )
            }

            // Always composed, whatever the OTA state. The last lambda lets the grill section open
            // the shared unavailable dialog.
            GrillSettings(
                applianceId,
                applianceInfo,
                applianceModel,
                displayName,
                serialNumber,
                productCode,
                connectivity,
                firmwareVersion,
                ota,
                showCustomName,
                updateShowMoreClicked,
                onDisplayNameEdited,
                { showUnavailableDialog.value = true }
            )
            // Always composed. It receives applianceInfo, which may be null, to decide its own
            // content.
            GettingStartedVideos(dimensions, applianceInfo, getStartedClicked)

            if (settingsAvailable) {
                // Binding the value with val lets the Visible branch read its smart-cast fields,
                // and reads wifi.value only once per composition.
                when (val wifiValue = wifi.value) {
                    SettingsUi.Wifi.NotVisible -> Unit
                    is SettingsUi.Wifi.Visible -> {
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                top = dimensions.dividerPadding,
                                bottom = dimensions.dividerPadding
                            )
                        )
                        // The network picker is opened for this applianceId. Actions the Wi-Fi
                        // section cannot perform go to the unavailable dialog instead.
                        WiFiSettings(
                            wifiValue,
                            { showSelectNetworks(applianceId) },
                            { showUnavailableDialog.value = true }
                        )
                    }
                }
            }

            // The appliance section is shown when at least one of its controls is available
            val showApplianceSettings by remember(hasFuelTank) {
                // The State reads inside derivedStateOf are tracked automatically, so changes in
                // temperature, display option or capabilities update the result. hasFuelTank is a
                // plain Boolean captured by the lambda, so it is the remember key; without the
                // key, a later change to it would be ignored. For example, if everything reads
                // HIDE or false, and hasFuelTank then turns true, the key change rebuilds the
                // derived state and the section appears.
                derivedStateOf {
                    temperatureState.value.state != ApplianceValueState.HIDE ||
                        grillDisplayOption.value.state != ApplianceValueState.HIDE ||
                        hasFuelTank ||
                        capabilityProfile.value.isPortableDevice ||
                        capabilityProfile.value.isGrill ||
                        capabilityProfile.value.supportTimeZone
                }
            }
            if (settingsAvailable && showApplianceSettings) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = dimensions.dividerPadding, bottom = dimensions.dividerPadding)
                )
                // The fuel tank row needs both the tank scale support from the view model and a
                // grill capability. A portable device with a tank scale still hides the row.
                GrillPreferences(
                    connectivity,
                    temperatureState.value,
                    grillDisplayOption.value,
                    hasFuelTank && hasFuelTankScale,
                    tankWeight.value,
                    fuelWeight.value,
                    showProbesLink = canLinkApplianceToProbes,
                    showTimezone = canSyncTimezone,
                    showLinkedGrills = canLinkProbeToAppliances,
                    showLinkedProbes = canLinkApplianceToProbes,
                    onApplianceTemperatureUnitChanged,
                    onGrillDisplayOptionChanged,
                    linkApplianceToProbesClicked,
                    linkProbeToAppliancesClicked,
                    showFuelTankScale,
                    showTimezoneSyncScreen,
                    { showUnavailableDialog.value = true }
                )
            }

            // Shown only when the view model enables product registration. The section gets only a
            // registered or not registered flag, not the full status.
            if (showProductRegistration) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = dimensions.dividerPadding, bottom = dimensions.dividerPadding)
                )
                ProductRegistration(
                    displayName,
                    registrationStatus == ApplianceRegistrationStatus.REGISTERED,
                    productRegistrationClicked
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(top = dimensions.dividerPadding, bottom = dimensions.dividerPadding)
            )
            // Support is always composed. showSupport and the country configuration, which may
            // still be null, decide what it shows.
            Support(showSupport, countryConfiguration, showContactUs)

            // Disconnecting only opens the confirmation dialog. Unpairing starts after the user
            // confirms.
            SecondaryButton(
                text = stringResource(R.string.settings_button_disconnect_from_grill),
                onClick = { showDisconnectDialog.value = true },
                modifier = Modifier
                    .padding(top = dimensions.dividerPadding, bottom = dimensions.dividerPadding)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(dimensions.horizontalPadding))
        }
    }

    // The flag is cleared before unpairing starts, so the dialog closes at once while unpairing
    // runs in the background.
    if (showDisconnectDialog.value) {
        WeberAlertDialog(
            title = stringResource(R.string.settings_disconnect_title_grill),
            message = stringResource(R.string.settings_disconnect_body_grill, displayName),
            confirmText = stringResource(android.R.string.ok),
            dismissText = stringResource(android.R.string.cancel),
            onConfirm = {
                showDisconnectDialog.value = false
                unpairAppliance(unpairResult, context, coroutineScope, showAppliances)
            },
            onDismiss = {
                showDisconnectDialog.value = false
            }
        )
    }

    // Shared by every section's onUnavailable lambda. Confirming and dismissing both just clear
    // the flag.
    if (showUnavailableDialog.value) {
        WeberAlertDialog(
            title = stringResource(R.string.setting_unavailable_title),
            message = stringResource(R.string.setting_unavailable_description),
            confirmText = stringResource(android.R.string.ok),
            onConfirm = {
                showUnavailableDialog.value = false
            },
            onDismiss = {
                showUnavailableDialog.value = false
            }
        )
    }
}

/**
 * Starts collecting the unpair flow in the given scope and returns at once. On each true emission
 * it calls showAppliances, but only when the context is a ComponentActivity, so other contexts
 * never navigate. A false emission does nothing. Collection runs until the flow completes or the
 * scope is cancelled, and each call launches its own collector.
 */
private fun unpairAppliance(
    unpairResult: Flow<Boolean>,
    context: Context,
    coroutineScope: CoroutineScope,
    showAppliances: () -> Unit
) {
    logger.debug { "Unpairing started" }

    coroutineScope.launch {
        unpairResult.collect { unpaired ->
            if (unpaired && context is ComponentActivity) {
                showAppliances()
            }
        }
    }
}

/**
 * Calls SettingsContent with hard-coded sample values so the screen can render without view
 * models. Every section is enabled, the appliance is connected and Wi-Fi is visible, so the full
 * layout shows. subscriptionEnabled only switches between an enabled feature holding an inactive
 * subscription and a disabled feature.
 */
@Composable
internal fun SettingsPreview(applianceModel: ApplianceModel, displayName: String, subscriptionEnabled: Boolean) {
    // Each value is held in remembered mutable state, which satisfies the State parameters
    // SettingsContent expects.
    val tankWeight = remember { mutableStateOf(UnitMass(0.0)) }
    val fuelWeight = remember { mutableStateOf(UnitMass(0.0)) }
    val fuelPercent = remember { mutableStateOf<FuelPercent>(FuelPercent.Unknown) }
    val connectivity = remember { mutableStateOf(ApplianceConnectivity.CONNECTED) }
    val firmwareVersion = remember { mutableStateOf("1.24.0.294") }
    val temperatureState = remember { mutableStateOf(ApplianceTemperatureState()) }
    val temperatureUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val wifi = remember {
        mutableStateOf<SettingsUi.Wifi>(
            SettingsUi.Wifi.Visible("00:00:5e:00:53:01", "ExampleNetwork", WifiConnectionStatus.CONNECTED, true)
        )
    }
    val countryConfiguration = remember { mutableStateOf<CountryConfiguration?>(null) }
    // The OTA value is Visible with an Unknown status. Whether the Wi-Fi and appliance sections
    // appear in the preview depends on isOtaNotActionable for this value.
    val ota = remember { mutableStateOf<SettingsUi.Ota>(SettingsUi.Ota.Visible(OtaStatus.Unknown)) }
    val settings = if (subscriptionEnabled) {
        SubscriptionSettings.FeatureEnabled(Subscription.inactive)
    } else {
        SubscriptionSettings.FeatureDisabled
    }
    // Only ever holds false, so confirming disconnect in the preview never navigates. It is not
    // remembered, so each recomposition creates a new flow.
    val unpairResult = MutableStateFlow(false)
    val registrationStatus = ApplianceRegistrationStatus.NOT_REGISTERED
    val grillDisplayOption = remember {
        mutableStateOf(GrillDisplayOptionState(ApplianceValueState.READY, GrillDisplayOption.TOTAL_ETA))
    }
    // Arguments are positional, so their order must match the ApplianceCapabilityProfile
    // constructor.
    val capabilityProfile = remember { mutableStateOf(ApplianceCapabilityProfile(true, false, true, true)) }

    SettingsContent(
        applianceId = "",
        applianceInfo = null,
        applianceModel = applianceModel,
        displayName = displayName,
        firmwareVersion = firmwareVersion,
        temperatureState = temperatureState,
        appVersion = "2.0.0.123",
        installationId = "android_0123456789",
        temperatureUnit = temperatureUnit,
        productCode = "04054",
        serialNumber = "01234567890123456789",
        wifi = wifi,
        countryConfiguration = countryConfiguration,
        ota = ota,
        settings = settings,
        connectivity = connectivity,
        unpairResult = unpairResult,
        showProductRegistration = true,
        hasFuelTank = true,
        showAppSettings = true,
        tankWeight = tankWeight,
        fuelWeight = fuelWeight,
        fuelPercent = fuelPercent,
        registrationStatus = registrationStatus,
        showSupport = true,
        grillDisplayOption = grillDisplayOption,
        capabilityProfile = capabilityProfile,
        showAdaSupportButton = true,
        onApplianceTemperatureUnitChanged = {},
        onAppTemperatureUnitChanged = {},
        onGrillDisplayOptionChanged = {},
        showSelectNetworks = {},
        showContactUs = { _, _ -> },
        backClicked = {},
        showAppliances = {},
        showFuelTankScale = {},
        showNotificationsAndPrivacyScreen = {},
        showCustomName = {},
        updateShowMoreClicked = {},
        linkApplianceToProbesClicked = {},
        linkProbeToAppliancesClicked = {},
        showAppThemeScreen = {},
        getStartedClicked = {},
        productRegistrationClicked = {},
        showTimezoneSyncScreen = {},
        onDisplayNameEdited = {},
        showAdaSupport = {}
    )
}
