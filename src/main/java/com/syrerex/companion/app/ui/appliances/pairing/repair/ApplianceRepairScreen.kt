/*
 * Shows the appliance that needs re-pairing as a one-item scan list, with a footer button to
 * cancel instead. Appliance and settings come from view model flows, and a local flag shows the
 * confirmation dialog. Confirming deletes the stored pairing by BLE address and then leaves
 * through backClicked.
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import org.lighthousegames.logging.logging
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.appliances.scan.ScannedForApplianceLayout
import com.syrerex.companion.pairing.ble.scanning.toScannedAppliance
import com.syrerex.connect.R

private val log = logging()


@Composable
fun ApplianceRepairScreen(
    model: AppliancesRepairViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onScannedApplianceClicked: (ScannedDevice) -> Unit,
) {
    // The initial value is null, so the column stays empty until the flow first emits an
    // appliance.
    val selectedAppliance by model.rePairWithApplianceRequired.collectAsState(null)
    // The layout receives the state object itself, not its current value
    val settings = model.settingsState.collectAsState()

    log.debug { "in ApplianceRepairScreen $selectedAppliance" }

    // remember keeps the flag across recompositions, so the dialog stays open while the appliance
    // flow re-emits.
    var showDisconnectDialog by remember {
        mutableStateOf(false)
    }
    Scaffold(
        content = { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                // A null appliance renders nothing, so the scan list and the cancel button appear
                // together or not at all.
                selectedAppliance?.let {
                    ScannedForApplianceLayout(
                        scannedAppliances = listOf(it.toScannedAppliance()),
                        temperatureUnit = settings,
                        footerContent = {
                            androidx.compose.foundation.layout.Spacer(
                                modifier = Modifier.height(
                                    CommonTheme.dimensions.small
                                )
                            )
                            CancelRePairButton(cancelPairing = {
                                showDisconnectDialog = true
                            })
                        },
                        onScannedApplianceClicked = { device ->
                            onScannedApplianceClicked(device)
                        }
                    )
                }
            }
        }
    )

    // The dialog is placed after the Scaffold rather than inside it, so it shows whether or not an
    // appliance is present.
    if (showDisconnectDialog)
        WeberAlertDialog(
            title = stringResource(R.string.disconnect_title),
            message = selectedAppliance?.let {
                // The appliance name is filled into the message; with no appliance the fallback
                // text without a name is used.
                stringResource(R.string.confirm_disconnect_text, it.name)
            } ?: stringResource(R.string.confirm_disconnect_fallback_text),
            confirmText = stringResource(R.string.alert_remove_confirm_button),
            dismissText = stringResource(R.string.dismiss_action_text),
            onConfirm = {
                selectedAppliance?.let {
                    // The address is read when confirm is pressed. The dialog is still hidden and
                    // backClicked still runs when no appliance is present.
                    model.deleteExistingPairing(it.bleAddress)
                }
                showDisconnectDialog = false
                backClicked()
            },
            onDismiss = {
                showDisconnectDialog = false
            }
        )
}

@Composable
fun CancelRePairButton(
    cancelPairing: () -> Unit,
) {
    // Only forwards the click; the caller decides what cancelling does, here opening the
    // confirmation dialog.
    OutlineButton(
        text = stringResource(R.string.cancel_pairing),
        onClick = {
            cancelPairing()
        },
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    )
}
