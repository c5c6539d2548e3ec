/*
 * Follows an appliance's connection state for up to 60 seconds and turns each state into a pairing
 * phase, which is dispatched on the main thread. A terminal phase cancels and clears the request's
 * scope. A failure or timeout forgets the appliance and dispatches an error phase. The request's
 * scope is cleared on every exit. Helpers suspend until the first message of a given type arrives
 * from a messenger.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.messaging.Messenger
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class BtlePairingController {

    private companion object {
        private val DeletePairingNoOp: () -> Unit = {}

        /**
         * Callable that first forgets the appliance at the stored address and only then runs next,
         * so next always sees the appliance already forgotten.
         */
        private class ForgetThenContinue(
            private val controller: BtlePairingController,
            private val address: String,
            private val next: () -> Unit
        ) : () -> Unit {

            fun forgetThenContinue() {
                controller.bleConnectionRepository.forgetAppliance(address)
                next()
            }

            override fun invoke() {
                forgetThenContinue()
            }

        }

    }

    /**
     * Sends nothing itself: it suspends until the first software-revision message appears on the
     * incoming stream, and ofType skips all other message types.
     */
    private suspend fun requestSoftwareRevision(messenger: Messenger): IncomingSoftwareRevisionMessage {
        return messenger.incoming.ofType(IncomingSoftwareRevisionMessage::class.java).awaitFirst()
    }

    private suspend fun requestSerialNumber(messenger: Messenger): IncomingSerialNumberMessage {
        return messenger.incoming.ofType(IncomingSerialNumberMessage::class.java).awaitFirst()
    }

    private suspend fun requestOtaVersionVector(messenger: Messenger): IncomingOtaVersionVectorMessage {
        return messenger.incoming.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst()
    }

    private fun exchangeKeysPhase(request: PairingRequest, keys: PairingPhase.ExchangingKeys) {
        dispatchPhase(request, keys)
    }

    private suspend fun runPairingConnection(
        repository: BleConnectionRepository,
        request: PairingRequest,
        appliance: BleConnectionRepository.BleAppliance
    ) {
        try {
            // The limit covers the whole collection, not each state: 60 s is 60000 ms. Expiry
            // throws TimeoutCancellationException, which is caught below.
            withTimeout(TimeUnit.SECONDS.toMillis(60)) {
                appliance.connectionStateObservable.collect { state ->
                    handleConnectionState(state, request, appliance)
                }
            }
        } catch (t: Throwable) {
            // Cancellation ends the flow without reporting an error; the connection timeout is reported.
            if (t is TimeoutCancellationException || t !is CancellationException) {
                // The first test is needed because TimeoutCancellationException is itself a
                // CancellationException and would otherwise be ignored.
                LOG.d(t) { "Pairing flow error, forgetting this device: " + request.appliance.address }

                repository.forgetAppliance(request.appliance.address)
                withContext(Dispatchers.Main) {
                    dispatchPhase(request, toErrorPhase(t))
                }
            }
        } finally {
            // Runs on success, error and cancellation alike, so the request never holds a finished
            // scope.
            request.scope = null
        }
    }

    private suspend fun handleConnectionState(
        state: BleConnectionRepository.BleAppliance.ConnectionState,
        request: PairingRequest,
        appliance: BleConnectionRepository.BleAppliance
    ) {
        val phase = handleState(state, request, appliance)
        withContext(Dispatchers.Main) {
            dispatchPhase(request, phase)
        }
        // Clearing after cancel keeps a later terminal phase from cancelling the same scope again.
        if (phase.isTerminal) {
            request.scope?.cancel()
            request.scope = null
        }
    }

}
