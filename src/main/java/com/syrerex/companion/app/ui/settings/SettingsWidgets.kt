/*
 * Compose building blocks for a settings screen: app settings, grill preferences, grill details
 * with software updates, paired appliances, product registration, support links and Wi-Fi. The
 * composables read the State objects and plain values they are given during composition and report
 * every user choice back through callbacks, so they do not change data themselves. Their only
 * local state is a set of remembered booleans: a row's click sets one to open a dialog, and
 * confirming or dismissing that dialog clears it. The pure helpers hasFuelWeight and
 * isOtaNotActionable decide row content and visibility and are exposed for tests.
 */
package com.syrerex.companion.app.ui.settings

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromModel
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.companion.app.ui.appliances.tiles.ShowSoftwareUpdateNotificationDialog
import com.syrerex.companion.app.ui.helpers.toGrillDisplayStringRes
import com.syrerex.companion.app.ui.helpers.toTemperatureStringRes
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.GrillDisplayOptionState
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.temperatureUnitLabelRes
import com.syrerex.companion.widgets.Section
import com.syrerex.companion.widgets.StatusItem
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.companion.widgets.StatusItemWithClipboard
import com.syrerex.companion.widgets.StatusItemWithImage
import com.syrerex.companion.widgets.TemperatureSelectionDialog
import com.syrerex.companion.widgets.BrowserItem
import com.syrerex.companion.widgets.StatusValueItemClickable
import com.syrerex.connect.R
import com.syrerex.isCancellable
import com.syrerex.isInProgress
import com.syrerex.isMandatory
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CountryConfiguration
import com.syrerex.model.GrillDisplayOption
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.UnitMass
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceInfo

/**
 * Reads companionTemperatureState.value while composing, so the unit label updates when that state
 * changes. Clicking the unit row opens the temperature dialog, which is drawn after the Column
 * whenever the flag is true.
 */
@Composable
fun AppSettings(appVersion: String, companionId: String, companionTemperatureState: State<TemperatureUnit>, showNotificationsAndPrivacyScreen: () -> Unit, showAppThemeScreen: () -> Unit, companionTemperatureChanged: (TemperatureUnit) -> Unit) {
    val dimensions = AppTheme.dimensions
    // Held with remember, so the flag survives recomposition but not recreation of the activity.
    val showTemperatureDialog = remember { mutableStateOf(false) }
    Column {
        Section(R.string.settings_title_app_settings, "txt-appSettingsSection")
        StatusItemWithClipboard(nameRes = R.string.app_version, modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), value = appVersion, nameDescription = "txt-appVersion", valueDescription = "txt-appSoftwareVersion", copyDescription = "btn-appVersionClipboard")
        StatusItemWithClipboard(nameRes = R.string.app_identifier, modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), value = companionId, nameDescription = "txt-appIdentifier", valueDescription = "txt-appIdentifierNumber", copyDescription = "btn-appIdentifierClipboard")
        // The unit row shows the label resource for the current companion unit, for example the
        // Celsius label when the state holds Celsius.
        StatusValueItemClickable(labelRes = R.string.global_term_unit, value = stringResource(companionTemperatureState.value.temperatureUnitLabelRes()), onClick = { showTemperatureDialog.value = true })
        StatusItemClickable(nameRes = R.string.settings_title_app_notifications, onClick = { showNotificationsAndPrivacyScreen.invoke() }, contentDescription = "btn-appNotificationPrivacy")
        StatusItemClickable(nameRes = R.string.settings_app_theme, onClick = { showAppThemeScreen.invoke() }, contentDescription = "btn-appTheme")
    }
    // On confirm the flag is cleared before the result is checked, so the dialog closes even when
    // no unit was chosen; a null unit simply skips companionTemperatureChanged.
    if (showTemperatureDialog.value) {
        TemperatureSelectionDialog(title = stringResource(R.string.settings_temperature_units), description = stringResource(R.string.settings_temperature_toggle_app), confirmText = stringResource(R.string.ok_button_text), dismissText = stringResource(com.instabug.all.R.string.instabug_str_cancel), unit = companionTemperatureState.value, onConfirm = { temperatureUnit ->
            showTemperatureDialog.value = false
            temperatureUnit?.let { companionTemperatureChanged(it) }
        }, onDismiss = { showTemperatureDialog.value = false })
    }
}

/**
 * Renders nothing when isEditable is false. Otherwise the row text is "update" when hasFuelWeight
 * finds a stored weight and "set up" when it does not, and isEnabled and onDisabledClick are
 * passed straight to the row.
 */
