/*
 * Builds the sections of a settings screen with Compose: app-level preferences, the fuel tank
 * entry, grill preferences and details, Wi-Fi, the paired appliance list and support links. Each
 * section reads its current values from Compose `State` holders, so a change pushed by the caller
 * recomposes only the affected section. User actions go out through caller-supplied callbacks, and
 * none of these functions stores a setting itself. Selection dialogs are controlled by remembered
 * boolean flags local to each composable. Picking a value clears the flag before the callback
 * runs, so the dialog closes whatever the callback does.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.toApplianceModel
import com.zensaro.companion.app.ui.helpers.displayOptionTextResId
import com.zensaro.companion.app.ui.helpers.temperatureTextResId
import com.zensaro.companion.app.ui.resourceText
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.companion.appliance.ApplianceTemperatureState
import com.zensaro.companion.appliance.GrillDisplayOptionState
import com.zensaro.companion.appliance.cook.DisplayablePairedAppliance
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.util.toStringOrResourceId
import com.zensaro.companion.widgets.BrowserItem
import com.zensaro.companion.widgets.Section
import com.zensaro.companion.widgets.StatusItem
import com.zensaro.companion.widgets.StatusItemClickable
import com.zensaro.companion.widgets.StatusItemWithClipboard
import com.zensaro.companion.widgets.TemperatureSelectionDialog
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CountryConfiguration
import com.zensaro.model.GrillDisplayOption
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.UnitMass
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import com.syrerex.connect.R

@Composable
fun AppSettings(
    appVersion: String,
    companionId: String,
    companionTemperatureState: State<TemperatureUnit>,
    showNotificationsAndPrivacyScreen: () -> Unit,
    showAppThemeScreen: () -> Unit,
    companionTemperatureChanged: (TemperatureUnit) -> Unit
) {
    // `itemPadding` comes from `AppTheme.dimensions` through this receiver scope; the same pattern
    // is used in the other sections that pad their rows.
    with(AppTheme.dimensions) {
        // Dialog visibility lives only in this composition, so it resets to hidden whenever
        // `AppSettings` leaves the screen and comes back.
        val showTemperatureDialog = remember { mutableStateOf(false) }
        Column {
            Section(R.string.settings_title_app_settings, "txt-appSettingsSection")
            StatusItemWithClipboard(
                titleTextId = R.string.app_version,
                content = appVersion,
                modifier = Modifier
                    .padding(bottom = itemPadding, top = itemPadding),
                testTag = "txt-appVersion",
                valueTestTag = "txt-appSoftwareVersion",
                buttonTestTag = "btn-appVersionClipboard",
            )

            StatusItemWithClipboard(
                titleTextId = R.string.app_identifier,
                content = companionId,
                modifier = Modifier
                    .padding(bottom = itemPadding, top = itemPadding),
                testTag = "txt-appIdentifier",
                valueTestTag = "txt-appIdentifierNumber",
                buttonTestTag = "btn-appIdentifierClipboard",
            )

            // Reading `.value` during composition subscribes this row to the unit state. When the
            // caller changes `companionTemperatureState`, the label recomposes to the new unit's
            // string.
            val temperatureUnits = stringResource(id = companionTemperatureState.value.toStringOrResourceId())
            // This row has no test tag, unlike its neighbours. Tapping it only raises the dialog
            // flag, and the unit itself changes only through the dialog's selection callback.
            StatusItemClickable(
                titleTextId = R.string.global_term_unit,
                content = temperatureUnits,
                onClick = { showTemperatureDialog.value = true }
            )
            StatusItemClickable(
                titleTextId = R.string.settings_title_app_notifications,
                onClick = { showNotificationsAndPrivacyScreen.invoke() },
                testTag = "btn-appNotificationPrivacy"
            )
            StatusItemClickable(
                titleTextId = R.string.settings_app_theme,
                onClick = { showAppThemeScreen.invoke() },
                testTag = "btn-appTheme",
            )
        }
        // The dialog is emitted after the `Column` rather than inside it, so it is not laid out as
        // one of the list rows.
        if (showTemperatureDialog.value) {
            TemperatureSelectionDialog(
                title = stringResource(id = R.string.settings_temperature_units),
                helpMessage = stringResource(R.string.settings_temperature_toggle_app),
                confirmText = stringResource(R.string.ok_button_text),
                dismissText = stringResource(com.instabug.all.R.string.instabug_str_cancel),
                selectedUnit = companionTemperatureState.value,
                onUnitSelected = { unit ->
                    showTemperatureDialog.value = false
                    companionTemperatureChanged(unit)
                },
                onDismiss = { showTemperatureDialog.value = false }
            )
        }
    }
}

@Composable
fun FuelTank(
    showFuelTank: Boolean,
    fuelWeight: Int?,
    tareWeightState: State<UnitMass?>,
    fillWeightState: State<UnitMass?>,
    showFuelTankScale: () -> Unit
) {
    // Both conditions must hold for the row to appear. `fuelWeight` is used only as a presence
    // check, and its numeric value is never shown.
    if (showFuelTank && fuelWeight != null) {
        // The label depends only on the tare and fill weights. For example, tare 0.0 with fill
        // null gives the "set up" text, while tare 0.0 with fill 1.5 decagrams gives the "update"
        // text.
        val label = if (hasPositiveWeight(tareWeightState.value, fillWeightState.value)) {
            stringResource(R.string.fuel_weight_update)
        } else {
            stringResource(R.string.fuel_weight_set_up)
        }
        StatusItemClickable(
            titleTextId = R.string.settings_item_fuel_tank,
            content = label,
            contentColor = AppTheme.colors.b01,
            onClick = { showFuelTankScale.invoke() }
        )
    }
}

/**
 * Returns true as soon as either weight is strictly above zero decagrams. A null, zero or negative
 * value counts as "not set", so two nulls give false. This function is not composable, so it can
 * be called outside composition.
 */
