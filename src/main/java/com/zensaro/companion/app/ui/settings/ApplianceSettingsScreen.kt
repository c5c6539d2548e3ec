/*
 * Builds the settings screen for one appliance. ApplianceSettingsScreen collects state from
 * SettingsViewModel and FuelTankViewModel and settles on a display name. It then hands everything
 * to SettingsContent, which lays out the sections in one scrolling column and owns the disconnect
 * dialog. User choices travel back through lambdas, either to view-model setters or to navigation
 * callbacks supplied by the caller. Confirming the dialog passes the view model's unpair flow to
 * unpairAppliance, which collects it in the composition's coroutine scope. The preview functions
 * feed SettingsContent fixed values so it renders without any view model.
 */
package com.zensaro.companion.app.ui.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.app.ui.applianceModelName
import com.zensaro.companion.appliance.ApplianceTemperatureState
import com.zensaro.companion.appliance.GrillDisplayOptionState
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CountryConfiguration
import com.zensaro.model.FuelPercent
import com.zensaro.model.GrillDisplayOption
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.UnitMass
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.sdk.cloud.subscription.Subscription
import com.syrerex.connect.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * Logger used by unpairAppliance to record the start of an unpair and its outcome; all three
 * messages go out at error level.
 */
private val log = logging()

/**
 * Entry composable. Both view models default to Hilt-provided instances, so callers normally pass
 * only the appliance id and navigation callbacks. Every argument from backClicked onward is
 * forwarded untouched to SettingsContent.
 */
