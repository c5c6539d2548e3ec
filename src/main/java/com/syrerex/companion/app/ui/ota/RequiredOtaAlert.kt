/*
 * Shows a one-button alert when a required OTA completes or fails, and opens the software update
 * screen when the user confirms. Visibility is composition state keyed by appliance id and status.
 * A new result therefore shows the dialog again, while recompositions for the same result keep it
 * hidden once it is confirmed or suppressed.
 */
package com.syrerex.companion.app.ui.ota

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.navigation.Screens
import com.syrerex.companion.appliance.ota.RequiredOtaResult
import com.syrerex.companion.appliance.ota.RequiredOtaStatus
import com.syrerex.connect.R

@Composable
fun RequiredOtaAlert(result: RequiredOtaResult, navController: AppNavController) {
    // Keying remember on id and status resets the flag to true whenever either value changes, for
    // example a COMPLETED result arriving after an ERROR one for the same appliance.
    var showDialog by remember(result.applianceId, result.status) { mutableStateOf(true) }
    val navBSE = navController.currentScreen()
    // The alert is not shown while a software update screen is already open.
    if (navBSE is Screens.SoftwareUpdate || navBSE is Screens.Onboarding.SoftwareUpdate) {
        // Clearing the remembered flag keeps the alert hidden for this result even after the
        // update screen is left, until the id or status changes.
        showDialog = false
    }
    if (!showDialog) return
    val displayName = result.displayName
    // Confirm hides the alert before navigating, and both outcomes open the update screen for the
    // same appliance with false as the second argument.
    val onConfirm: () -> Unit = {
        showDialog = false
        navController.navigateToSoftwareUpdate(result.applianceId, false)
    }
    when (result.status) {
        RequiredOtaStatus.COMPLETED -> {
            ShowOtaAlert(
                title = stringResource(R.string.ota_complete),
                message = stringResource(R.string.update_complete_desc, displayName),
                buttonText = stringResource(R.string.ok_button_text),
                onConfirm = onConfirm
            )
        }

        RequiredOtaStatus.ERROR -> {
            ShowOtaAlert(
                title = stringResource(R.string.ota_error_msg),
                message = stringResource(R.string.software_update_error_msg),
                buttonText = stringResource(R.string.restart_update_txt),
                onConfirm = onConfirm
            )
        }
    }
}

@Composable
private fun ShowOtaAlert(title: String, message: String, buttonText: String, onConfirm: () -> Unit) {
    // onDismissRequest does nothing, so a dismissal request leaves showDialog true; the alert only
    // closes through onConfirm.
    WeberAlertDialog(
        title = title,
        message = message,
        confirmText = buttonText,
        onConfirm = onConfirm,
        onDismissRequest = {})
}