fun hasPositiveWeight(
    tareWeight: UnitMass?,
    fillWeight: UnitMass?
): Boolean {
    return (tareWeight != null && tareWeight.decaGrams > 0.0) ||
        (fillWeight != null && fillWeight.decaGrams > 0.0)
}

@Composable
fun GrillPreferences(
    applianceTemperatureState: State<ApplianceTemperatureState>,
    displayOptionState: State<GrillDisplayOptionState>,
    applianceTemperatureChanged: (TemperatureUnit) -> Unit,
    displayOptionChanged: (GrillDisplayOption) -> Unit
) {
    // Each dialog has its own flag, so the unit dialog and the display dialog are tracked
    // separately.
    val showTemperatureDialog = remember { mutableStateOf(false) }
    val showDisplayDialog = remember { mutableStateOf(false) }
    Column {
        Section(R.string.settings_grill_preferences, "txt-grillPreferencesSection")
        val temperatureText = stringResource(applianceTemperatureState.value.temperatureTextResId())
        StatusItemClickable(
            titleTextId = R.string.global_term_unit,
            content = temperatureText,
            onClick = {
                if (applianceTemperatureState.value.isReady()) {
                    showTemperatureDialog.value = true
                }
            },
            testTag = "txt-temperature",
            valueTestTag = "txt-temperatureValue"
        )
        // The display label is recomputed from `displayOptionState` on every recomposition, using
        // the helper that maps the state to a string resource.
        val displayText = stringResource(displayOptionState.value.displayOptionTextResId())
        StatusItemClickable(
            titleTextId = R.string.settings_title_screen_display,
            content = displayText,
            onClick = {
                if (displayOptionState.value.isReady()) {
                    showDisplayDialog.value = true
                }
            },
            testTag = "txt-displayReadout",
            valueTestTag = "txt-displayReadoutValue"
        )
    }
    if (showTemperatureDialog.value) {
        val title = stringResource(id = R.string.settings_temperature_units)
        val helpMessage = stringResource(R.string.settings_temperature_toggle_grill)
        val confirmText = stringResource(R.string.ok_button_text)
        val dismissText = stringResource(com.instabug.all.R.string.instabug_str_cancel)
        // The unit passed to the dialog is read when the dialog composes, so a unit change from
        // outside while it is open is passed in on the next recomposition.
        val selectedUnit = applianceTemperatureState.value.temperatureUnit
        // The selection lambda is remembered, keyed on the flag holder and the callback. It is
        // rebuilt only when `applianceTemperatureChanged` or the holder instance changes, and a
        // plain recomposition keeps it. Clearing the flag first closes the dialog before the
        // change is reported.
        val unitSelected = remember(showTemperatureDialog, applianceTemperatureChanged) {
            { unit: TemperatureUnit ->
                showTemperatureDialog.value = false
                applianceTemperatureChanged(unit)
            }
        }
        TemperatureSelectionDialog(
            title = title,
            helpMessage = helpMessage,
            confirmText = confirmText,
            dismissText = dismissText,
            selectedUnit = selectedUnit,
            onUnitSelected = unitSelected,
            onDismiss = { showTemperatureDialog.value = false }
        )
    }
    if (showDisplayDialog.value) {
        val currentDisplaySelection = displayOptionState.value.displayOption
        val repaintConfirmText = stringResource(R.string.ok_button_text)
        val repaintDismissText = stringResource(R.string.dismiss_alert_text)
        // The dismiss lambda depends only on the remembered flag holder, which keeps the same
        // identity while this composable stays on screen, so the lambda is created once.
        val onDismiss = remember(showDisplayDialog) { { showDisplayDialog.value = false } }
        // Closing the dialog before `displayOptionChanged` runs mirrors the unit dialog. The key
        // on `displayOptionChanged` means a new callback from the caller replaces the cached
        // lambda.
        val onDisplayOptionChange = remember(showDisplayDialog, displayOptionChanged) {
            { displayOption: GrillDisplayOption ->
                showDisplayDialog.value = false
                displayOptionChanged(displayOption)
            }
        }
        ScreenDisplayOptionsDialog(
            currentDisplaySelection = currentDisplaySelection,
            confirmText = repaintConfirmText,
            dismissText = repaintDismissText,
            onDismiss = onDismiss,
            onDisplayOptionChange = onDisplayOptionChange
        )
    }
}

