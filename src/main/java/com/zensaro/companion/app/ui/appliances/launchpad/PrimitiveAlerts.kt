/*
 * Composable alert dialogs for the launchpad screen: a set-temperature prompt, a generic
 * confirmation, a grill ignition prompt and smoke boost start and stop prompts. Most build on
 * JuneAlertDialog with texts read from string resources, while the two smoke boost alerts share a
 * private SmokeBoostAlert that builds its own Dialog with a full-width button over a clickable
 * line of text. Callers decide when an alert is on screen. SetTemperatureAlert is the only one
 * that hides itself, by writing false into the state it is given; the others leave that to their
 * callbacks.
 */
package com.zensaro.companion.app.ui.appliances.launchpad

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.zensaro.common.widgets.clickable
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.JuneAlertDialogContent
import com.zensaro.companion.widgets.JuneButtonWithText
import com.zensaro.model.CavityInfo
import com.zensaro.model.Temperature
import com.syrerex.connect.R

@Preview
@Composable
fun PreviewSmokeBoostStartAlert() {
    // Remembered state so the preview keeps one CavityInfo across recompositions and the dismiss
    // label has a temperature to show.
    val targetTemperature = remember { mutableStateOf(CavityInfo(Temperature.ofFahrenheit(180), Temperature.ofFahrenheit(400))) }

    JuneTheme(false) {
        StartSmokeBoostAlert(targetTemperature, {}, {})
    }
}

@Preview
@Composable
fun PreviewSmokeBoostStopAlert() {
    JuneTheme(true) {
        StopSmokeBoostAlert({}, {})
    }
}

@Composable
fun SetTemperatureAlert(
    showTemperatureAlert: MutableState<Boolean>,
    onConfirm: () -> Unit,
) {
    val stringResource = stringResource(R.string.set_temp_alert_title)
    val stringResource2 = stringResource(R.string.set_temp_alert_desc)
    val stringResource3 = stringResource(R.string.ok_button_text)
    // Keyed on the state and the callback so the lambda is rebuilt only when one of them changes.
    // The positive button hides the alert before running onConfirm.
    val zeroArgFunction = remember(showTemperatureAlert, onConfirm) {
        {
            showTemperatureAlert.value = false
            onConfirm()
        }
    }
    // The negative button only hides the alert and never runs onConfirm.
    val zeroArgFunction2 = remember(showTemperatureAlert) {
        {
            showTemperatureAlert.value = false
        }
    }
    JuneAlertDialog(
        title = stringResource,
        message = stringResource2,
        positiveButtonText = stringResource3,
        onPositiveButtonClick = zeroArgFunction,
        onNegativeButtonClick = zeroArgFunction2,
    )
}

/**
 * Title and message are string resource ids resolved here. Both buttons run onDismiss, so either
 * choice just closes the alert.
 */
@Composable
fun ShowConfirmationAlert(
    title: Int,
    message: Int,
    onDismiss: () -> Unit,
) {
    JuneAlertDialog(
        title = stringResource(title),
        message = stringResource(message),
        positiveButtonText = stringResource(R.string.ok_button_text),
        onPositiveButtonClick = onDismiss,
        onNegativeButtonClick = onDismiss,
    )
}

@Composable
fun SmokeBoostCheckAlert(onConfirm: () -> Unit) {
    // Because this goes through ShowConfirmationAlert, the positive and negative buttons both run
    // onConfirm.
    ShowConfirmationAlert(
        R.string.smokeboost_check_alert_title,
        R.string.smokeboost_check_alert_desc,
        onConfirm,
    )
}

@Composable
fun IgniteGrillAlert(
    applianceName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The appliance name is passed as a format argument to the ignite message. Unlike
    // SetTemperatureAlert, no state is cleared here, so hiding the alert is left to onConfirm and
    // onDismiss.
    JuneAlertDialog(
        title = stringResource(R.string.set_temp_alert_title),
        message = stringResource(R.string.ignite_grill_alert_desc, applianceName),
        positiveButtonText = stringResource(R.string.ok_button_text),
        onPositiveButtonClick = onConfirm,
        onNegativeButtonClick = onDismiss,
    )
}

@Composable
private fun SmokeBoostAlert(
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
) {
    // The dismiss request, for example a back press or a tap outside, is routed to the negative
    // callback, so it acts like the negative text.
    Dialog(onDismissRequest = onNegativeButtonClick) {
        JuneAlertDialogContent(title = title, message = message) { padding ->
            Column(modifier = Modifier.padding(padding)) {
                // The positive action is a full-width button above the negative text, inside the
                // padding the dialog content supplies.
                JuneButtonWithText(
                    positiveButtonText,
                    onPositiveButtonClick,
                    Modifier.fillMaxWidth(),
                )
                // The negative action is a clickable line of text below the main button
                Text(
                    text = negativeButtonText,
                    modifier = Modifier.fillMaxWidth()
                        .clickable(
                            ButtonDefaults.TextButtonContentPadding,
                            AppTheme.colors.primary,
                            onClick = onNegativeButtonClick
                        ),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.button,
                )
            }
        }
    }
}

@Composable
fun StartSmokeBoostAlert(
    cavityInfoState: State<CavityInfo?>,
    setSmokeBoostOn: () -> Unit,
    dismissAlert: () -> Unit,
) {
    // Reading through the delegate ties this composable to the state, so the dismiss label is
    // rebuilt whenever the cavity info changes.
    val cavityInfo by cavityInfoState
    // The dismiss label is the dismiss string, a space, the smoke boost temperature in Fahrenheit
    // and a degree sign. A missing cavity info or temperature leaves just the dismiss string.
    SmokeBoostAlert(
        stringResource(R.string.start_smokeboost_alert_title),
        stringResource(R.string.start_smokeboost_alert_desc),
        stringResource(R.string.start_smokeboost_alert_button),
        stringResource(R.string.start_smokeboost_alert_dismiss) +
            (cavityInfo?.smokeBoostTemperature?.fahrenheit?.let { " $it\u00b0F" } ?: ""),
        setSmokeBoostOn,
        dismissAlert,
    )
}

@Composable
fun StopSmokeBoostAlert(
    setSmokeBoostOff: () -> Unit,
    dismissAlert: () -> Unit,
) {
    // Unlike the start alert, the dismiss label here is the plain string with no temperature
    // added.
    SmokeBoostAlert(
        stringResource(R.string.stop_smokeboost_alert_title), stringResource(R.string.stop_smokeboost_alert_descr),
        stringResource(R.string.stop_smokeboost_alert_button),
        stringResource(R.string.stop_smokeboost_alert_dismiss), setSmokeBoostOff, dismissAlert,
    )
}
