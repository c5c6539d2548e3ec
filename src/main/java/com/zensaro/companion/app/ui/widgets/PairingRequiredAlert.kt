/*
 * Shows a pairing-required dialog whose confirm button either proceeds at once or first asks for
 * permissions. If the required permissions are already granted, onConfirm runs directly; otherwise
 * the launcher requests them and its callback decides what happens next. When all are granted it
 * calls onConfirm, and when any is denied it sets a flag that shows a settings alert. That alert
 * either opens the app settings or dismisses everything.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.permissions.Permissions
import com.zensaro.permissions.arePermissionsGranted
import com.syrerex.connect.R

@Composable
fun PairingRequiredAlert(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // rememberSaveable keeps the flag across activity recreation, such as rotation, so a shown
    // settings alert reappears.
    var showPermissionAlert by rememberSaveable { mutableStateOf(false) }
    val launcherMultiplePermissions =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
            // An empty result map leaves everything as it is
            val areGranted = permissionsMap.values.reduceOrNull { acc, next -> acc && next }
            // For example, {A=true, B=false} reduces to false and shows the settings alert, while
            // {A=true, B=true} reduces to true and calls onConfirm.
            if (areGranted != null) {
                if (areGranted) {
                    onConfirm.invoke()
                } else {
                    showPermissionAlert = true
                }
            }
        }

    JuneAlertDialog(
        title = stringResource(id = R.string.pairing_required_alert_title),
        description = stringResource(id = R.string.pairing_required_alert_description),
        positiveButtonText = stringResource(id = R.string.pairing_required_alert_confirm),
        negativeButtonText = stringResource(id = com.instabug.all.R.string.close),
        onPositiveButtonClicked = {
            if (context.arePermissionsGranted()) {
                onConfirm.invoke()
            } else {
                // The result arrives in the launcher callback above, so onConfirm runs there, and
                // only after every permission is granted.
                launcherMultiplePermissions.launch(Permissions.requiredPermissions())
            }
        },
        onNegativeButtonClicked = { onDismiss.invoke() }
    )

    if (showPermissionAlert) {
        // Confirming opens the settings and hides the alert without calling onConfirm, whereas
        // dismissing hides it and also calls onDismiss for the outer dialog.
        permissionsSettingsAlert(
            onConfirm = {
                context.openAppSettings()
                showPermissionAlert = false
            },
            onDismiss = {
                showPermissionAlert = false
                onDismiss.invoke()
            }
        )
    }
}
