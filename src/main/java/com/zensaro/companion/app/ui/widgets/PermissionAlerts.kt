/*
 * Defines two Compose alert dialogs and two Context extensions that open system screens. One
 * dialog asks the user to grant permissions in settings, and the other asks them to turn on
 * Bluetooth for a named appliance. Both dialogs only fill JuneAlertDialog with string resources
 * and pass the button taps to the caller's lambdas. A caller can link onConfirm to
 * requestEnableBluetooth or openAppSettings to open the matching system screen.
 */
package com.zensaro.companion.app.ui.widgets

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zensaro.companion.widgets.JuneAlertDialog
import com.syrerex.connect.R

@Composable
fun PermissionsSettingsAlert(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    JuneAlertDialog(
        title = stringResource(id = R.string.permission_alert_title),
        description = stringResource(id = R.string.permission_alert_description),
        dismissButtonText = stringResource(id = R.string.permission_alert_dismiss_text),
        confirmButtonText = stringResource(id = R.string.permission_alert_confirm_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

/**
 * Takes onDismiss before onConfirm, which is the reverse of PermissionsSettingsAlert, so
 * positional callers must watch the order.
 */
@Composable
fun EnableBluetoothAlert(
    applianceName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    JuneAlertDialog(
        title = stringResource(id = R.string.bluetooth_alert_title),
        description = stringResource(id = R.string.bluetooth_alert_description, applianceName),
        confirmButtonText = stringResource(id = R.string.bluetooth_alert_confirm_text),
        dismissButtonText = stringResource(id = R.string.permission_alert_dismiss_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

fun Context.requestEnableBluetooth() {
    // This is launched with startActivity and not for a result, so the caller is not told whether
    // the user turned Bluetooth on.
    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
        startActivity(this)
    }
}

fun Context.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // NEW_TASK lets this start from a Context that is not an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Builds a URI of the form package:<this app's packageName>, which opens this app's own
        // details page rather than the general settings list.
        data = Uri.fromParts(
            "package",
            packageName,
            null
        )
        startActivity(this)
    }
}