@Composable
fun FuelTank(isEditable: Boolean, isEnabled: Boolean, tareWeight: UnitMass?, fillWeight: UnitMass?, showFuelTankScale: () -> Unit, onDisabledClick: () -> Unit) {
    if (isEditable) {
        val fuelWeightActionRes = if (hasFuelWeight(tareWeight = tareWeight, fillWeight = fillWeight)) R.string.fuel_weight_update else R.string.fuel_weight_set_up
        StatusValueItemClickable(labelRes = R.string.settings_item_fuel_tank, value = stringResource(fuelWeightActionRes), valueColor = AppTheme.colors.accent, onClick = { showFuelTankScale() }, enabled = isEnabled, onDisabledClick = onDisabledClick)
    }
}

/**
 * True when either weight is non-null and strictly above zero in decaGrams. Example: tare null and
 * fill 0.0 gives false; tare 12.5 with fill null gives true; negative values count as no weight.
 */
@VisibleForTesting
fun hasFuelWeight(tareWeight: UnitMass?, fillWeight: UnitMass?): Boolean = (tareWeight != null && tareWeight.decaGrams > 0.0) || (fillWeight != null && fillWeight.decaGrams > 0.0)


/**
 * Draws the divider and the video row only when applianceInfo is non-null and its warningCodes
 * list is non-null and non-empty; in every other case it draws nothing, not even the divider.
 */
@Composable
fun GettingStartedVideos(dimensions: AppDimensions, applianceInfo: ApplianceInfo?, getStartedClicked: () -> Unit) {
    if (applianceInfo != null) {
        val warnings = applianceInfo.warningCodes
        if (warnings != null && warnings.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny))
            StatusItemWithImage(text = stringResource(R.string.getting_started_video_text), subtext = stringResource(R.string.getting_started_video_description), image = R.drawable.getting_started_background, showArrow = true, onClick = getStartedClicked)
        }
    }
}


/**
 * Each row is drawn only when its state maps to a string resource, and two separate remembered
 * flags drive the temperature dialog and the display-option dialog.
 */
