package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.connect.R

@Composable
fun ApplianceUpdateRequiredDialog(applianceName: String, onConfirm: () -> Unit) {
    WeberAlertDialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        title = stringResource(R.string.appliance_update_required_dialog_title),
        message = stringResource(R.string.appliance_update_required_dialog_message, applianceName),
        confirmText = stringResource(R.string.ok_button_text),
        onConfirm = onConfirm,
        onDismiss = {}
    )
}
