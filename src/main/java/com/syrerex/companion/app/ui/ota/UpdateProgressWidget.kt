/*
 * Shows one appliance's software update state and reads every State it is given during
 * composition, so a change to any of them redraws it. otaStatusProgress turns the status into
 * whether a bar is shown, a progress fraction and a message, unless the status is an error, which
 * shows the error branch instead. The appliance details, the optional support button and the
 * continue button follow in that order. The widget keeps no state of its own: restarting,
 * contacting support and continuing all go back to the caller through the lambdas.
 */
package com.syrerex.companion.app.ui.ota

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.companion.app.ui.settings.otaStatusProgress
import com.syrerex.companion.widgets.StatusItem
import com.syrerex.connect.R
import com.syrerex.idOf
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.version.JoslVersionHelper
import com.syrerex.versionOf

/**
 * The body of the update progress screen while an update is checked, downloaded or installed:
 * the progress (or, on an error, the error text and a restart button), the appliance's details,
 * a support button when a support number is known, and a continue button.
 */
@Composable
fun UpdateProgressWidget(
    applianceName: String,
    deviceId: String,
    assetModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    otaStatusState: State<OtaStatus?>,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    connectivityState: State<ApplianceConnectivity>,
    otaErrorState: State<String?>,
    contactInfoState: State<String?>,
    isOnboardingFlow: Boolean,
    isRequiredOtaUpdate: Boolean,
    restartOta: () -> Unit,
    showContactUs: (String, String) -> Unit,
    onUpdateCompleteClicked: () -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    // Read into a local once, so every branch below sees the same status in one composition and
    // the `is` checks can smart-cast it.
    val otaStatus = otaStatusState.value
    // These three values are used only when the status is not an error.
    val (isUpdating, progress, messageRes) = otaStatusProgress(otaStatus)

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // An error takes precedence, so the message from otaStatusProgress is not shown in this
        // branch.
        if (otaStatus is OtaStatus.Error) {
            Icon(
                painter = painterResource(R.drawable.ic_error_circle),
                contentDescription = stringResource(R.string.error_icon),
            )
            Text(
                text = stringResource(R.string.software_update_error_msg),
                modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingM),
                textAlign = TextAlign.Center,
            )
            // The error's reason, for the support team
            otaErrorState.value?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            // Continue is hidden on an error, so the only ways on from here are this restart and
            // the support button.
            PrimaryButton(
                onClick = restartOta,
                modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingM),
                text = stringResource(R.string.restart_appliance),
            )
        } else {
            Text(text = stringResource(messageRes), modifier = Modifier.fillMaxWidth())
            if (isUpdating) {
                // progress is a fraction; 0.427 shows "42%"
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingM),
                )
                // toInt truncates toward zero, so 0.999 shows "99%" and only a progress of exactly
                // 1 shows "100%".
                Text(text = "${(progress * 100).toInt()}%", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.End)
            }
        }

        // The details below are shown in every state, including an error.
        Spacer(modifier = Modifier.height(dimensions.spacingM))
        Column(modifier = Modifier.fillMaxWidth()) {
            // The name falls back in order: the fetched info's name, then applianceName, then the
            // model's marketing name. For example, null info and an empty applianceName show
            // marketingName().
            StatusItem(R.string.appliance_type_txt, applianceInfo?.name ?: applianceName.ifEmpty { assetModel.marketingName() })
            StatusItem(R.string.serial_number_txt, deviceId)
            // Only CONNECTED reads as connected; every other Wi-Fi status shows as not connected.
            StatusItem(
                R.string.wifi_status_txt,
                stringResource(
                    if (wifiConnectionStatusState.value == WifiConnectionStatus.CONNECTED) R.string.connected_text
                    else R.string.not_connected_text
                ),
            )
            // The `when` is used as a value, so it must cover every connectivity value; a new
            // value will not compile until it is added here.
            StatusItem(
                R.string.ble_status_txt,
                stringResource(
                    when (connectivityState.value) {
                        ApplianceConnectivity.CONNECTING -> R.string.pending_text
                        ApplianceConnectivity.CONNECTED -> R.string.connected_text
                        ApplianceConnectivity.OFFLINE -> R.string.not_connected_text
                    }
                ),
            )
            // versionOf and idOf are called on the nullable status, so these rows are drawn even
            // before any status arrives.
            StatusItem(R.string.software_version_txt, JoslVersionHelper.extractVersion(otaStatus.versionOf()))
            StatusItem(R.string.next_software_version_txt, JoslVersionHelper.extractVersion(otaStatus.idOf()))
        }

        // A null number hides the button entirely.
        contactInfoState.value?.let { phoneNumber ->
            OutlineButton(
                onClick = { showContactUs(phoneNumber, "") },
                modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacingM),
                text = stringResource(R.string.contact_support_txt),
            )
        }

        // No continue while the status is still unknown or failed, nor during a rescue update or,
        // in onboarding, a required one: those have to finish first.
        val isRescue = when (otaStatus) {
            is OtaStatus.Downloading -> otaStatus.isRescueOtaUpdate
            is OtaStatus.Staged -> otaStatus.isRescueOtaUpdate
            is OtaStatus.Applying -> otaStatus.isRescueOtaUpdate
            else -> false
        }
        // For example, Applying with no rescue flag, in onboarding but with a non-required update,
        // gives true. The same status with isRequiredOtaUpdate set gives false.
        val canContinue = otaStatus != null && otaStatus !is OtaStatus.Unknown &&
            otaStatus !is OtaStatus.CheckingForUpdates && otaStatus !is OtaStatus.Error &&
            !isRescue && !(isOnboardingFlow && isRequiredOtaUpdate)
        if (canContinue) {
            // The test tag lets UI tests find this button, which exists only when canContinue is
            // true.
            PrimaryButton(
                onClick = onUpdateCompleteClicked,
                modifier = Modifier.fillMaxWidth().padding(dimensions.spacingM),
                text = stringResource(R.string.continue_button),
                testTag = "btn-updateProgressContinue",
            )
        }
    }
}
