package com.zensaro.companion.app.ui.settings

import android.util.Log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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

import com.zensaro.OtaStatus
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.darkProgressColor
import com.zensaro.common.theme.lightProgressColor
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.StatusItemWithClipboard
import com.zensaro.model.ApplianceConnectivity
import com.syrerex.connect.R

@Composable
fun SoftwareUpdateWidget(
    applianceConnectivity: ApplianceConnectivity,
    versionState: State<String?>,
    otaStatusState: State<OtaStatus?>,
    modifier: Modifier,
    showMoreClicked: (String?) -> Unit,
) {
    val version by versionState
    val otaStatus by otaStatusState
    Log.d("SoftwareVersionWidget", "Version Received: ${version}")

    ConstraintLayout(modifier) {
        val (versionRef, progressRef, statusRef) = createRefs()

        // A null version is shown as an empty value.
        StatusItemWithClipboard(
            R.string.settings_item_software_version,
            version ?: "",
            Modifier.constrainAs(versionRef) {
                top.linkTo(parent.top)
            },
            "txt-controllerSoftware",
            "txt-controllerSoftwareVersionNumber",
        )

        // Completed, Downloading and Started count as in progress; Completed fills the bar to 1.0,
        // while Downloading stays at 0.0 until Started reports progress.
        val (inProgress, progress, messageRes) = otaStatusProgress(otaStatus)
        var color: Color = if (CommonTheme.colors.isDark) darkProgressColor else lightProgressColor
        // The status message sits below the progress bar while an update is running
        var topRef = versionRef
        // This fallback is never invoked, because the row becomes clickable only when inProgress,
        // after this has been replaced by showMoreClicked.
        var progressClicked: (String?) -> Unit = {
            Log.d("SoftwareVersionWidget", "Empty progressClicked() function")
        }
        if (inProgress) {
            // Progress is expected in the range 0.0 to 1.0.
            LinearProgressIndicator(
                progress,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .constrainAs(progressRef) {
                        top.linkTo(versionRef.bottom)
                    }
            )
            topRef = progressRef
            progressClicked = showMoreClicked
            // While an update runs, the message uses the primary colour instead of the theme's
            // progress colour.
            color = MaterialTheme.colors.primary
        }

        // The status message is shown only while connected, but the progress bar above still shows
        // whenever an update is in progress, even offline.
        if (applianceConnectivity == ApplianceConnectivity.CONNECTED) {
            val progressModifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .constrainAs(statusRef) {
                    // This links to progressRef when the bar is shown and to versionRef otherwise,
                    // so the message never overlaps the bar.
                    top.linkTo(topRef.bottom)
                }
            UpdateInProgress(
                if (inProgress) progressModifier.clickable { progressClicked(version) } else progressModifier,
                messageRes,
                color,
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun UpdateInProgress(modifier: Modifier, messageRes: Int, color: Color) {
    ConstraintLayout(modifier) {
        val (textRef, secondRef, thirdRef) = createRefs()

        Text(
            stringResource(messageRes),
            modifier = Modifier
                .semantics {
                    // This exposes the test tag as a resource id for UI automation, and it is why
                    // the opt-in is needed.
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
    is OtaStatus.Completed -> Triple(true, 1.0f, R.string.ota_shutdown_required)
    is OtaStatus.Downloading -> Triple(true, 0.0f, R.string.ota_update_available_msg)
    is OtaStatus.Started -> Triple(true, otaStatus.progress, R.string.ota_progress_msg)
    is OtaStatus.Error -> Triple(false, 0.0f, R.string.ota_error_msg)
    OtaStatus.None -> Triple(false, 0.0f, R.string.device_is_up_to_date_msg)
    // A null status gets the same "checking" message as Unknown and Checking, so the widget still
    // renders before the first status arrives.
    OtaStatus.Unknown, OtaStatus.Checking, null -> Triple(false, 0.0f, R.string.checking_for_updates_msg)
}

@Preview
@Composable
private fun SoftwareVersionWidgetDarkPreview() {
    CompanionTheme(true) {
        SoftwareUpdateWidget(
            ApplianceConnectivity.CONNECTED,
            remember { mutableStateOf("1.0.0") },
            remember { mutableStateOf(OtaStatus.None) },
            Modifier,
            {},
        )
    }
}

@Preview
@Composable
private fun SoftwareVersionWidgetLightPreview() {
    CompanionTheme(false) {
        SoftwareUpdateWidget(
            ApplianceConnectivity.CONNECTED,
            remember { mutableStateOf("1.0.0") },
            remember { mutableStateOf(OtaStatus.None) },
            Modifier,
            {},
        )
    }
}
