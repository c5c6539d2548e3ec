/*
 * Defines the launchpad's Compose alert dialogs: a grill-ignite notice, a generic OK confirmation,
 * and start and stop smoke-boost prompts. The two smoke-boost entry points resolve their texts and
 * pass them to one private layout with a full-width primary button above a centered clickable
 * text. The dialogs keep no visibility state of their own, so the caller decides when they stop
 * showing through the callbacks it passes.
 */
package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.alerts.WeberAlertDialogBody
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.largerClickable
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.model.CavityInfo
import kotlin.math.roundToInt

@Composable
fun IgniteGrillAlert(applianceName: String, dismissAlert: () -> Unit) {
    // Tapping OK and dismissing the dialog both call dismissAlert, so the caller sees the same
    // event either way.
    WeberAlertDialog(
        onConfirm = dismissAlert,
        onDismiss = dismissAlert,
        title = stringResource(R.string.set_temp_alert_title),
        message = stringResource(R.string.ignite_grill_alert_desc, applianceName),
        confirmText = stringResource(R.string.ok_button_text)
    )
}

@Composable
fun ShowConfirmationAlert(title: Int, message: Int, onDismiss: () -> Unit) {
    WeberAlertDialog(
        onConfirm = onDismiss,
        onDismiss = onDismiss,
        title = stringResource(title),
        message = stringResource(message),
        confirmText = stringResource(R.string.ok_button_text)
    )
}

@Composable
fun StartSmokeBoostAlert(
    cavityInfoState: State<CavityInfo?>,
    setSmokeBoostOn: () -> Unit,
    dismissAlert: () -> Unit
) {
    val titleText = stringResource(R.string.start_smokeboost_alert_title)
    val descText = stringResource(R.string.start_smokeboost_alert_desc)
    val primaryActionText = stringResource(R.string.start_smokeboost_alert_button)
    // Any null in the chain gives null here. A set temperature such as 224.6 °F rounds to 225.
    val cavityTempInFarenheit = cavityInfoState.value?.targetCavityTemp?.fahrenheit?.roundToInt()
    // With 225, the dismiss label gets " 225°F" appended. With no target temperature, the resource
    // text is used unchanged.
    val secondaryActionText = stringResource(R.string.start_smokeboost_alert_dismiss) + (cavityTempInFarenheit?.let { " ${it}°F" } ?: "")
    SmokeBoostAlert(
        titleText = titleText,
        descText = descText,
        primaryActionText = primaryActionText,
        secondaryActionText = secondaryActionText,
        setSmokeBoostOn = setSmokeBoostOn,
        dismissAlert = dismissAlert
    )
}

@Composable
fun StopSmokeBoostAlert(setSmokeBoostOff: () -> Unit, dismissAlert: () -> Unit) {
    // setSmokeBoostOff goes into the parameter named setSmokeBoostOn, so in this dialog the
    // primary button turns smoke boost off.
    SmokeBoostAlert(
        titleText = stringResource(R.string.stop_smokeboost_alert_title),
        descText = stringResource(R.string.stop_smokeboost_alert_descr),
        primaryActionText = stringResource(R.string.stop_smokeboost_alert_button),
        secondaryActionText = stringResource(R.string.stop_smokeboost_alert_dismiss),
        setSmokeBoostOn = setSmokeBoostOff,
        dismissAlert = dismissAlert
    )
}

@Composable
private fun SmokeBoostAlert(
    titleText: String,
    descText: String,
    primaryActionText: String,
    secondaryActionText: String,
    setSmokeBoostOn: () -> Unit,
    dismissAlert: () -> Unit
) {
    // A back press or a tap outside the dialog calls dismissAlert, the same callback as the
    // secondary text.
    Dialog(
        onDismissRequest = dismissAlert
    ) {
        WeberAlertDialogBody(
            title = titleText,
            description = descText,
        ) {
            // Applies the padding value that the body passes into its content lambda.
            Column(modifier = Modifier.padding(it)) {
                PrimaryButton(text = primaryActionText, onClick = setSmokeBoostOn, modifier = Modifier.fillMaxWidth())
                // The secondary action is plain text. largerClickable, given the button content
                // padding and shape, makes it call dismissAlert when tapped.
                Text(
                    text = secondaryActionText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .largerClickable(
                            padding = ButtonDefaults.ContentPadding,
                            shape = AppTheme.shapes.button,
                            onClick = dismissAlert),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.button
                )
            }
        }
    }
}
