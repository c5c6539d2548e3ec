/*
 * Answers, as a flow, whether one appliance supports over-the-air updates. Known capabilities
 * decide first: the answer is true if BLE or Wi-Fi OTA is listed. While those aren't known, the
 * answer comes from the paired-appliance list, where a fake appliance or a JOSL or SILABS
 * controller counts as supporting it. Both sources drop repeated values, and all work runs on the
 * default dispatcher.
 */
package com.syrerex.appliance

import com.syrerex.ApplianceController
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.knownValueOrNull
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class DoesApplianceSupportOtaUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val getApplianceCapabilitiesUseCase: GetApplianceCapabilitiesUseCase,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
) {

    // Reported capabilities win; without them, fall back to the pairing state and controller type.
    operator fun invoke(applianceId: String): Flow<Boolean> {
        // flatMapLatest cancels the pairing fallback whenever a new capability answer arrives, so
        // a known true or false replaces it, and a later null restarts it.
        return sourceByOtherCapabilities(applianceId)
            .flatMapLatest { sourceByOtherCapabilities ->
                sourceByOtherCapabilities
                    ?.let { flowOf(it) }
                    ?: sourceByProvisionalPairingStateOrControllerType(applianceId)
            }
            .flowOn(dispatcherProvider.default)
    }

    private fun sourceByOtherCapabilities(applianceId: String): Flow<Boolean?> {
        // Null capability objects are skipped, so nothing is emitted until one arrives; a null
        // from knownValueOrNull becomes a null answer that triggers the fallback.
        return getApplianceCapabilitiesUseCase(applianceId)
            .filterNotNull()
            .map { applianceCapabilities ->
                applianceCapabilities.otherCapabilities
                    .knownValueOrNull()
                    ?.any {
                        it == OtherApplianceCapabilities.SUPPORTS_BLE_OTA
                                || it == OtherApplianceCapabilities.SUPPORTS_WIFI_OTA
                    }
            }
            .distinctUntilChanged()
    }

    private fun sourceByProvisionalPairingStateOrControllerType(applianceId: String): Flow<Boolean> {
        return getPairedApplianceListUseCase.pairedAppliances()
            .map { pairings ->
                val pairing = pairings.find { it.id == applianceId }
                val appliance = pairing?.data
                if (appliance?.isFake == true) {
                    true
                } else {
                    when (pairing?.controllerType) {
                        ApplianceController.ControllerType.JOSL,
                        ApplianceController.ControllerType.SILABS -> true

                        else -> false
                    }
                }
            }
            .distinctUntilChanged()
    }
}