@Composable
fun ApplianceSettingsScreen(
    applianceId: String,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    fuelTankViewModel: FuelTankViewModel = hiltViewModel(),
    showAppBack: Boolean = true,
    backClicked: () -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    showSelectNetworks: (String) -> Unit,
    showAppliances: () -> Unit,
    showFuelTankScale: () -> Unit,
    showCustomName: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    updateShowMoreClicked: (String?) -> Unit,
    getStartedClicked: () -> Unit,
    showAppThemeScreen: () -> Unit,
) {
    // Values delegated with `by` are unwrapped here, while others such as this one stay as State
    // objects. Keeping them as State lets the section that needs them read the current value
    // itself.
    val countryConfiguration = settingsViewModel.countryConfigurationFlow.collectAsState(null)
    // collectAsState without an initial value works here because subscriptionState supplies its
    // own current value. Reading .value makes this screen recompose whenever it changes.
    val subscription = settingsViewModel.subscriptionState.collectAsState().value
    // Until the flow emits, the install id shows as an empty string; the firmware version and
    // model number below start the same way.
    val appInstallId by settingsViewModel.appInstallIdFlow.collectAsState("")
    val firmwareVersion = settingsViewModel.firmwareVersionFlow.collectAsState("")
    val modelNumber by settingsViewModel.modelNumberFlow.collectAsState("")
    val applianceInfo by settingsViewModel.applianceInfoState.collectAsState()
    // ApplianceModel.Unknown stands in until the status flow emits, so applianceModelName and
    // isOven see Unknown on the first frame.
    val appliance by settingsViewModel.statusFlow.collectAsState(ApplianceModel.Unknown)
    val connectivity by settingsViewModel.connectivityState.collectAsState()

    // The base name is the stored appliance name, or the model name when no info has arrived. A
    // rename in progress or just finished overrides it. For example, renaming "Grill" to "Patio"
    // yields Updating("Patio"), so "Patio" shows at once, before applianceInfo itself carries the
    // new name. None and Error leave the base name in place.
    var displayName = applianceInfo?.name
        ?: applianceModelName(appliance)
    val displayNameStatus by settingsViewModel.displayNameStatus.collectAsState()
    when (val status = displayNameStatus) {
        DisplayNameStatus.None -> Unit

        is DisplayNameStatus.Updated -> {
            displayName = status.toDisplayName
        }

        is DisplayNameStatus.Updating -> {
            displayName = status.toDisplayName
        }

        DisplayNameStatus.Error -> Unit
    }

    // The fuel-tank values start at false, zero mass and FuelPercent.Unknown until their flows
    // emit.
    val fuelTankScaleEnabled by fuelTankViewModel.fuelTankScaleEnabled.collectAsState(false)
    val fillWeight = fuelTankViewModel.fillWeight.collectAsState(UnitMass(0.0))
    val tareWeight = fuelTankViewModel.tareWeight.collectAsState(UnitMass(0.0))
    val fuelPercent = settingsViewModel.fuelPercentFlow.collectAsState(FuelPercent.Unknown)
    val applianceTemperature = settingsViewModel.applianceTemperatureFlow.collectAsState(ApplianceTemperatureState())
    // The app-wide temperature unit starts as Fahrenheit until themeState emits.
    val temperatureUnit = settingsViewModel.themeState.collectAsState(TemperatureUnit.FAHRENHEIT)
    val displayOption = settingsViewModel.displayOptionFlow.collectAsState(GrillDisplayOptionState())
    val macAddress = settingsViewModel.macAddressFlow.collectAsState(null)

    // These three wrappers keep SettingsContent free of any view-model reference. The first
    // changes the app's unit, the second the appliance's own unit, and the third the grill display
    // option.
    val companionTemperatureChanged: (TemperatureUnit) -> Unit = { unit ->
        settingsViewModel.setTemperatureUnit(unit)
    }
    val applianceTemperatureChanged: (TemperatureUnit) -> Unit = { unit ->
        settingsViewModel.setApplianceTemperatureUnit(unit)
    }
    val displayOptionChanged: (GrillDisplayOption) -> Unit = { option ->
        settingsViewModel.setDisplayOption(option)
    }

    val serialNumber by settingsViewModel.serialNumberFlow.collectAsState(null)

    // Keyed on connectivity, so the effect reruns each time connectivity changes, including the
    // first composition. restartOta is called only when the new value is CONNECTED; every other
    // state does nothing. A drop to DISCONNECTED followed by a reconnect therefore triggers a
    // fresh restart.
    LaunchedEffect(connectivity) {
        when (connectivity) {
            ApplianceConnectivity.CONNECTED -> settingsViewModel.restartOta()
            else -> Unit
        }
    }

    // The Wi-Fi, OTA and unpair values are passed as raw Flows rather than State; SettingsContent
    // collects the first two itself, and the unpair flow is only collected after the disconnect
    // dialog is confirmed.
    SettingsContent(
        applianceId = applianceId,
        showAppBack = showAppBack,
        info = applianceInfo,
        model = appliance,
        displayName = displayName,
        firmwareVersion = firmwareVersion,
        macAddress = macAddress,
        applianceTemperature = applianceTemperature,
        onApplianceTemperatureChanged = applianceTemperatureChanged,
        onDisplayOptionChanged = displayOptionChanged,
        appVersion = settingsViewModel.appVersion,
        appInstallId = appInstallId,
        temperatureUnit = temperatureUnit,
        onTemperatureChanged = companionTemperatureChanged,
        modelNumber = modelNumber,
        serialNumber = serialNumber,
        wifiNetworkName = settingsViewModel.wifiNetworkNameFlow,
        wifiConnectionStatus = settingsViewModel.wifiConnectionStatusFlow,
        countryConfiguration = countryConfiguration,
        otaStatus = settingsViewModel.otaStatusFlow,
        subscriptionSettings = subscription,
        connectivity = connectivity,
        unpairFlow = settingsViewModel.unPairUseCase,
        fuelTankScaleEnabled = fuelTankScaleEnabled,
        fillWeight = fillWeight,
        tareWeight = tareWeight,
        fuelPercent = fuelPercent,
        backClicked = backClicked,
        showContactUs = showContactUs,
        contactUsEnabled = settingsViewModel.isContactUsEnabled(),
        displayOption = displayOption,
        showSelectNetworks = showSelectNetworks,
        showAppliances = showAppliances,
        showFuelTankScale = showFuelTankScale,
        showNotificationsAndPrivacyScreen = showNotificationsAndPrivacyScreen,
        showCustomName = showCustomName,
        updateShowMoreClicked = updateShowMoreClicked,
        showAppThemeScreen = showAppThemeScreen,
        getStartedClicked = getStartedClicked,
    )
}

