/*
 * Renders an appliance's over-the-air software update screen from Compose State inputs and
 * callbacks, so each state change recomposes the affected parts. UpdateProgressWidget reads the
 * OTA status to choose between an error view with a restart button and a collapsible device-info
 * section. Below that it shows the update instructions and, for some statuses, a continue button
 * pinned to the bottom. OtaProgressIndicator turns the status into a heading and, while updating,
 * a progress bar with a percentage. DeviceInfo keeps an expanded flag in remembered state, and
 * DeviceInfoContent builds label/value rows, taking version strings from getVersionStrings.
 */
package com.zensaro.companion.app.ui.ota

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.WeberCommonDimensions
import com.zensaro.common.theme.whiteColor
import com.zensaro.companion.app.ui.marketingName
import com.zensaro.companion.app.ui.settings.mapOtaStatus
import com.zensaro.companion.app.ui.widgets.softwareUpdateInstructions
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.companion.widgets.JuneOutlinedButton
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.CountryConfiguration
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.version.JoslVersionHelper
import com.syrerex.connect.R

/**
 * Every State parameter is read during composition, so a new OTA status, connectivity, battery or
 * country value recomposes the screen. The callbacks are only passed on to click handlers and are
 * never called while composing. showResetDialogState is not read here; it is handed to
 * softwareUpdateInstructions, which may read or set it.
 */
@Composable
fun UpdateProgressWidget(
    serialNumber: String,
    appVersion: String,
    applianceModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    otaStatusState: State<OtaStatus?>,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    bleConnectivityState: State<ApplianceConnectivity>,
    batteryLevelState: State<Int?>,
    showResetDialogState: MutableState<Boolean>,
    countryConfigurationState: State<CountryConfiguration?>,
    allowContactUs: Boolean,
    handleOtaRestart: () -> Unit,
    showContactUs: (CountryConfiguration, Boolean) -> Unit,
    onContinueButtonClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(WeberCommonDimensions.PADDING_MEDIUM))
            // The indicator always comes first, so the heading or error message sits above both
            // the restart button and the device info.
            OtaProgressIndicator(otaStatusState)

            Spacer(modifier = Modifier.height(WeberCommonDimensions.PADDING_MEDIUM))

            // On an Error status the device info is removed from composition, not just hidden. Its
            // remembered expanded flag therefore resets to collapsed when the status later leaves
            // Error.
            if (otaStatusState.value is OtaStatus.Error) {
                //Restart appliance button
                Button(
                    onClick = handleOtaRestart,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(R.string.restart_appliance))
                }
            } else {
                Divider(modifier = Modifier.fillMaxWidth())
                Spacer(modifier = Modifier.height(WeberCommonDimensions.PADDING_MEDIUM))
                //Device info
                DeviceInfo(
                    serialNumber = serialNumber,
                    appVersion = appVersion,
                    applianceModel = applianceModel,
                    applianceInfo = applianceInfo,
                    otaStatusState = otaStatusState,
                    wifiConnectionStatusState =wifiConnectionStatusState ,
                    bleConnectivityState = bleConnectivityState,
                    batteryLevelState = batteryLevelState,
                    countryConfigurationState = countryConfigurationState,
                    allowContactUs = allowContactUs,
                    showContactUs = showContactUs
                )
            }
        }

        Spacer(modifier = Modifier.height(WeberCommonDimensions.PADDING_MEDIUM))
        // This divider and the instructions below it are drawn for every status, including Error
        // and a null status.
        Divider(modifier = Modifier.fillMaxWidth())

        //Software update instructions
        softwareUpdateInstructions(
            modifier = Modifier,
            applianceModel = applianceModel,
            applianceInfo = applianceInfo,
            showResetDialogState = showResetDialogState
        )

        // The weighted spacer takes the height left over in the outer Column, which pushes the
        // continue button to the bottom of the available space.
        Spacer(Modifier.weight(1f))

        // The continue button is hidden while the status is unknown, being checked, failed or during a rescue update
        with(otaStatusState.value) {
            // The button appears only for a non-null status that is not Unknown, Checking or
            // Error. Statuses other than Started, Downloading and Completed always get it once
            // they pass this check.
            if (this !is OtaStatus.Unknown && this !is OtaStatus.Checking && this !is OtaStatus.Error && this != null) {
                // isRescueOtaUpdate is read on the smart-cast receiver, so each of the three types
                // is checked separately. For example, Downloading with isRescueOtaUpdate true
                // hides the button, while Downloading with it false shows it.
                val rescueUpdate = this is OtaStatus.Started && isRescueOtaUpdate ||
                        this is OtaStatus.Downloading && isRescueOtaUpdate || this is OtaStatus.Completed && isRescueOtaUpdate
                // return@with leaves only the with block. Nothing follows it in the Column, so the
                // only effect is that the continue button is skipped.
                if (rescueUpdate) return@with
                JuneButton(
                    R.string.continue_button,
                    onContinueButtonClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(WeberCommonDimensions.PADDING_MEDIUM),
                    testTag = "btn-updateProgressContinue"
                )
            }
        }
    }
}

