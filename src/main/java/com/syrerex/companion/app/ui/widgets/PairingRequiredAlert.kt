/*
 * Shows the pairing-required dialog and decides on confirm whether to go ahead or ask for
 * permissions first. A denied permission request sets one saveable visibility flag, and that flag
 * shows the settings alert on top of the pairing dialog. The private helpers all read or write
 * that same flag, and the settings alert clears it before any other action.
 */
package com.syrerex.companion.app.ui.widgets

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.connect.R
import com.syrerex.permissions.Permissions
import com.syrerex.permissions.hasPermissions

/**
 * Alert telling the user that pairing is required. Confirming runs [onConfirm] when the needed
 * permissions are granted, otherwise requests them; if they are denied, the settings alert is shown
 * (its dismiss also calls [onDismiss]).
 */
@Composable
fun PairingRequiredAlert(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the settings-alert flag when the activity is recreated, so a showing
    // alert stays up after a rotation.
    val showDialog = rememberSaveable { createDialogVisibleState() }
    // The launcher has to be registered on every composition, before any click, so that its result
    // can come back to onPermissionsResult.
    val launcher =
        rememberLauncherForActivityResult(
            contract = RequestMultiplePermissions(),
            onResult = { permissionsMap -> onPermissionsResult(onConfirm, showDialog, permissionsMap) },
        )
    WeberAlertDialog(
        title = stringResource(id = R.string.pairing_required_alert_title),
        message = stringResource(id = R.string.pairing_required_alert_description),
        confirmText = stringResource(id = R.string.pairing_required_alert_confirm),
        dismissText = stringResource(id = com.instabug.all.R.string.close),
        onConfirm = { onConfirmClicked(context, onConfirm, launcher) },
        onDismiss = { invokeDismiss(onDismiss) },
    )
    // Both dialogs are composed in the same pass, so while the flag is true the settings alert
    // appears alongside the pairing dialog.
    if (isDialogVisible(showDialog)) {
        PermissionsSettingsAlert(
            onConfirm = { openAppSettings(context, showDialog) },
            onDismiss = { dismissAndInvoke(onDismiss, showDialog) },
        )
    }
}

private fun createDialogVisibleState() = mutableStateOf(false)

private fun invokeDismiss(onDismiss: () -> Unit) {
    onDismiss()
}

/**
 * The flag is cleared after leaving for settings, so the alert is gone when the user comes back.
 */
private fun openAppSettings(context: Context, showDialog: MutableState<Boolean>) {
    context.openApplicationSettings()
    setDialogVisible(showDialog, false)
}

/**
 * The flag is cleared before the callback runs, so the settings alert is hidden even if onDismiss
 * removes this composable.
 */
private fun dismissAndInvoke(onDismiss: () -> Unit, showDialog: MutableState<Boolean>) {
    setDialogVisible(showDialog, false)
    onDismiss()
}

private fun isDialogVisible(showDialog: MutableState<Boolean>) = showDialog.value

private fun setDialogVisible(showDialog: MutableState<Boolean>, value: Boolean) {
    showDialog.value = value
}

// Runs onConfirm when every permission was granted, shows the settings alert otherwise;
// an empty result does nothing.
private fun onPermissionsResult(
    onConfirm: () -> Unit,
    showDialog: MutableState<Boolean>,
    permissionsMap: Map<String, Boolean>,
) {
    // For example, {A: true, B: false} reduces to false and shows the settings alert, while {A:
    // true, B: true} runs onConfirm.
    permissionsMap.values.reduceOrNull { acc, next -> acc && next }?.let { allGranted ->
        if (allGranted) onConfirm() else setDialogVisible(showDialog, true)
    }
}

private fun onConfirmClicked(
    context: Context,
    onConfirm: () -> Unit,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) {
    // When every permission is already granted, the system prompt is skipped and onConfirm runs at
    // once.
    if (hasPermissions(context)) onConfirm() else launcher.launch(Permissions.requiredPermissions())
}
