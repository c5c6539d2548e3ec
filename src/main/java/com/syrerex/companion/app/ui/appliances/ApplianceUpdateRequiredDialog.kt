/*
 * Shows an alert that names the appliance needing an update and offers a single OK button, which
 * runs onConfirm.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.connect.R

@Composable
fun ApplianceUpdateRequiredDialog(applianceName: String, onConfirm: () -> Unit) {
    // applianceName fills the format argument of the message resource, and onDismiss is empty as
    // well, so onConfirm is the only callback that reaches the caller.
    WeberAlertDialog(
        title = stringResource(R.string.appliance_update_required_dialog_title),
        message = stringResource(R.string.appliance_update_required_dialog_message, applianceName),
        confirmText = stringResource(R.string.ok_button_text),
        onConfirm = onConfirm,
        onDismiss = {},
        // Back and outside taps reach onDismissRequest, which does nothing, so only OK closes it.
        onDismissRequest = {}
    )
}