/**
 * Shows a clickable header that toggles isExpanded, and composes DeviceInfoContent only while
 * expanded. The flag lives in remember, so it survives recomposition but not removal of this
 * composable from the tree.
 */
@Composable
private fun DeviceInfo(
    serialNumber: String,
    appVersion: String,
    applianceModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    otaStatusState: State<OtaStatus?>,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    bleConnectivityState: State<ApplianceConnectivity>,
    batteryLevelState: State<Int?>,
    countryConfigurationState: State<CountryConfiguration?>,
    allowContactUs: Boolean,
    showContactUs: (CountryConfiguration, Boolean) -> Unit
) {
    Column {
        var isExpanded by remember { mutableStateOf(false) }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded }

        ) {
            // Three references are created, but the two icon references are never used together,
            // because only one arrow image is composed at a time.
            val (deviceInfoText, shrinkDeviceInfoIcon, expandDeviceInfoIcon) = createRefs()

            Text(style = MaterialTheme.typography.body1,
                text = stringResource(id = R.string.device_info_txt), modifier = Modifier.constrainAs(deviceInfoText) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                })

            // Both branches use the same content description and constraints. Only the drawable
            // changes, so the arrow swaps in place when the section expands or collapses.
            if (isExpanded) Image(
                painterResource(id = R.drawable.ic_shrink_arrow),
                contentDescription = stringResource(id = R.string.expand_device_info_content),
                modifier = Modifier.constrainAs(shrinkDeviceInfoIcon) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                })
            else Image(
                painterResource(id = R.drawable.ic_expand_arrow),
                contentDescription = stringResource(id = R.string.expand_device_info_content),
                modifier = Modifier.constrainAs(expandDeviceInfoIcon) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                })
        }

        if (isExpanded) {

            DeviceInfoContent(
                serialNumber = serialNumber,
                appVersion = appVersion,
                applianceModel = applianceModel,
                applianceInfo = applianceInfo,
                otaStatusState = otaStatusState,
                wifiConnectionStatusState = wifiConnectionStatusState,
                bleConnectivityState = bleConnectivityState,
                batteryLevelState = batteryLevelState,
                countryConfigurationState = countryConfigurationState,
                allowContactUs = allowContactUs,
                showContactUs = showContactUs
            )
        }
    }
}

/**
 * Rebuilds the row list on every recomposition in a fixed order: appliance type, serial number,
 * Wi-Fi, BLE, optional battery, app version, software version, next software version. Every row is
 * drawn by the same loop, followed by an optional contact-support button.
 */