/**
 * Renders the whole screen from plain values, State holders and flows; its only state of its own
 * is the dialog flag. This lets the previews drive it with fixed data.
 */
@Composable
private fun SettingsContent(
    applianceId: String,
    showAppBack: Boolean,
    info: ApplianceInfo?,
    model: ApplianceModel,
    displayName: String,
    firmwareVersion: State<String>,
    macAddress: State<String?>,
    applianceTemperature: State<ApplianceTemperatureState>,
    onApplianceTemperatureChanged: (TemperatureUnit) -> Unit,
    onDisplayOptionChanged: (GrillDisplayOption) -> Unit,
    appVersion: String,
    appInstallId: String,
    temperatureUnit: State<TemperatureUnit>,
    onTemperatureChanged: (TemperatureUnit) -> Unit,
    modelNumber: String,
    serialNumber: String?,
    wifiNetworkName: Flow<String?>,
    wifiConnectionStatus: Flow<WifiConnectionStatus>,
    countryConfiguration: State<CountryConfiguration?>,
    otaStatus: Flow<OtaStatus>,
    subscriptionSettings: SubscriptionSettings,
    connectivity: ApplianceConnectivity,
    unpairFlow: Flow<Boolean>,
    fuelTankScaleEnabled: Boolean,
    fillWeight: State<UnitMass>,
    tareWeight: State<UnitMass>,
    fuelPercent: State<FuelPercent>,
    backClicked: () -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    contactUsEnabled: Boolean,
    displayOption: State<GrillDisplayOptionState>,
    showSelectNetworks: (String) -> Unit,
    showAppliances: () -> Unit,
    showFuelTankScale: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    showCustomName: () -> Unit,
    updateShowMoreClicked: (String?) -> Unit,
    showAppThemeScreen: () -> Unit,
    getStartedClicked: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    // Held with remember, so the flag survives recomposition but resets to false if this
    // composable leaves the composition.
    var showDisconnectDialog by remember { mutableStateOf(false) }
    // The unpair collection runs in this scope, so it is cancelled if SettingsContent leaves the
    // composition before a result arrives.
    val coroutineScope = rememberCoroutineScope()
    // Captured here because unpairAppliance needs a Context for its failure toast and runs outside
    // composition.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_notification_dialog_confirm),
                navClick = backClicked
            )
        }
    ) {
        // Only horizontal padding is applied, and verticalScroll lets the sections exceed the
        // screen height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // When showAppBack is false, both the app-level section and its divider are skipped,
            // so the appliance information becomes the first section.
            if (showAppBack) {
                AppSettingsSection(
                    appVersion,
                    appInstallId,
                    temperatureUnit,
                    showNotificationsAndPrivacyScreen,
                    showAppThemeScreen
                ) { unit: TemperatureUnit ->
                    onTemperatureChanged(unit)
                }
                TabRowDefaults.Divider(
                    modifier = Modifier.padding(top = dimensions.largePadding, bottom = dimensions.largePadding)
                )
            }

            // The OTA flow is collected here, starting from OtaStatus.Unknown, and passed to the
            // info section as State.
            val otaStatusState = otaStatus.collectAsState(OtaStatus.Unknown)
            ApplianceInfoSection(
                info,
                model,
                displayName,
                serialNumber,
                modelNumber,
                connectivity,
                firmwareVersion,
                otaStatusState,
                showCustomName,
                updateShowMoreClicked,
                getStartedClicked
            )
            TabRowDefaults.Divider(
                modifier = Modifier.padding(top = dimensions.largePadding, bottom = dimensions.largePadding)
            )

            // Unlike the other sections, the subscription section has no divider after it, so it
            // sits directly above the network section.
            SubscriptionSettingsSection(subscriptionSettings)

            // Both Wi-Fi flows are collected inside the column, starting from no network name and
            // WifiConnectionStatus.UNKNOWN.
            val wifiNetworkNameState = wifiNetworkName.collectAsState(null)
            val wifiConnectionStatusState = wifiConnectionStatus.collectAsState(WifiConnectionStatus.UNKNOWN)
            // The trailing lambda binds applianceId, so network selection opens for this appliance
            // without NetworkSection knowing the id.
            NetworkSection(wifiNetworkNameState, wifiConnectionStatusState, macAddress) {
                showSelectNetworks(applianceId)
            }
            TabRowDefaults.Divider(
                modifier = Modifier.padding(top = dimensions.largePadding, bottom = dimensions.largePadding)
            )

            ApplianceUnitsSection(
                applianceTemperature,
                displayOption,
                onApplianceTemperatureChanged,
                onDisplayOptionChanged
            )
            TabRowDefaults.Divider(
                modifier = Modifier.padding(top = dimensions.largePadding, bottom = dimensions.largePadding)
            )

            SupportSection(contactUsEnabled, countryConfiguration, showContactUs)

            // Only ovens get the oven wording; any other model, Unknown included, gets the grill
            // label.
            val disconnectResId =
                if (model.isOven()) R.string.settings_button_disconnect_from_oven
                else R.string.settings_button_disconnect_from_grill
            // The button only opens the confirmation dialog; no unpair starts until the dialog is
            // confirmed.
            JuneButton(
                disconnectResId,
                onClick = { showDisconnectDialog = true },
                modifier = Modifier
                    .padding(top = dimensions.largePadding, bottom = dimensions.largePadding)
                    .fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(dimensions.horizontalPadding))
        }
    }

    // The dialog sits outside the Scaffold and stays up while the flag is true. The same isOven
    // test as the button picks oven or grill wording for the title and body.
    if (showDisconnectDialog) {
        val isOven = model.isOven()
        val disconnectTitle = stringResource(
            id = if (isOven) R.string.settings_disconnect_title_oven else R.string.settings_disconnect_title_grill
        )
        val disconnectBody = stringResource(
            id = if (isOven) R.string.settings_disconnect_body_oven else R.string.settings_disconnect_body_grill
        )

        // Confirm clears the flag first, so the dialog closes at once while the unpair result is
        // still pending. showAppliances is passed as the success callback, so a successful unpair
        // navigates to the appliance list. Dismiss only clears the flag.
        JuneAlertDialog(
            title = disconnectTitle,
            body = disconnectBody,
            confirmText = stringResource(id = android.R.string.ok),
            dismissText = stringResource(id = android.R.string.cancel),
            onConfirm = {
                showDisconnectDialog = false
                unpairAppliance(
                    unpairFlow,
                    context,
                    coroutineScope,
                    showAppliances
                )
            },
            onDismiss = {
                showDisconnectDialog = false
            },
        )
    }
}

