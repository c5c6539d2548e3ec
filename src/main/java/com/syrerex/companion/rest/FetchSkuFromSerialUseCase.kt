/*
 * Looks up a product's master model from its serial number, but only for an appliance found in the
 * paired list. It waits for SDK initialization, takes one snapshot of the paired appliances, and
 * only then calls the registration service. Every failure path returns null: unknown appliance,
 * unsuccessful response, empty body or thrown exception.
 */
package com.syrerex.companion.rest

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.AppliancePairing
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.SdkInitializationRepository
import dagger.Lazy
import kotlinx.coroutines.flow.first

class FetchSkuFromSerialUseCase(
    private val productRegistrationService: Lazy<ProductRegistrationService>,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase
) {
    private val log: KmLog = logging()

    /**
     * Takes only the first emission of the paired list, so pairings added later are not waited
     * for; a missing id is logged and gives null.
     */
    private suspend fun getAppliancePairing(applianceId: String): AppliancePairing? {
        val appliancePairing =
            getPairedApplianceListUseCase.pairedAppliances().first()
                .firstOrNull { it.id == applianceId }
                ?: run {
                    log.e { "Could not find paired appliance $applianceId" }
                    null
                }
        return appliancePairing
    }

    suspend operator fun invoke(applianceId: String, productSerial: String): String? {
        sdkInitializationRepository.awaitInitialized()

        val appliance = getAppliancePairing(applianceId)
        // Returns before the Lazy service is resolved, so no request is made for an unknown
        // appliance.
        appliance ?: return null

        return try {
            val response = productRegistrationService.get().fetchSerialDetails(productSerial)
            if (response.isSuccessful) {
                val serialDetails = response.body()
                serialDetails?.masterModel
            } else {
                null
            }
        } catch (e: Exception) {
            // Logs with both the appliance id and its resolved name to tie the failure to a
            // specific pairing.
            log.e(e) { "[$applianceId] [${appliance.resolvedName}] Unable to get serial details" }
            null
        }
    }
}