@Composable
fun GrillSettings(
    info: ApplianceInfo?,
    applianceModel: ApplianceModel,
    applianceNickname: String,
    serialNumber: String?,
    controllerVersion: String?,
    applianceConnectivity: ApplianceConnectivity,
    applianceVersion: State<ApplianceVersionState>,
    otaProgressState: State<ApplianceVersionState>,
    showCustomName: () -> Unit,
    updateShowMoreClicked: (ApplianceInfo?) -> Unit,
    getStartedClicked: () -> Unit
) {
    with(AppTheme.dimensions) {
        Column {
            Section(R.string.settings_grill_settings, "txt-grillSettingsSection")
            // The image takes 70 percent of the column width and is centred horizontally, whatever
            // width the parent gives.
            ApplianceImage(
                info = info,
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.7f)
                    .align(Alignment.CenterHorizontally),
                contentTestTag = "imb-applianceImage"
            )

            // The nickname row, and with it the rename entry, appears only when the model reports
            // `isGrill`.
            if (applianceModel.isGrill) {
                StatusItemClickable(
                    titleTextId = R.string.settings_item_name,
                    content = applianceNickname,
                    onClick = { showCustomName() }
                )
            }

            // Uses the catalogue name when `info` and its name are present. Otherwise it falls
            // back to the text resolved from `applianceModel`, so this row is never left without a
            // model label.
            val displayModelName = info?.name ?: resourceText(applianceModel)
            StatusItemWithClipboard(
                titleTextId = R.string.settings_item_model_number,
                content = displayModelName,
                modifier = Modifier.padding(bottom = itemPadding, top = itemPadding),
                buttonTestTag = "btn-modelNameClipboard"
            )

            StatusItemWithClipboard(
                titleTextId = R.string.settings_item_serial_number,
                content = serialNumber,
                modifier = Modifier.padding(bottom = itemPadding, top = itemPadding),
                testTag = "txt-controllerSerial",
                valueTestTag = "txt-controllerSerialNumber",
                buttonTestTag = "btn-serialNumberClipboard"
            )

            // SmokeFire models always show the controller version row, even when
            // `controllerVersion` is null or blank. Other models show it only when the version has
            // non-whitespace text.
            if (applianceModel is ApplianceModel.Grill.SmokeFire ||
                (controllerVersion != null && !controllerVersion.isBlank())
            ) {
                StatusItemWithClipboard(
                    titleTextId = R.string.controller_version_txt,
                    content = controllerVersion,
                    modifier = Modifier.padding(bottom = itemPadding, top = itemPadding),
                    buttonTestTag = "btn-controlVersionClipboard"
                )
            }

            // The update widget reads both version states directly and reports `ApplianceInfo`
            // through `updateShowMoreClicked`. `GrillSettings` only passes its inputs through.
            SoftwareUpdateWidget(
                applianceConnectivity = applianceConnectivity,
                applianceVersion = applianceVersion,
                otaProgressState = otaProgressState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = itemPadding, top = itemPadding),
                showMoreClicked = updateShowMoreClicked
            )

            // The "know your grill" entry needs both a non-null `info` and a non-empty `kyg`
            // value. When `info` is null, the whole block is skipped.
            info?.let {
                if (!info.kyg.isNullOrEmpty()) {
                    StatusItemClickable(
                        titleTextId = R.string.settings_know_your_grill,
                        onClick = { getStartedClicked.invoke() }
                    )
                }
            }
        }
    }
}