/**
 * The four previews cover oven and SmokeFire models in dark (true) and light (false) themes, each
 * with subscriptions enabled.
 */
@Preview
@Composable
private fun OvenSettingsDarkPreview() {
    AppTheme(true) {
        SettingsPreview(
            model = ApplianceModel.VISTRA,
            displayName = "Oven",
            isSubscriptionEnabled = true
        )
    }
}

@Preview
@Composable
private fun OvenSettingsLightPreview() {
    AppTheme(false) {
        SettingsPreview(
            model = ApplianceModel.VISTRA,
            displayName = "Oven",
            isSubscriptionEnabled = true
        )
    }
}

@Preview
@Composable
private fun SmokeFireSettingsDarkPreview() {
    AppTheme(true) {
        SettingsPreview(
            model = ApplianceModel.SMOKEFIRE_DLX_EX6_GEN2,
            displayName = "SmokeFire",
            isSubscriptionEnabled = true
        )
    }
}

@Preview
@Composable
private fun SmokeFireSettingsLightPreview() {
    AppTheme(false) {
        SettingsPreview(
            model = ApplianceModel.SMOKEFIRE_DLX_EX6_GEN2,
            displayName = "SmokeFire",
            isSubscriptionEnabled = true
        )
    }
}

/**
 * Builds fixed inputs for SettingsContent. mutableStateOf values stand in for the collected State
 * objects, and flowOf emits one value each for the Wi-Fi and OTA flows. Every callback is a no-op.
 */
