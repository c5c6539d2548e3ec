/*
 * Gathers the permission settings dialog and Context helpers that start system activities for
 * enabling Bluetooth or opening this app's settings page.
 */
package com.syrerex.companion.app.ui.widgets

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.connect.R

/**
 * Settings prompt shown after permissions are denied; it only passes its callbacks on to the
 * shared alert dialog.
 */
@Composable
fun PermissionsSettingsAlert(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    WeberAlertDialog(
        title = stringResource(id = R.string.permission_alert_title),
        message = stringResource(id = R.string.permission_alert_description),
        confirmText = stringResource(id = R.string.permission_alert_confirm_text),
        dismissText = stringResource(id = R.string.permission_alert_dismiss_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

/**
 * Starts the system prompt that asks the user to turn Bluetooth on, without waiting for a result.
 */
fun Context.requestBluetoothEnable() =
    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))

/** Opens this app's system details settings screen. */
fun Context.openApplicationSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // NEW_TASK lets this run from a Context that is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The package URI points the settings screen at this app rather than the app list.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}
