/*
 * Turns each appliance that the pairing-required use case reports into a RepairRequiredAppliance
 * for the repair screen, and lets the screen remove an existing pairing by BLE address. The flow
 * is created on first access and reused after that. Removal runs on the IO dispatcher in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.zensaro.companion.app.ui.appliances.pairing.repair

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.appliance.fromDiscoveredAppliance
import com.zensaro.companion.appliance.GetPairingRequiredUseCase
import com.zensaro.companion.pairing.ble.RemoveExistingPairingUseCase
import com.zensaro.companion.pairing.ble.scanning.RepairRequiredAppliance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import java.time.Instant

class AppliancesRepairViewModel(
    private val getPairingRequiredUseCase: GetPairingRequiredUseCase,
    private val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
) : ViewModel() {

    /**
     * Emits every appliance that needs to be re-paired.
     */
    val rePairWithApplianceRequired: Flow<RepairRequiredAppliance> by lazy {
        // The mapping runs only while the flow is collected, once for each emitted item.
        getPairingRequiredUseCase().map {
            log.w { "Repairing requested for appliance -> $it" }
            // pairedAt is the moment this item is mapped, so it can differ between collectors of
            // the same appliance.
            val now = Instant.now()
            RepairRequiredAppliance(
                pairedAt = now,
                bleAddress = it.discovered.bleAddress,
                applianceType = it.discovered.fromDiscoveredAppliance(),
                suggestedName = it.bestDisplayName,
                rssi = it.discovered.rssi,
                sku = it.discovered.sku,
                deviceInfo = it.info,
            )
        }
    }

    fun deleteExistingPairing(bleAddress: String) {
        // The call returns at once, and its caller gets no result or error from the removal.
        viewModelScope.launch(Dispatchers.IO) {
            removeExistingPairingUseCase.removePairing(bleAddress)
        }
    }

    companion object {
        private val log = logging()
    }
}