@Composable
private fun DeviceInfoContent(
    serialNumber: String,
    appVersion: String,
    applianceModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    otaStatusState: State<OtaStatus?>,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    bleConnectivityState: State<ApplianceConnectivity>,
    batteryLevelState: State<Int?>,
    countryConfigurationState: State<CountryConfiguration?>,
    allowContactUs: Boolean,
    showContactUs: (CountryConfiguration, Boolean) -> Unit
) {
    // For any status other than Completed, Started or Downloading, including null, both strings
    // are empty. The two version rows still appear, just with blank values.
    val (currentVersion, nextVersion) = getVersionStrings(otaStatusState.value)

    val deviceInfoDetails = mutableListOf<Pair<String, String>>()

    // Falls back to the model's marketing name when applianceInfo is null or its name is null.
    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.appliance_type_txt),
            applianceInfo?.name
                ?: applianceModel.marketingName(),
        )
    )
    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.serial_number_txt),
            serialNumber
        )
    )
    // Any Wi-Fi status other than CONNECTED, including CONNECTING, is shown with the not-connected
    // text.
    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.wifi_status_txt), stringResource(
                id =
                if (wifiConnectionStatusState.value == WifiConnectionStatus.CONNECTED) R.string.connected_text
                else R.string.not_connected_text
            )
        )
    )

    // The when is used as a value, so it must cover every ApplianceConnectivity constant. Adding a
    // constant to that enum means adding a branch here before this compiles.
    deviceInfoDetails.add(Pair(
        stringResource(id = R.string.ble_status_txt),
        stringResource(
            id = when (bleConnectivityState.value) {
                ApplianceConnectivity.CONNECTING -> R.string.pending_text
                ApplianceConnectivity.CONNECTED -> R.string.connected_text
                ApplianceConnectivity.OFFLINE -> R.string.not_connected_text
            }
        )
    ))

    // The battery row is added only when the level is non-null. Inside the let the value is
    // non-null, so a level of 33 yields "33%".
    batteryLevelState.value?.let {
        deviceInfoDetails.add(Pair(
            stringResource(id = R.string.battery_level_txt),
            "${batteryLevelState.value ?: ""}${if (batteryLevelState.value != null) "%" else ""}"
        ))

    }

    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.app_version_txt),
            appVersion
        )
    )

    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.software_version_txt),
            currentVersion
        )
    )
    deviceInfoDetails.add(
        Pair(
            stringResource(id = R.string.next_software_version_txt),
            nextVersion
        )
    )

    Column {
        // Each row gets a spacer above it. Label and value each take weight 1, so each gets half
        // the row width and wraps to at most three lines.
        deviceInfoDetails.forEach {
            Spacer(
                modifier = Modifier
                    .height(WeberCommonDimensions.PADDING_MEDIUM)
            )

            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = it.first,
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .weight(1f),
                    textAlign = TextAlign.Start,
                    maxLines = 3
                )
                // Values use body2 in a fixed white color rather than a theme color, so they look
                // the same in the light and dark themes.
                Text(
                    text = it.second,
                    style = MaterialTheme.typography.body2,
                    color = whiteColor,
                    modifier = Modifier
                        .weight(1f),
                    textAlign = TextAlign.End,
                    maxLines = 3
                )
            }
        }

        // The contact button needs a non-null country configuration. It then shows when contact-us
        // is allowed and enabled for the country, or when the address or phone number flag is
        // true. For example, allowContactUs false, contactUsEnabled true and both flags false
        // hides it. The callback receives the same allowContactUs value that was checked here.
        countryConfigurationState.value?.let { countryInfo ->
            if ((allowContactUs && countryInfo.contactUsEnabled) || countryInfo.address || countryInfo.phoneNumber) {
                Spacer(
                    modifier = Modifier
                        .height(WeberCommonDimensions.PADDING_MEDIUM)
                )

                JuneOutlinedButton(
                    R.string.contact_support_txt,
                    { showContactUs(countryInfo, allowContactUs) },
                    Modifier.fillMaxWidth()
                )
            }

        }

    }
}

/**
 * Maps the OTA status through mapOtaStatus into an updating flag, a 0..1 progress value and a
 * heading string resource. An error icon and message replace the heading on Error, and the
 * progress bar appears only while updating.
 */
@Composable
private fun OtaProgressIndicator(
    otaStatusState: State<OtaStatus?>
) {
    // The three values are taken by position from mapOtaStatus's result. The heading resource is
    // resolved only when the status is not Error.
    val (isUpdating, progress, percentageTextId) = mapOtaStatus(otaStatusState.value)

    Column {

        if (otaStatusState.value !is OtaStatus.Error)
            Text(
                style = MaterialTheme.typography.h5,
                text = stringResource(id = percentageTextId)
            )

        if (otaStatusState.value is OtaStatus.Error) {
            Spacer(modifier = Modifier.height(16.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_error_circle),
                contentDescription = stringResource(R.string.error_icon),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                tint = MaterialTheme.colors.secondary
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.software_update_error_msg),
                modifier = Modifier
                    .fillMaxWidth(),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onError,
                textAlign = TextAlign.Center
            )
        }
        // This 16dp spacer is drawn in every state, so there is always a gap under the heading or
        // error message even when no progress bar follows.
        Spacer(modifier = Modifier.height(16.dp))
        if (isUpdating) {
            // The row is laid out right to left. The percentage text is pinned to the parent's
            // end, an 8dp spacer ends at the text's start, and the bar ends at the spacer's start.
            // The bar has no start constraint and is sized to 80% of the available width.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()

            ) {
                val (progressBar, progressCapsuleSpacer, progressPercentage) = createRefs()
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier
                        .fillMaxWidth(0.8F)
                        .constrainAs(progressBar) {
                            end.linkTo(progressCapsuleSpacer.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        })

                Spacer(
                    modifier = Modifier
                        .width(8.dp)
                        .constrainAs(progressCapsuleSpacer) {
                            end.linkTo(progressPercentage.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                )

                // toInt truncates, so a progress of 0.456 shows as 45%. The value is expected in
                // the 0..1 range that LinearProgressIndicator uses.
                Text(
                    style = MaterialTheme.typography.h5,
                    text = "${(progress * 100).toInt()}%",
                    modifier = Modifier
                        .constrainAs(progressPercentage) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                )
            }
        }

    }

}