@Composable
fun GrillPreferences(applianceConnectivityState: State<ApplianceConnectivity>, applianceTemperature: ApplianceTemperatureState, displayOption: GrillDisplayOptionState, isFuelTankVisible: Boolean, fillWeight: UnitMass?, tareWeight: UnitMass?, showProbesLink: Boolean, showTimezone: Boolean, showLinkedGrills: Boolean, showLinkedProbes: Boolean, applianceTemperatureChanged: (TemperatureUnit) -> Unit, displayOptionChanged: (GrillDisplayOption) -> Unit, linkApplianceToProbesClicked: () -> Unit, linkProbeToAppliancesClicked: () -> Unit, showFuelTankScale: () -> Unit, showTimezoneSyncScreen: () -> Unit, onDisabledClick: () -> Unit) {
    var showTemperatureDialog by remember { mutableStateOf(false) }
    var showDisplayOptionsDialog by remember { mutableStateOf(false) }
    Column {
        // showProbesLink picks the heading: true gives the grill preferences title, false the
        // probe preferences title, and the test tag is the same either way.
        Section(if (showProbesLink) R.string.settings_grill_preferences else R.string.settings_probe_preferences, "txt-grillPreferencesSection")
        // The row is left out when toTemperatureStringRes returns null. The click checks isReady
        // again, on top of enabled, so the dialog can open only once the temperature state is
        // ready.
        applianceTemperature.toTemperatureStringRes()?.let { temperatureRes ->
            StatusValueItemClickable(labelRes = R.string.global_term_unit, value = stringResource(temperatureRes), onClick = {
                if (applianceTemperature.isReady) showTemperatureDialog = true
            }, labelContentDescription = "txt-temperature", valueContentDescription = "txt-temperatureValue", enabled = applianceTemperature.isReady, onDisabledClick = onDisabledClick)
        }
        // The fuel tank row's visibility comes from isFuelTankVisible, and it is enabled only
        // while the connectivity state reports isConnected.
        FuelTank(isFuelTankVisible, applianceConnectivityState.value.isConnected, tareWeight, fillWeight, showFuelTankScale, onDisabledClick)
        // Left out when toGrillDisplayStringRes returns null. Unlike the temperature row, the
        // click does not check isReady again and relies on enabled alone.
        displayOption.toGrillDisplayStringRes()?.let { displayRes ->
            StatusValueItemClickable(labelRes = R.string.settings_title_screen_display, value = stringResource(displayRes), onClick = {
                showDisplayOptionsDialog = true
            }, labelContentDescription = "txt-displayReadout", valueContentDescription = "txt-displayReadoutValue", enabled = displayOption.isReady, onDisabledClick = onDisabledClick)
        }
        // The timezone row is enabled only while the appliance is connected.
        if (showTimezone) {
            StatusItemClickable(nameRes = R.string.time_and_timezone_title, onClick = showTimezoneSyncScreen, contentDescription = "txt-timeAndTimeZone", enabled = applianceConnectivityState.value.isConnected, onDisabledClick = onDisabledClick)
        }
        if (showLinkedGrills) {
            // The linked-grills row invokes linkProbeToAppliancesClicked and sets no enabled flag,
            // while the linked-probes row below invokes linkApplianceToProbesClicked and is
            // enabled only when connected.
            StatusItemClickable(nameRes = R.string.settings_linked_grills, onClick = linkProbeToAppliancesClicked, contentDescription = "btn-linkedGrills")
        }
        if (showLinkedProbes) {
            StatusItemClickable(nameRes = R.string.settings_linked_probes, onClick = linkApplianceToProbesClicked, contentDescription = "btn-linkedProbes", enabled = applianceConnectivityState.value.isConnected, onDisabledClick = onDisabledClick)
        }
    }
    // The dialog starts from applianceTemperature.temperatureUnit. Confirm clears the flag and
    // then forwards only a non-null unit to applianceTemperatureChanged.
    if (showTemperatureDialog) {
        TemperatureSelectionDialog(title = stringResource(R.string.settings_temperature_units), description = stringResource(R.string.settings_temperature_toggle_grill), confirmText = stringResource(R.string.ok_button_text), dismissText = stringResource(com.instabug.all.R.string.instabug_str_cancel), unit = applianceTemperature.temperatureUnit, onConfirm = { tempUnit ->
            showTemperatureDialog = false
            tempUnit?.let { applianceTemperatureChanged(it) }
        }, onDismiss = {
            showTemperatureDialog = false
        })
    }
    // The selected option is read from displayOption each time the dialog composes. Confirm closes
    // the dialog and then hands the chosen option to displayOptionChanged.
    if (showDisplayOptionsDialog) {
        val selectedGrillDisplayOption = displayOption.displayOption
        ScreenDisplayOptionsDialog(displayOption = selectedGrillDisplayOption, confirmText = stringResource(R.string.ok_button_text), dismissText = stringResource(R.string.dismiss_action_text), onDismiss = {
            showDisplayOptionsDialog = false
        }, onConfirm = {
            showDisplayOptionsDialog = false
            displayOptionChanged.invoke(it)
        })
    }
}


/**
 * Shows the appliance image, its name, model, serial and controller version, and the software
 * update widget. Update details open in a dialog that is shown only while the OTA state is
 * Visible.
 */
