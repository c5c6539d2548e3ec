/*
 * Renders the settings row for the appliance's software version with an over-the-air update
 * progress bar and status message below it. SoftwareUpdateWidget reads three State holders and
 * passes the OTA status through otaStatusProgress. The triple that function returns decides
 * whether the bar is drawn, how full it is and which string resource the message uses. The message
 * appears only while the appliance is connected, and it is tappable only while an update is
 * running.
 */
package com.syrerex.companion.app.ui.settings

import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.syrerex.OtaStatus
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.TextSecondary
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.StatusItemWithClipboard
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.connect.R

@Composable
fun SoftwareUpdateWidget(
    applianceConnectivityState: State<ApplianceConnectivity>,
    applianceVersionState: State<String?>,
    otaUiState: State<SettingsUi.Ota>,
    modifier: Modifier,
    updateShowMoreClicked: (String) -> Unit,
    showDetailsDialog: () -> Unit,
) {
    // Delegated reads of the State holders subscribe this composable to them, so any change in
    // connectivity, version or OTA state recomposes the layout.
    val applianceConnectivity by applianceConnectivityState
    val version by applianceVersionState
    // Only a visible OTA state carries a status; otherwise the widget shows the checking message.
    val otaStatus = (otaUiState.value as? SettingsUi.Ota.Visible)?.status
    // Runs on every recomposition, including when the version is still null.
    Log.d("SoftwareVersionWidget", "Version Received: ${version}")

    ConstraintLayout(modifier) {
        val (versionRef, progressRef, statusRef) = createRefs()

        // A null version is shown as an empty string rather than hiding the row.
        StatusItemWithClipboard(
            R.string.settings_item_software_version,
            version ?: "",
            Modifier.constrainAs(versionRef) {
                top.linkTo(parent.top)
            },
            "txt-controllerSoftware",
            "txt-controllerSoftwareVersionNumber",
        )

        // Downloading, Staged and Applying show the overall progress; awaiting or doing the
        // restart fills the bar to 1.0.
        val (inProgress, progress, messageRes) = otaStatusProgress(otaStatus)
        // Idle defaults: secondary text colour, message anchored under the version row, and a tap
        // handler that only logs.
        var color: Color = TextSecondary
        // The status message sits below the progress bar while an update is running
        var topRef = versionRef
        var progressClicked: (String) -> Unit = {
            Log.d("SoftwareVersionWidget", "Empty progressClicked() function")
        }
        // Only Downloading, Staged, Applying, AwaitingRestart and Restarting reach this branch,
        // which draws the bar, moves the message under it, recolours it and wires up the tap.
        if (inProgress) {
            LinearProgressIndicator(
                { progress },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .constrainAs(progressRef) {
                        top.linkTo(versionRef.bottom)
                    }
            )
            topRef = progressRef
            // A tap first reports the current version through updateShowMoreClicked and then opens
            // the details dialog.
            progressClicked = {
                updateShowMoreClicked(it)
                showDetailsDialog()
            }
            color = MaterialTheme.colorScheme.primary
        }

        // When the appliance is not connected no status message is drawn, although the progress
        // bar can still appear above.
        if (applianceConnectivity == ApplianceConnectivity.CONNECTED) {
            val progressModifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .constrainAs(statusRef) {
                    top.linkTo(topRef.bottom)
                }
            UpdateInProgress(
                if (inProgress) progressModifier.clickable { progressClicked(version.orEmpty()) } else progressModifier,
                messageRes,
                color,
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun UpdateInProgress(modifier: Modifier, messageRes: Int, color: Color) {
    // Gives the message its own layout so the text is vertically centred and start-aligned inside
    // the area the caller's modifier sizes and makes clickable.
    ConstraintLayout(modifier) {
        val (textRef, secondRef, thirdRef) = createRefs()

        Text(
            stringResource(messageRes),
            modifier = Modifier
                .semantics {
                    // Exposes the test tag as a resource id so UI automation tools outside Compose
                    // can find the text.
                    testTagsAsResourceId = true
                    testTag = "txt-updateInProgress"
                }
                .constrainAs(textRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            color = color,
            textAlign = TextAlign.Left,
        )
    }
}

/**
 * Maps an OTA status to whether progress is shown, the progress value and the message to display.
 */
fun otaStatusProgress(otaStatus: OtaStatus?): Triple<Boolean, Float, Int> = when (otaStatus) {
    is OtaStatus.AwaitingRestart, is OtaStatus.Restarting -> Triple(true, 1.0f, R.string.ota_shutdown_required)
    is OtaStatus.UpdateAvailable -> Triple(false, 0.0f, R.string.ota_update_available_msg)
    is OtaStatus.Downloading -> Triple(true, otaStatus.overallProgress, R.string.ota_progress_msg)
    is OtaStatus.Staged -> Triple(true, otaStatus.overallProgress, R.string.ota_progress_msg)
    is OtaStatus.Applying -> Triple(true, otaStatus.overallProgress, R.string.ota_progress_msg)
    is OtaStatus.Error -> Triple(false, 0.0f, R.string.ota_error_msg)
    // Every non-running case returns false and 0.0, so Error yields (false, 0.0, ota_error_msg)
    // and shows in secondary colour with no bar and no tap handler.
    OtaStatus.UpToDate -> Triple(false, 0.0f, R.string.device_is_up_to_date_msg)
    // Null, which the widget receives for any OTA state that is not Visible, shares the checking
    // message with Unknown and CheckingForUpdates.
    OtaStatus.Unknown, OtaStatus.CheckingForUpdates, null -> Triple(false, 0.0f, R.string.checking_for_updates_msg)
}

/**
 * Feeds fixed inputs (connected, version 1.0.0, UpToDate), so the preview shows the version row
 * and the up-to-date message with no bar.
 */
@Preview
@Composable
private fun SoftwareVersionWidgetDarkPreview() {
    AppTheme(true) {
        SoftwareUpdateWidget(
            remember { mutableStateOf(ApplianceConnectivity.CONNECTED) },
            remember { mutableStateOf("1.0.0") },
            remember { mutableStateOf(SettingsUi.Ota.Visible(OtaStatus.UpToDate)) },
            Modifier,
            {},
            {},
        )
    }
}

@Preview
@Composable
private fun SoftwareVersionWidgetLightPreview() {
    // Same inputs as the dark preview, rendered with the light theme.
    AppTheme(false) {
        SoftwareUpdateWidget(
            remember { mutableStateOf(ApplianceConnectivity.CONNECTED) },
            remember { mutableStateOf("1.0.0") },
            remember { mutableStateOf(SettingsUi.Ota.Visible(OtaStatus.UpToDate)) },
            Modifier,
            {},
            {},
        )
    }
}
