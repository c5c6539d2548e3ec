/*
 * Shows the re-pairing flow for an appliance that needs repair. It waits until the repair view
 * model supplies an appliance, then picks a screen from the pairing view model's UI state. When
 * that state is ReadyToStart it starts pairing, then shows the started, confirmation and success
 * screens in turn. It ends with a callback that gets the appliance id on success or its BLE
 * address on failure. Wi-Fi status from pairedNameFlow feeds only the success screen.
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceViewModel
import com.syrerex.companion.app.ui.appliances.pairing.PairingUi
import com.syrerex.companion.app.ui.appliances.pairing.PairedScreen
import com.syrerex.companion.app.ui.appliances.pairing.PairingScreen
import com.syrerex.companion.app.ui.appliances.pairing.UnpairedScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.pairing.ble.scanning.RepairRequiredAppliance
import com.syrerex.companion.pairing.ble.scanning.toScannedAppliance
import com.syrerex.connect.R
import com.syrerex.model.WifiConnectionStatus

@Composable
fun PairToDiscoveredAppliance(
    pairToApplianceViewModel: PairToApplianceViewModel = hiltViewModel(),
    appliancesRepairViewModel: AppliancesRepairViewModel = hiltViewModel(),
    onboardingViewModel: OnboardingViewModel = hiltViewModel(),
    onPairingSucceeded: (String) -> Unit,
    onPairingFailed: (String) -> Unit,
    closePairingFlow: () -> Unit
) {
    val context = LocalContext.current
    // Starting from null keeps the scaffold empty on first composition until
    // rePairWithApplianceRequired emits an appliance.
    val repairState = appliancesRepairViewModel.rePairWithApplianceRequired.collectAsState(initial = null)
    // Reads as UNKNOWN until pairedNameFlow emits. The success screen counts only CONNECTED as
    // connected.
    val wifiConnectionStatus = pairToApplianceViewModel.pairedNameFlow.collectAsState(initial = WifiConnectionStatus.UNKNOWN)
    // Runs on every recomposition, so this logs each time the appliance or pairing state changes.
    log.d { "in PairToApplianceScreen ${repairState.currentAppliance()}" }

    Scaffold { contentPadding ->
        Box(modifier = Modifier.padding(contentPadding)) {
            // Nothing is drawn while the appliance is null, including the failure dialog.
            repairState.currentAppliance()?.let { appliance ->
                when (val state = pairToApplianceViewModel.uiStateFlow.collectAsState().value) {
                    is PairingUi.ReadyToStart -> {
                        // Pairing is started from composition with the appliance converted to a
                        // scanned appliance and its assemblySkuFromNux. The unpaired screen shows
                        // until the state moves on.
                        pairToApplianceViewModel.startPairing(context, appliance.toScannedAppliance(), appliance.assemblySkuFromNux)
                        UnpairedScreen(appliance.info, appliance.model)
                    }

                    is PairingUi.Started -> UnpairedScreen(appliance.info, appliance.model)
                    is PairingUi.AwaitingConfirmation -> PairingScreen(appliance.model, state)
                    is PairingUi.Success -> {
                        // Continuing hands the paired appliance id to the caller. Back only closes
                        // the flow.
                        PairedScreen(
                            appliance.info,
                            appliance.model,
                            wifiConnectionStatus.value == WifiConnectionStatus.CONNECTED,
                            wifiConnectionStatus.value ?: WifiConnectionStatus.UNKNOWN,
                            onContinueClick = { onPairingSucceeded(state.data.applianceData.id) },
                            backClicked = closePairingFlow
                        )
                    }

                    is PairingUi.Failed -> WeberAlertDialog(
                        title = stringResource(R.string.pairing_failed_dialog_title),
                        message = stringResource(R.string.pairing_failed_dialog_description),
                        confirmText = stringResource(R.string.try_again),
                        onDismiss = { onPairingFailed(appliance.bleAddress) },
                        onConfirm = { onPairingFailed(appliance.bleAddress) }
                    )
                }
            }
        }
    }
}

private val log = logging()
/**
 * Reading value inside composition makes each caller recompose when the repair flow emits a new
 * appliance.
 */
private fun State<RepairRequiredAppliance?>.currentAppliance() = this.value