@Composable
fun GrillSettings(applianceId: String, applianceInfo: ApplianceInfo?, applianceModel: ApplianceModel, applianceNickname: String, grillSerialNumber: String?, grillVersion: String?, applianceConnectivityState: State<ApplianceConnectivity>, applianceVersion: State<String>, otaState: State<SettingsUi.Ota>, showCustomName: () -> Unit, updateShowMoreClicked: (String) -> Unit, startOtaUpdate: (String) -> Unit, onDisabledClick: () -> Unit) {
    val dimensions = AppTheme.dimensions
    // Here connectivity counts as connected only when it equals CONNECTED exactly, where the
    // preference rows use isConnected.
    val isConnected = applianceConnectivityState.value == ApplianceConnectivity.CONNECTED
    // True unless an OTA is visible, in progress, and either mandatory or cancellable.
    val isNotOta = isOtaNotActionable(otaState.value)
    Column {
        ApplianceImage(applianceInfo, modifier = Modifier.fillMaxWidth(0.7f).align(Alignment.CenterHorizontally).testTag("imb-applianceImage"))
        // The nickname row is hidden while an update needs the user's action, so the name cannot
        // be edited during it; when shown, it is enabled only when connected.
        if (isNotOta) {
            StatusValueItemClickable(labelRes = R.string.settings_item_name, value = applianceNickname, onClick = { showCustomName() }, valueContentDescription = "controllerNickName-0", enabled = isConnected, onDisabledClick = onDisabledClick)
        }
        // Prefers the name from applianceInfo and falls back to the model's marketing name when
        // applianceInfo is null or gives no name.
        val modelNumberStatus = applianceInfo?.name ?: applianceModel.marketingName()
        StatusItemWithClipboard(nameRes = R.string.settings_item_model_number, modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), value = modelNumberStatus, copyDescription = "btn-modelNameClipboard")
        StatusItemWithClipboard(nameRes = R.string.settings_item_serial_number, modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), value = grillSerialNumber, nameDescription = "txt-controllerSerial", valueDescription = "txt-controllerSerialNumber", copyDescription = "btn-serialNumberClipboard")
        // SmokeFire models always show the controller version row, even when the version is null
        // or blank; other models show it only when the version has non-blank text.
        if (applianceModel is ApplianceModel.Grill.SmokeFire || !grillVersion.isNullOrBlank()) {
            StatusItemWithClipboard(nameRes = R.string.controller_version_txt, modifier = Modifier.padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), value = grillVersion, copyDescription = "btn-controlVersionClipboard")
        }

        val context = LocalContext.current
        // Remembered inside the Column; SoftwareUpdateWidget sets it through showDetailsDialog.
        var showSoftwareUpdateDialog by remember { mutableStateOf(false) }
        SoftwareUpdateWidget(applianceConnectivityState = applianceConnectivityState, applianceVersionState = applianceVersion, otaUiState = otaState, modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingTiny, bottom = dimensions.spacingTiny), updateShowMoreClicked = updateShowMoreClicked, showDetailsDialog = { showSoftwareUpdateDialog = true })

        // Copied into a local val so the is-check below can smart-cast it and reach ota.status.
        val ota = otaState.value
        // The dialog needs both the flag and a Visible OTA state, because only Visible carries the
        // status it displays.
        if (showSoftwareUpdateDialog && ota is SettingsUi.Ota.Visible) {
            // Starting the update calls startOtaUpdate with this appliance id first, then passes
            // the current appliance version to updateShowMoreClicked.
            ShowSoftwareUpdateNotificationDialog(applianceId, applianceNickname, ota.status, onDismiss = {
                showSoftwareUpdateDialog = false
            }, startOtaUpdate = {
                startOtaUpdate(applianceId)
                updateShowMoreClicked(applianceVersion.value)
            })
        }
    }
}


/**
 * Draws one clickable row per paired appliance in list order. Clicking a row passes that pairing's
 * id to onApplianceSelected, and the list index goes into the test tags. An empty list leaves only
 * the section heading.
 */
@Composable
fun GrillsAndDevices(pairedAppliances: List<DisplayablePairedAppliance>, onApplianceSelected: (String) -> Unit) {
    val dimensions = AppTheme.dimensions
    Column {
        Section(R.string.grills_devices)
        pairedAppliances.forEachIndexed { index, device ->
            Row(Modifier.fillMaxWidth().clickable { onApplianceSelected(device.pairing.id) }, verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.padding(vertical = dimensions.spacingTiny)) {
                    ApplianceImage(url = device.info?.smallImageUrl, modifier = Modifier)
                }
                Spacer(Modifier.width(dimensions.spacingS))
                // The subtext prefers info's name and falls back to the marketing name of the
                // pairing's model. weight(1f) gives this item the width left after the image and
                // spacer.
                StatusItem(nameText = device.bestDisplayName, subtext = device.info?.name ?: device.pairing.model.fromModel().marketingName(), modifier = Modifier.weight(1f), nameTestTag = "controllerNickName-$index", subtextTestTag = "controllerName-$index")
            }
        }
    }
}


/**
 * A registered appliance gets a plain text line with the nickname formatted into it; otherwise a
 * clickable registration row appears instead.
 */
@Composable
fun ProductRegistration(applianceNickname: String, isRegistered: Boolean, productRegistrationClicked: () -> Unit) {
    Column {
        Section(R.string.product_registration_title, "txt-productRegistrationSection")
        if (isRegistered) {
            val text = stringResource(R.string.registered_appliance_text, applianceNickname)
            // The explicit fontSize from bodyLarge overrides the size in the bodyMedium style, so
            // only the rest of that style is used. The padding comes from ApplianceTheme rather
            // than AppTheme.
            Text(text = text, modifier = Modifier.padding(vertical = ApplianceTheme.dimensions.spacingTiny), fontSize = AppTheme.typography.bodyLarge.fontSize, style = AppTheme.typography.bodyMedium)
        } else {
            StatusItemClickable(nameRes = R.string.register_grill_text, onClick = productRegistrationClicked, contentDescription = "btn-ProductRegistration")
        }
    }
}


/**
 * Renders nothing until the country configuration state holds a non-null value.
 */