/**
 * Renders the dark theme with an Error status. The preview therefore shows the error icon, message
 * and restart button, with no device info or continue button, even though battery and connectivity
 * values are supplied.
 */
@Composable
@Preview
private fun UpdateProgressWidgetDarkPreview() {
    JuneTheme(true) {
        val otaStatusState = remember {
            mutableStateOf(
                OtaStatus.Error(
                    OtaStatus.Type.BLE,
                    OtaStatus.Error.Reason.OTA_INTERRUPTED,
                    false,
                    false
                )
            )
        }
        // The LiveData never gets a value, so observeAsState keeps returning the given initial
        // value.
        val wifiConnectionStatusState =
            MutableLiveData<WifiConnectionStatus>().observeAsState(
                initial = WifiConnectionStatus.CONNECTING
            )
        val bleConnectivityState =
            MutableLiveData<ApplianceConnectivity>().observeAsState(
                initial = ApplianceConnectivity.CONNECTING
            )
        // Battery and connectivity states are not remembered, so each recomposition of the preview
        // creates new LiveData instances.
        val batteryLevelState = MutableLiveData(33).observeAsState()
        val showResetDialogState = remember { mutableStateOf(false) }
        val countryConfigurationState: MutableState<CountryConfiguration?> =
            remember { mutableStateOf(null) }
        UpdateProgressWidget(
            serialNumber = "1234ABC456789",
            appVersion = "1.6_1234",
            applianceModel = ApplianceModel.Grill.SmokeFire,
            applianceInfo = null,
            otaStatusState = otaStatusState,
            countryConfigurationState = countryConfigurationState,
            wifiConnectionStatusState = wifiConnectionStatusState,
            bleConnectivityState = bleConnectivityState,
            batteryLevelState = batteryLevelState,
            showResetDialogState = showResetDialogState,
            allowContactUs = true,
            handleOtaRestart = { },
            showContactUs = { _: CountryConfiguration, _: Boolean -> },
            onContinueButtonClick = {}
        )
    }
}

@Composable
@Preview
private fun UpdateProgressWidgetLightPreview() {
    // Unlike the dark preview, the status state is remembered outside the theme wrapper. Either
    // placement yields a stable state object across recompositions.
    val otaStatusState = remember {
        mutableStateOf(
            OtaStatus.Error(
                OtaStatus.Type.BLE,
                OtaStatus.Error.Reason.OTA_INTERRUPTED,
                false,
                false
            )
        )
    }
    JuneTheme(false) {
        val applianceModel = ApplianceModel.Grill.SmokeFire
        val wifiConnectionStatusState =
            MutableLiveData<WifiConnectionStatus>().observeAsState(
                initial = WifiConnectionStatus.CONNECTING
            )
        val bleConnectivityState =
            MutableLiveData<ApplianceConnectivity>().observeAsState(
                initial = ApplianceConnectivity.CONNECTING
            )
        val batteryLevelState = MutableLiveData(33).observeAsState()
        val showResetDialogState = remember { mutableStateOf(false) }
        val countryConfigurationState: MutableState<CountryConfiguration?> =
            remember { mutableStateOf(null) }
        UpdateProgressWidget(
            serialNumber = "1234ABC456789",
            appVersion = "1.6_1234",
            applianceModel = applianceModel,
            applianceInfo = null,
            otaStatusState = otaStatusState,
            countryConfigurationState = countryConfigurationState,
            wifiConnectionStatusState = wifiConnectionStatusState,
            bleConnectivityState = bleConnectivityState,
            batteryLevelState = batteryLevelState,
            showResetDialogState = showResetDialogState,
            allowContactUs = true,
            handleOtaRestart = { },
            showContactUs = { _: CountryConfiguration, _: Boolean -> },
            onContinueButtonClick = {}
        )
    }
}

/**
 * Completed, Started and Downloading each carry fromVersion and toVersion. All three branches pass
 * them through JoslVersionHelper.extractVersion to produce the current and next version text.
 * Every other status, and null, yields a pair of empty strings.
 */
private fun getVersionStrings(otaStatus: OtaStatus?): Pair<String, String> {
    return when (otaStatus) {
        is OtaStatus.Completed -> Pair(
            JoslVersionHelper.extractVersion(otaStatus.fromVersion),
            JoslVersionHelper.extractVersion(otaStatus.toVersion)
        )

        is OtaStatus.Started -> Pair(
            JoslVersionHelper.extractVersion(otaStatus.fromVersion),
            JoslVersionHelper.extractVersion(otaStatus.toVersion)
        )

        is OtaStatus.Downloading -> Pair(
            JoslVersionHelper.extractVersion(otaStatus.fromVersion),
            JoslVersionHelper.extractVersion(otaStatus.toVersion)
        )

        else -> Pair("", "")
    }
}
