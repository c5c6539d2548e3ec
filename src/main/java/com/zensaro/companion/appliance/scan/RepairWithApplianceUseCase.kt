/*
 * Bridges the appliance manager's pairing callbacks for one discovered appliance into a flow of
 * PairingState values. Collecting starts the pairing, and each callback emits exactly one state.
 * Neither success nor error closes the flow, so it stays open until the collector cancels.
 */
package com.zensaro.companion.appliance.scan

import com.zensaro.AppliancePairing
import com.zensaro.DiscoveredAppliance
import com.zensaro.SaberPairingCallback
import com.zensaro.sdk.cloud.JuneCloud
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.lighthousegames.logging.logging


open class RepairWithApplianceUseCase {

    companion object {
        val logger = logging()
    }

    /**
     * Use the appliance manager to try to put the appliance in the paired state.
     * Emits the PairingState updates of the pairing.
     */
    operator fun invoke(appliance: DiscoveredAppliance): Flow<PairingState> = callbackFlow {

        // The callback names do not match the states they emit: onStarted emits
        // AwaitingUserConfirmation and onStopped emits HandshakeStarted.
        val callback = object : SaberPairingCallback {
            override fun onStarted() {
                logger.e { "awaitingUserConfirmation()" }
                trySend(PairingState.AwaitingUserConfirmation)
            }

            override fun onStopped() {
                logger.e { "handShakeStarted()" }
                trySend(PairingState.HandshakeStarted)
            }

            override fun onPaired(appliancePairing: AppliancePairing) {
                logger.e { "pairingSucceeded() $appliancePairing" }
                // Like every branch here, trySend drops the state instead of blocking when the
                // buffer is full or the flow is already closed.
                trySend(PairingState.PairingSucceeded(appliancePairing))
            }

            override fun onError(error: SaberPairingCallback.Error) {
                logger.e { "pairingFailed() $error" }
                trySend(PairingState.PairingFailed(error))
            }

        }

        // Start the pairing
        JuneCloud.instance.applianceManager.startPairing(
            appliance,
            callback
        )

        // Closing only logs and does not stop the pairing started above.
        awaitClose {
            logger.e { "PairWithApplianceUseCase flow closed()" }

        }
    }
}