@Composable
fun Support(isSupportEnabled: Boolean, countryConfiguration: State<CountryConfiguration?>, showContactUs: (CountryConfiguration, Boolean) -> Unit) {
    Column {
        countryConfiguration.value?.let { config ->
            val isSupportSectionVisible = isSupportEnabled && config.enableTicketSubmission || config.enablePhoneNumber || config.enableSupportEmail
            // The whole block, heading included, appears only when the help URL or privacy URL is
            // non-empty or contact is available. A warranty URL alone shows nothing, because that
            // URL is not part of this check.
            val isSupportItemVisible = config.weberConnectHelpUrl.isNotEmpty() || config.privacyPolicyUrl.isNotEmpty() || isSupportSectionVisible
            if (isSupportItemVisible) {
                Section(R.string.settings_heading_support, "txt-supportSection")
                if (config.weberConnectHelpUrl.isNotEmpty()) {
                    BrowserItem(browserName = R.string.settings_title_help_center, url = config.weberConnectHelpUrl, contentDescription = "lnk-helpCenter")
                }
                if (config.privacyPolicyUrl.isNotEmpty()) {
                    BrowserItem(browserName = R.string.settings_title_privacy_policy, url = config.privacyPolicyUrl, contentDescription = "lnk-privacyPolicyLink")
                }
                // The warranty link can appear only inside a block that is already visible.
                if (config.warrantyUrl.isNotEmpty()) {
                    BrowserItem(browserName = R.string.settings_item_warranty, url = config.warrantyUrl, contentDescription = "lnk-deviceWarranties")
                }

                // The contact row passes both the configuration and the isSupportEnabled flag on
                // to showContactUs.
                if (isSupportSectionVisible) {
                    StatusItemClickable(nameRes = R.string.settings_title_contact_us, onClick = {
                        showContactUs(config, isSupportEnabled)
                    })
                }
            }
        }
    }
}


/**
 * Shows the SSID row, with its value only while the status is CONNECTED, followed by the MAC
 * address row.
 */
@Composable
fun WiFiSettings(ui: SettingsUi.Wifi.Visible, showSelectNetworks: () -> Unit, showWifiSelection: () -> Unit = {}) {
    Column {
        Section(R.string.settings_wifi_settings, "txt-wifiSettingsSection")
        // Holds ui.ssid when the status is CONNECTED and null otherwise, and that choice picks
        // which of the two rows below is drawn.
        val ssidNotAssignedErrorRes = ui.ssid.takeIf { ui.status == WifiConnectionStatus.CONNECTED }

        if (ssidNotAssignedErrorRes != null) {
            // Both variants pass ui.isEditable as enabled and showWifiSelection as
            // onDisabledClick, and differ only in whether the SSID value is shown.
            StatusValueItemClickable(labelRes = R.string.settings_item_wifi, value = ssidNotAssignedErrorRes, onClick = { showSelectNetworks() }, labelContentDescription = "btn-SettingsPageWifi", valueContentDescription = "txt-connectedWifiName", enabled = ui.isEditable, onDisabledClick = { showWifiSelection() })
        } else {
            StatusItemClickable(nameRes = R.string.settings_item_wifi, onClick = { showSelectNetworks() }, contentDescription = "btn-SettingsPageWifi", enabled = ui.isEditable, onDisabledClick = { showWifiSelection() })
        }

        // The MAC row is shown whatever the connection status.
        StatusItemWithClipboard(nameText = stringResource(R.string.settings_item_wifi_mac_address), modifier = Modifier.fillMaxWidth(), valueText = ui.mac, copyDescription = "btn-macAddressClipboard")
    }
}


@Composable
fun AdaSupportFloatingActionButton(onClickFab: () -> Unit) {
    // A round button in the accent color; the icon sets no content description.
    FloatingActionButton(onClick = onClickFab, shape = CircleShape, containerColor = AppTheme.colors.accent) {
        Icon(imageVector = Icons.Filled.Accessibility, contentDescription = null)
    }
}

// An OTA needs the user's action while it is in progress and mandatory or cancellable
private fun SettingsUi.Ota.isOtaActionRequired(): Boolean {
    // Only the Visible variant carries a status, so every other variant returns false. Example: in
    // progress and cancellable gives true; mandatory but not in progress gives false.
    if (this is SettingsUi.Ota.Visible) {
        return if (status.isInProgress() && (status.isMandatory() || status.isCancellable())) {
            true
        } else {
            false
        }
    }
    return false
}

/**
 * The negation of isOtaActionRequired. GrillSettings uses it to decide whether to show the
 * nickname row.
 */
@VisibleForTesting
fun isOtaNotActionable(otaState: SettingsUi.Ota): Boolean = !otaState.isOtaActionRequired()
