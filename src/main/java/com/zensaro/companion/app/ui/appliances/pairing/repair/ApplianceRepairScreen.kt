/*
 * Shows a re-pair screen for the appliance emitted by the view model and lets the user either tap
 * that appliance or cancel through a confirmation dialog. The flow's value is wrapped in a
 * one-item list for ScannedForApplianceLayout. The cancel button only sets a local flag. The
 * dialog's confirm path deletes the existing pairing by BLE address and then calls backClicked.
 * The previews render only the cancel button, in dark and light themes.
 */
package com.zensaro.companion.app.ui.appliances.pairing.repair

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.app.ui.appliances.scan.ScannedForApplianceLayout
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance
import com.zensaro.companion.pairing.ble.scanning.toScannedAppliance
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.JuneOutlinedButtonWithText
import com.syrerex.connect.R
import org.lighthousegames.logging.logging

/**
 * File-level logger, used below to log the state value each time the screen composes.
 */
private val logger = logging()

@Composable
fun ApplianceRepairScreen(
    model: AppliancesRepairViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onScannedApplianceClicked: (ScannedAppliance) -> Unit
) {
    // Starts as null until the flow emits, so the column stays empty until an appliance arrives; a
    // later null clears the layout again.
    val state = model.rePairWithApplianceRequired.collectAsState(initial = null)
    logger.info { "in ApplianceRepairScreen ${state.value}" }

    // Kept with remember so the dialog's open flag survives recompositions caused by state
    // updates.
    val showDisconnectDialog = remember { mutableStateOf(false) }

    Scaffold {
        // The Scaffold's content padding is applied here so the layout is not drawn under the
        // scaffold's bars.
        Column(
            modifier = Modifier.padding(it)
        ) {
            (state.value)?.let { pairedAppliance ->
                ScannedForApplianceLayout(
                    scannedForAppliance = listOf(pairedAppliance.toScannedAppliance()),
                    content = {
                        Spacer(
                            Modifier.height(
                                CommonTheme.spacing.mediumSmall
                            )
                        )
                        CancelRePairButton(cancelPairing = { showDisconnectDialog.value = true })
                    },
                    onDeviceClicked = {
                        onScannedApplianceClicked(it)
                    })
            }
        }
    }
    // The dialog is declared after the Scaffold and appears only while the flag is true.
    if (showDisconnectDialog.value) {
        // On confirm, deletion runs only if state is non-null, but the flag is reset and
        // backClicked is called either way; dismiss only closes the dialog.
        JuneAlertDialog(
            title = stringResource(R.string.disconnect_title),
            message =
                state.value?.let {
                    // Uses the appliance name when state is present; otherwise the fallback text
                    // is shown.
                    stringResource(
                        R.string.confirm_disconnect_text,
                        it.name
                    )
                }
                    ?: stringResource(R.string.confirm_disconnect_fallback_text),
            confirmText = stringResource(R.string.alert_remove_confirm_button),
            dismissText = stringResource(R.string.dismiss_alert_text),
            onConfirm = {
                state.value?.let { it -> model.deleteExistingPairing(it.bleAddress) }
                showDisconnectDialog.value = false
                backClicked()
            },
            onDismiss = {
                showDisconnectDialog.value = false
            }
        )
    }
}

@Preview
@Composable
private fun ApplianceRepairScreenDarkPreview() {
    JuneTheme(
        darkTheme = true
    ) {
        // The preview passes an empty click handler, so tapping does nothing here.
        CancelRePairButton { }
    }
}

@Preview
@Composable
private fun ApplianceRepairScreenLightPreview() {
    JuneTheme(
        darkTheme = false
    ) {
        CancelRePairButton { }
    }
}

/**
 * The click is forwarded to cancelPairing without arguments; the caller decides what cancelling
 * means.
 */
@Composable
fun CancelRePairButton(cancelPairing: () -> Unit) {
    JuneOutlinedButtonWithText(
        text = stringResource(id = R.string.cancel_pairing),
        onButtonClick = { cancelPairing() },
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxWidth()
    )
}
