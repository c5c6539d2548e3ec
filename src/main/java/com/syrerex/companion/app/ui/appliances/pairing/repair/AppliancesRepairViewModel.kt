/*
 * Backs the re-pair screen by turning each pairing-required event from the use case into a
 * RepairRequiredAppliance and exposing the temperature unit setting as state. The screen collects
 * the lazy flow and calls deleteExistingPairing with an appliance's BLE address. Pairing removal
 * runs in viewModelScope, so it is cancelled once the view model is cleared.
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.appliance.fromDiscovered
import com.syrerex.companion.appliance.GetPairingRequiredUseCase
import com.syrerex.companion.pairing.ble.RemoveExistingPairingUseCase
import com.syrerex.companion.pairing.ble.scanning.RepairRequiredAppliance
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.model.TemperatureUnit
import com.syrerex.util.stateIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.time.Instant

class AppliancesRepairViewModel(
    private val getPairingRequiredUseCase: GetPairingRequiredUseCase,
    private val removeExistingPairingUseCase: RemoveExistingPairingUseCase,
    private val companionSettingsRepository: CompanionSettingsRepository,
) : ViewModel() {
    /**
     * The user's current temperature unit preference.
     */
    val settingsState = companionSettingsRepository
        .observeTemperatureUnit(TemperatureUnit.FAHRENHEIT)
        .stateIn(TemperatureUnit.FAHRENHEIT, viewModelScope)

    /**
     * Appliances that need to be paired again, mapped to [RepairRequiredAppliance].
     */
    val rePairWithApplianceRequired: Flow<RepairRequiredAppliance> by lazy {
        // Built on first read, after which every caller gets the same Flow object; whether
        // collectors share emissions depends on the flow the use case returns.
        getPairingRequiredUseCase
            .invoke()
            .map { pairRequired ->
                log.d { "Repairing requested for appliance -> $pairRequired" }
                // requestTime is taken when each item is mapped, so it records when the event was
                // collected rather than when it was produced.
                RepairRequiredAppliance(
                    requestTime = Instant.now(),
                    assemblySkuFromNux = pairRequired.assemblySkuFromNux,
                    bleAddress = pairRequired.discovered.address,
                    model = pairRequired.discovered.fromDiscovered(),
                    name = pairRequired.bestDisplayName,
                    rssi = pairRequired.discovered.rssi,
                    sku = pairRequired.discovered.skuId,
                    info = pairRequired.info,
                )
            }
    }

    /**
     * Removes the existing pairing of an appliance.
     *
     * @param bleAddress  The Ble address of the appliance whose pairing is removed.
     */
    fun deleteExistingPairing(bleAddress: String) {
        // The IO dispatcher keeps removal off the main thread, and the call returns before removal
        // finishes, so callers cannot wait on it.
        viewModelScope.launch(Dispatchers.IO) {
            removeExistingPairingUseCase.remove(bleAddress)
        }
    }

    companion object {
        /**
         * A single logger held by the companion object is shared by every instance.
         */
        private val log = logging()
    }
}