@Composable
fun WiFiSettings(
    connectedWifiSSIDState: State<String?>,
    wifiConnectionState: State<WifiConnectionStatus>,
    wifiMacAddress: State<String>,
    showSelectNetworks: () -> Unit
) {
    // The `by` delegates read each `State` during composition, so a change in SSID, connection
    // status or MAC address recomposes this section.
    val connectedWifiSSID by connectedWifiSSIDState
    val wifiConnectionStatus by wifiConnectionState
    val macAddress by wifiMacAddress
    Column {
        Section(R.string.settings_wifi_settings, "txt-wifiSettingsSection")
        // Shows the network name only while the appliance is connected to it
        connectedWifiSSID?.takeIf { wifiConnectionStatus == WifiConnectionStatus.CONNECTED }?.let { ssid ->
            StatusItemClickable(
                titleTextId = R.string.settings_item_wifi,
                content = ssid,
                onClick = { showSelectNetworks() },
                testTag = "btn-SettingsPageWifi",
                valueTestTag = "txt-connectedWifiName"
            )
        } ?: StatusItemClickable(
            titleTextId = R.string.settings_item_wifi,
            onClick = { showSelectNetworks() },
            testTag = "btn-SettingsPageWifi",
        )
        // The MAC address row is always shown, connected or not, and copies whatever string the
        // state currently holds.
        StatusItemWithClipboard(
            title = stringResource(R.string.settings_item_wifi_mac_address),
            content = macAddress,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun GrillsAndDevices(
    pairedAppliances: List<DisplayablePairedAppliance>,
    onApplianceSelected: (String) -> Unit
) {
    with(AppTheme.dimensions) {
        Column {
            Section(R.string.grills_devices)
            // Emits one row per paired appliance in list order. An empty list leaves only the
            // section header.
            pairedAppliances.forEachIndexed { index, appliance ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onApplianceSelected(appliance.pairedAppliance.applianceId) }
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.padding(bottom = itemPadding, top = itemPadding)
                    ) {
                        ApplianceImage(
                            info = appliance.applianceInfo,
                            modifier = Modifier
                        )
                    }

                    // `itemSpacing` comes from the theme dimensions in scope, and it separates the
                    // image from the text.
                    Spacer(modifier = Modifier.size(itemSpacing))

                    // The position from `forEachIndexed` is appended to both test tags so that
                    // each row's tags are distinct.
                    StatusItem(
                        title = appliance.nickName,
                        subTitle = appliance.applianceInfo?.name
                            ?: resourceText(appliance.pairedAppliance.modelName.toApplianceModel()),
                        testTag = "controllerNickName-$index",
                        subTitleTestTag = "controllerName-$index",
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
fun Support(
    showContact: Boolean,
    countryConfiguration: State<CountryConfiguration?>,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
) {
    Column {
        // With no country configuration, the whole support section is omitted, header included.
        countryConfiguration.value?.let { countryConfig ->
            val contactUs =
                showContact && countryConfig.canContactUs || countryConfig.canContact || countryConfig.canShowDeviceWarranty
            val helpCenterUrl = countryConfig.helpCenterUrl
            val privacyPolicyUrl = countryConfig.privacyPolicyUrl
            val deviceWarrantyUrl = countryConfig.deviceWarrantyUrl
            // The header and all links depend on this check. A non-empty warranty URL on its own
            // does not make the section appear; it is drawn only when one of these three
            // conditions holds.
            if (helpCenterUrl.isNotEmpty() || privacyPolicyUrl.isNotEmpty() || contactUs) {
                Section(R.string.settings_heading_support, "txt-supportSection")
                if (helpCenterUrl.isNotEmpty()) {
                    BrowserItem(
                        titleRes = R.string.settings_title_help_center,
                        url = helpCenterUrl,
                        testTag = "lnk-helpCenter"
                    )
                }
                if (privacyPolicyUrl.isNotEmpty()) {
                    BrowserItem(
                        titleRes = R.string.settings_title_privacy_policy,
                        url = privacyPolicyUrl,
                        testTag = "lnk-privacyPolicyLink"
                    )
                }
                // The warranty link depends only on its URL being non-empty, not on
                // `canShowDeviceWarranty`.
                if (deviceWarrantyUrl.isNotEmpty()) {
                    BrowserItem(
                        titleRes = R.string.settings_item_warranty,
                        url = deviceWarrantyUrl,
                        testTag = "lnk-deviceWarranties"
                    )
                }
                if (contactUs) {
                    StatusItemClickable(
                        titleTextId = R.string.settings_title_contact_us,
                        onClick = { showContactUs(countryConfig, showContact) }
                    )
                }
            }
        }
    }
}