@Composable
private fun SettingsPreview(
    model: ApplianceModel,
    displayName: String,
    isSubscriptionEnabled: Boolean,
) {
    val fillWeight = remember { mutableStateOf(UnitMass(0.0)) }
    val tareWeight = remember { mutableStateOf(UnitMass(0.0)) }
    val fuelPercent = remember { mutableStateOf(FuelPercent.Unknown) }
    val firmwareVersion = remember { mutableStateOf("1.24.0.294") }
    val macAddress = remember { mutableStateOf("70:91:8f:25:7e:a0") }
    val applianceTemperature = remember { mutableStateOf(ApplianceTemperatureState()) }
    val temperatureUnit = remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }
    val wifiNetworkName = flowOf("Jarvis")
    val wifiConnectionStatus = flowOf(WifiConnectionStatus.CONNECTED)
    val countryConfiguration = remember { mutableStateOf<CountryConfiguration?>(null) }
    val otaStatus = flowOf(OtaStatus.Unknown)
    // The flag picks between an enabled subscription built from Subscription.sample() and the
    // disabled variant; all four previews pass true.
    val subscriptionSettings = if (isSubscriptionEnabled) {
        SubscriptionSettings.FeatureEnabled(Subscription.sample())
    } else {
        SubscriptionSettings.FeatureDisabled
    }
    val connectivity = ApplianceConnectivity.CONNECTED
    // A MutableStateFlow holding false is never collected in a preview, because the dialog needs a
    // real confirm tap.
    val unpairFlow = MutableStateFlow(false)
    val displayOption = remember {
        mutableStateOf(GrillDisplayOptionState(GrillDisplayOptionState.State.READY, GrillDisplayOption.TOTAL_ETA))
    }

    SettingsContent(
        applianceId = "",
        showAppBack = true,
        info = null,
        model = model,
        displayName = displayName,
        firmwareVersion = firmwareVersion,
        macAddress = macAddress,
        applianceTemperature = applianceTemperature,
        onApplianceTemperatureChanged = {},
        onDisplayOptionChanged = {},
        appVersion = "2.0.0.123",
        appInstallId = "android_3634236823",
        temperatureUnit = temperatureUnit,
        onTemperatureChanged = {},
        modelNumber = "04054",
        serialNumber = "01757306008495660047",
        wifiNetworkName = wifiNetworkName,
        wifiConnectionStatus = wifiConnectionStatus,
        countryConfiguration = countryConfiguration,
        otaStatus = otaStatus,
        subscriptionSettings = subscriptionSettings,
        connectivity = connectivity,
        unpairFlow = unpairFlow,
        fuelTankScaleEnabled = true,
        fillWeight = fillWeight,
        tareWeight = tareWeight,
        fuelPercent = fuelPercent,
        backClicked = {},
        showContactUs = { _, _ -> },
        contactUsEnabled = true,
        displayOption = displayOption,
        showSelectNetworks = {},
        showAppliances = {},
        showFuelTankScale = {},
        showNotificationsAndPrivacyScreen = {},
        showCustomName = {},
        updateShowMoreClicked = {},
        showAppThemeScreen = {},
        getStartedClicked = {},
    )
}

// Collects the unpair result; on success runs the callback, otherwise shows a toast.
private fun unpairAppliance(
    unpairFlow: Flow<Boolean>,
    context: Context,
    coroutineScope: CoroutineScope,
    backClicked: () -> Unit
) {
    // Logged before the coroutine is launched, so this message appears even if the scope is
    // already cancelled.
    log.e { "Unpairing started" }

    // collect keeps running until the flow completes or the scope is cancelled, and every emission
    // is handled. If the flow emits false and then true, the user sees the failure toast and is
    // then navigated away.
    coroutineScope.launch {
        unpairFlow.collect {
            if (it) {
                log.e { "Successful disconnect" }
                // Despite its parameter name, this callback is showAppliances when called from
                // SettingsContent.
                backClicked()
            } else {
                log.e { "Failure to disconnect" }
                // A failure leaves the user on the settings screen with a long toast; the dialog
                // is already closed, so they can tap disconnect again.
                Toast.makeText(context, context.getString(R.string.disconnect_failed), Toast.LENGTH_LONG).show()
            }
        }
    }
}
