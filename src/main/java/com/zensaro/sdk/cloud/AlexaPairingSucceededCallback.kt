/*
 * Handles a successful Alexa pairing by shutting the controller down, resuming cooking, and then
 * fetching an LWA URL off the main thread. That work runs in the controller's app scope on its IO
 * dispatcher. It reads the stored pairing and session data for the controller's BLE address,
 * builds linking info, and asks the API for the URL. Every outcome reaches the
 * AlexaPairingCallback on the main dispatcher, either as onPaired with the URL or as onError
 * UNKNOWN.
 */
package com.zensaro.sdk.cloud

import com.zensaro.pairing.AlexaPairingCallback
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.rest.AlexaLinkingInfo
import com.zensaro.sdk.cloud.security.SaberKeyManager
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AlexaPairingSucceededCallback(
    private val controller: SaberController,
    private val applianceId: String?,
    private val callback: AlexaPairingCallback,
) : (SaberKeyManager.Pairing) -> Unit {
    override fun invoke(pairing: SaberKeyManager.Pairing) {
        onPairingSucceeded(pairing)
    }

    private fun onPairingSucceeded(pairing: SaberKeyManager.Pairing) {
        Logr.logInfo(TAG, "[Alexa] Pairing succeeded $pairing")
        // Shutdown and resumeCook run synchronously before the coroutine starts, so they happen
        // whatever the URL request does later.
        controller.shutdown()
        controller.resumeCook()
        controller.appScope.launch(controller.dispatcherProvider.ioDispatcher()) {
            try {
                // A failure here, like any later one, lands in the catch block and is reported as
                // UNKNOWN.
                controller.registrationManager.refreshTokens(CompanionType.ALEXA)
                val saben: PairingSessionInfo.Saber? = controller.sdkStorageRepository.findSaberPairing(
                    controller.bleAddress,
                    CompanionType.ALEXA,
                )
                val sessionInfo: SessionInfo? = controller.sdkStorageRepository.getSessionInfo(CompanionType.ALEXA)

                Logr.logDebug(TAG, "[Alexa] Pairing information $saben")
                Logr.logDebug(TAG, "[Alexa] Session information $sessionInfo")

                // The linking body needs both records, so if either is missing the coroutine
                // reports UNKNOWN and ends.
                if (saben == null || sessionInfo == null) {
                    Logr.logDebug(TAG, "[Alexa] Error getting LWA URL, pairing or session info is null")
                    withContext(controller.dispatcherProvider.mainDispatcher()) {
                        callback.onError(AlexaPairingCallback.Error.UNKNOWN)
                    }
                    return@launch
                }

                val body: AlexaLinkingInfo =
                    controller.createAlexaLinkingInfo(
                        controller.pairing,
                        saben,
                        sessionInfo,
                        applianceId,
                    )
                val response = controller.api.requestLWAUrlForAlexa(body)

                Logr.logDebug(TAG, "[Alexa] Received LWA url string from server $response")
                // Callback methods are switched to the main dispatcher because this coroutine runs
                // on the IO dispatcher.
                withContext(controller.dispatcherProvider.mainDispatcher()) {
                    callback.onPaired(response.lwaUrl)
                }
            } catch (t: Exception) {
                Logr.logError(TAG, t, "[Alexa] Error getting LWA URL")
                withContext(controller.dispatcherProvider.mainDispatcher()) {
                    callback.onError(AlexaPairingCallback.Error.UNKNOWN)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SaberController"
    }
}
