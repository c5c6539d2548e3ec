/*
 * Shows the screens for re-pairing an appliance that the repair view model reports as needing
 * repair. Nothing is drawn until that view model emits an appliance. After that, the pairing view
 * model's UI state picks what to show: the unpaired screen while pairing starts, the pairing
 * screen while confirmation is awaited, the paired screen on success, or a failure dialog. The
 * Wi-Fi status from the pairing result is only used on the paired screen. The outcome goes back to
 * the caller through the two callbacks.
 */
package com.zensaro.companion.app.ui.appliances.pairing.repair

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.companion.app.ui.appliances.pairing.PairToApplianceViewModel
import com.zensaro.companion.app.ui.appliances.pairing.PairingUi
import com.zensaro.companion.app.ui.appliances.pairing.pairedScreen
import com.zensaro.companion.app.ui.appliances.pairing.pairingScreen
import com.zensaro.companion.app.ui.appliances.pairing.unpairedScreen
import com.zensaro.companion.pairing.ble.scanning.RepairRequiredAppliance
import com.zensaro.companion.pairing.ble.scanning.toScannedAppliance
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.model.WifiConnectionStatus
import com.syrerex.connect.R

import org.lighthousegames.logging.logging

/**
 * Debug logger for this file.
 */
private val logger = logging()

/**
 * Takes both view models from Hilt by default. On success the caller gets the appliance's device
 * ID; on failure it gets the repair appliance's BLE address.
 */
@Composable
fun PairToDiscoveredAppliance(
    pairingViewModel: PairToApplianceViewModel = hiltViewModel(),
    repairViewModel: AppliancesRepairViewModel = hiltViewModel(),
    onPairingSucceeded: (deviceId: String) -> Unit,
    onPairingFailed: (bleAddress: String) -> Unit,
) {
    val context = LocalContext.current

    // Starts as null, so the scaffold body stays empty until the repair view model emits an
    // appliance.
    val repairApplianceState = repairViewModel.rePairWithApplianceRequired.collectAsState(null)

    // Stays UNKNOWN until the pairing result emits, and is only read in the Success branch.
    val pairingState = pairingViewModel.pairingResult.collectAsState(WifiConnectionStatus.UNKNOWN)

    logger.d { "in PairToApplianceScreen ${repairApplianceState.unwrapAppliance()}" }

    Scaffold {
        // A null appliance skips the whole pairing flow, which leaves the scaffold blank.
        repairApplianceState.getRepairAppliance()?.also { repairApplianceResult ->
            pairingViewModel.apply {
                // Each new UI state recomposes this block and selects exactly one branch.
                when (val pairingUi = uiState.collectAsState().value) {
                    is PairingUi.ReadyToStart -> {
                        // Converts the repair appliance to a scanned appliance so the normal
                        // pairing flow can take it, and shows the unpaired screen in the same
                        // pass.
                        startPairing(
                            context = context,
                            scannedAppliance = repairApplianceResult.toScannedAppliance()
                        )

                        unpairedScreen(
                            info = repairApplianceResult.info,
                            model = repairApplianceResult.model,
                        )
                    }

                    is PairingUi.Started -> {
                        unpairedScreen(
                            info = repairApplianceResult.info,
                            model = repairApplianceResult.model,
                        )
                    }

                    is PairingUi.AwaitingConfirmation -> {
                        pairingScreen(
                            applianceModel = repairApplianceResult.model,
                            status = pairingUi,
                        )
                    }

                    is PairingUi.Success -> {
                        // The acknowledge lambda is remembered, keyed on the callback and the
                        // success state. It stays the same object across recompositions unless one
                        // of those changes, and its Boolean argument is ignored.
                        pairingUi.also { repairingSuccess ->
                            pairedScreen(
                                info = repairApplianceResult.info,
                                model = repairApplianceResult.model,
                                connectHub = repairingSuccess.data.connectHub,
                                wifiStatus = pairingState.value,
                                onAcknowledge = remember(
                                    onPairingSucceeded,
                                    repairingSuccess
                                ) {
                                    { _: Boolean ->
                                        onPairingSucceeded(
                                            repairingSuccess.data.appliance.deviceId
                                        )
                                    }
                                },
                            )
                        }
                    }

                    is PairingUi.Failed -> {
                        // Confirm and dismiss both report failure with the same BLE address, so
                        // the caller decides whether to retry.
                        JuneAlertDialog(
                            title = stringResource(R.string.pairing_failed_dialog_title),
                            message = stringResource(R.string.pairing_failed_dialog_description),
                            confirmText = stringResource(R.string.try_again),
                            onConfirm = { onPairingFailed(repairApplianceResult.bleAddress) },
                            onDismiss = { onPairingFailed(repairApplianceResult.bleAddress) },
                        )
                    }
                }
            }
        }
    }
}


/**
 * Reads the state's current value. Inside a composable, this read makes the caller recompose when
 * the value changes.
 */
private fun State<RepairRequiredAppliance?>.unwrapAppliance() = value

/**
 * Public accessor that returns the same value as unwrapAppliance.
 */
fun State<RepairRequiredAppliance?>.getRepairAppliance() = unwrapAppliance()
