/*
 * Wraps the appliance manager's callback-driven pairing restart in a cold Flow of PairingState.
 * Every collection builds a new callback, starts pairing for the given appliance and forwards each
 * callback event as one state through trySend. Success or failure does not close the flow; it
 * stays open in awaitClose until the collector cancels.
 */
package com.syrerex.companion.appliance.scan

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.AppliancePairing
import com.syrerex.DiscoveredAppliance
import com.syrerex.SmartPairingCallback
import com.syrerex.sdk.cloud.JuneCloud
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

open class RepairWithApplianceUseCase {

    companion object {
        private val log: KmLog = logging()
    }

    operator fun invoke(appliance: DiscoveredAppliance): Flow<PairingState> = callbackFlow {

        val pairingCallback: SmartPairingCallback = object : SmartPairingCallback {
            override fun onPaired(appliancePairing: AppliancePairing) {
                log.d { "pairingSucceeded() $appliancePairing" }
                // trySend is used because the callback is not a suspend function; it returns at
                // once rather than waiting for buffer space.
                trySend(PairingState.PairingSucceeded(appliancePairing))
            }

            override fun onPairingStarted() {
                log.d { "awaitingUserConfirmation()" }
                trySend(PairingState.AwaitingUserConfirmation)
            }

            override fun onPairingCancelled() {
                log.d { "handShakeStarted()" }
                trySend(PairingState.HandshakeStarted)
            }

            override fun onPairingFailed(error: SmartPairingCallback.Error) {
                log.d { "pairingFailed() $error" }
                trySend(PairingState.PairingFailed(error))
            }
        }

        // The callback is fully built before this call, so events fired during it already reach
        // the channel.
        JuneCloud.applianceManager.restartSaberPairing(
            appliance,
            pairingCallback,
        )

        // Log when the flow is closed
        awaitClose {
            log.d { "PairWithApplianceUseCase flow closed()" }
        }
    }
}
