/*
 * Shows a one-button dialog when a required OTA for an appliance ends in error or completes.
 * Confirming the dialog sends the user to the onboarding update screen for that appliance.
 * Visibility is remembered per appliance id and status, so a dismissed result stays hidden until
 * either value changes.
 */
package com.zensaro.companion.app.ui.ota

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.zensaro.companion.app.ui.navigation.Screens
import com.zensaro.companion.appliance.ota.RequiredOtaResult
import com.zensaro.companion.appliance.ota.RequiredOtaStatus
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.JuneAlertDialog
import com.syrerex.connect.R

@Composable
fun RequiredOtaAlert(
    result: RequiredOtaResult,
    navController: NavController,
) {
    // The remember keys reset showAlert to true for each new appliance id or status. The same
    // result seen again after recomposition stays dismissed.
    var showAlert by remember(result.applianceId, result.status) {
        mutableStateOf(true)
    }

    // No alert while the onboarding update screen is showing
    val currentRoute = navController.currentDestination?.route
    // This check tests whether the current route is a substring of the onboarding update route. It
    // sets the state to false rather than skipping one frame, so the alert stays hidden even after
    // leaving that screen, until the keys change.
    if (currentRoute != null && Screens.Onboarding.onboardingUpdate.route.contains(currentRoute)) {
        showAlert = false
    }

    if (!showAlert) return

    val applianceName = result.displayName

    // Hides the alert before navigating, so it does not reappear over the destination.
    val onConfirm = {
        showAlert = false
        navController.navigateToOnboarding(result.applianceId)
    }

    // Only ERROR and COMPLETED produce a dialog. Every other status draws nothing, but the alert
    // stays armed.
    when (result.status) {
        RequiredOtaStatus.ERROR -> {
            ShowOtaAlert(
                stringResource(R.string.ota_error_msg),
                stringResource(R.string.software_update_error_msg),
                stringResource(R.string.restart_update_txt),
                onConfirm,
            )
        }

        RequiredOtaStatus.COMPLETED -> {
            ShowOtaAlert(
                stringResource(R.string.ota_complete),
                stringResource(R.string.update_complete_desc, applianceName),
                stringResource(R.string.ok_button_text),
                onConfirm,
            )
        }

        else -> {}
    }
}

@Composable
private fun ShowOtaAlert(
    title: String,
    text: String,
    confirmText: String,
    onDialogDismiss: () -> Unit,
) {
    // The cancel handler is empty, so it leaves showAlert unchanged. Only confirming hides the
    // alert.
    JuneAlertDialog(
        title = title,
        text = text,
        confirmText = confirmText,
        onConfirmRequest = onDialogDismiss,
        onCancelRequest = {},
    )
}

/**
 * Preview of the light theme.
 */
@JuneDevicePreviewsLight
@Composable
private fun HandleRequiredOtaAlertsLightPreview() {
    JuneTheme(darkTheme = false) { errorSurface() }
}

/**
 * Preview of the dark theme.
 */
@JuneDevicePreviewsDark
@Composable
private fun HandleRequiredOtaAlertsDarkPreview() {
    JuneTheme(darkTheme = true) { surface() }
}
