/*
 * Asks the server for an LWA URL to link the appliance with Alexa and passes it to the callback.
 * Execute refreshes the Alexa companion tokens, reads the stored pairing session and session info,
 * then sends them with the IMEI in a linking request. Every outcome reaches the callback on the IO
 * dispatcher: the URL on success, one error when stored info is missing, another when any step
 * throws.
 */
package com.syrerex.sdk.cloud

import com.syrerex.pairing.AlexaPairingCallback
import com.syrerex.sdk.cloud.util.Logr
import kotlinx.coroutines.withContext

internal class AlexaPairingRoutine(private val appliance: SmartAppliance, private val imei: String, private val callback: AlexaPairingCallback) {
    suspend fun execute() {
        try {
            val compIdCompanionType = BtlePairingController.PairingRequest.CompanionType.ALEXA
            appliance.registrationManager.refreshTokensFromServer(compIdCompanionType)
            val pairingInfo = appliance.sdkStorageRepository.getPairingSessionInfo(appliance.serialNumber, compIdCompanionType)
            val sessionInfo = appliance.sdkStorageRepository.getSessionInfo(compIdCompanionType)

            Logr.logDebug("SmartAppliance", "[Alexa] Pairing information $pairingInfo")
            Logr.logDebug("SmartAppliance", "[Alexa] Session information $sessionInfo")
            // If either piece is missing, the routine ends early with the second error, and no
            // server request is made.
            if ((null == pairingInfo) || (null == sessionInfo)) {
                Logr.logDebug("SmartAppliance", "[Alexa] Error getting LWA URL, pairing or session info is null")
                withContext(appliance.dispatcherProvider.io()) {
                    notifyUnknownErrorSecond(callback)
                }
                return
            }
            val alexaRequest = appliance.createAlexaLinkingInfo(appliance.pairing, pairingInfo, sessionInfo, imei)
            val lwaResponse = appliance.juneApi.requestLWAUrlForAlexa(alexaRequest)
            Logr.logDebug("SmartAppliance", "[Alexa] Received LWA url string from server $lwaResponse")
            withContext(appliance.dispatcherProvider.io()) {
                // A null response makes checkNotNull throw, and the catch below turns that into
                // the third error instead of a URL.
                notifyLwaUrl(callback, checkNotNull(lwaResponse))
            }
        } catch (e: Exception) {
            Logr.logDebugThrowable("SmartAppliance", e, "[Alexa] Error getting LWA URL")
            withContext(appliance.dispatcherProvider.io()) {
                notifyUnknownErrorThird(callback)
            }
        }
    }
}
