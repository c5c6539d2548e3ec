/*
 * Runs the pairing key exchange with an appliance. exchange sends a pairing request built from the
 * companion's key through the messenger and listens on the messenger's Rx stream of incoming
 * messages. It suspends until a pairing response answering that exact request arrives, then turns
 * it into the appliance's KeyData or throws Error. Error messages arriving in between are handled
 * along the way: either the message version is switched and the pending message is resent, or an
 * upgrade error ends the exchange. The send runs in a per-call coroutine scope that is started
 * when the stream is subscribed and cancelled when it terminates.
 */
package com.syrerex.sdk.cloud.security

import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.ble.ErrorType
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.PairingRequestMessage
import com.syrerex.sdk.cloud.ble.PairingResponseStatus
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.toHexString
import com.syrerex.version.MessageFormatVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst

public object ApplianceKeyExchanger {

    /**
     * Thrown when the appliance refuses, when it reports a timed-out pairing, or when its message
     * version is newer than this SDK supports; the message text is the code's name.
     */
    public class Error(public val code: Code) : Throwable(code.toString()) {
        public enum class Code {
            REJECTED,
            TIMEOUT,
            SDK_NEEDS_UPGRADE
        }
    }

    /**
     * Equality and hashCode compare only id and publicKey, by content, so display name and
     * response message never affect them. toString prints both arrays in hex and leaves out
     * displayName.
     */
    public data class KeyData internal constructor(
        val id: ByteArray,
        val publicKey: ByteArray,
        val displayName: String?,
        internal val pairingResponseMessage: IncomingPairingResponseMessage? = null
    ) {
        /**
         * Builds the appliance's key from a pairing response and keeps that response for internal
         * use.
         */
        internal constructor(
            pairingResponseMessage: IncomingPairingResponseMessage,
            displayName: String?
        ) : this(
            id = pairingResponseMessage.applianceId,
            publicKey = pairingResponseMessage.appliancePublicKey,
            displayName = displayName,
            pairingResponseMessage = pairingResponseMessage
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeyData

            if (!id.contentEquals(other.id)) return false
            if (!publicKey.contentEquals(other.publicKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.contentHashCode()
            result = 31 * result + publicKey.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "KeyData(id=${id.toHexString()}, publicKey=${publicKey.toHexString()})"
        }
    }

    /**
     * companionKey supplies the request, and a null display name is sent as an empty string;
     * displayName only labels the returned key. There is no timeout here, so the call suspends
     * until a matching response arrives; TIMEOUT only comes from the appliance's own status.
     */
    @Suppress("BlockingMethodInNonBlockingContext", "ControlFlowWithEmptyBody")
    internal suspend fun exchange(
        dispatcherProvider: DispatcherProvider,
        messageVersion: Int,
        messenger: ApplianceMessenger,
        companionKey: KeyData,
        displayName: String?
    ): KeyData {
        //
        // Create the message
        //

        val pairingRequestMessage = PairingRequestMessage(
            messageVersion,
            companionKey.id,
            companionKey.publicKey,
            companionKey.displayName ?: ""
        )
        // Per-call scope for the send. It is cancelled in doFinally, so it never outlives the
        // subscription.
        val disposableWorkerScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io())

        //
        // Send pairing request message and wait for the matching reply message
        //

        log.d { "Messaging enabled. Sending pairing request message to appliance: $pairingRequestMessage" }
        return messenger.incomingMessages
            .doOnSubscribe {
                log.d { "Sending companion key to appliance: $pairingRequestMessage" }
                // Sending from doOnSubscribe attaches the listener before the request leaves, so a
                // fast reply cannot be missed.
                disposableWorkerScope.launch {
                    messenger.send(pairingRequestMessage)
                }
            }
            .doFinally {
                // Runs on completion after take(1), on error, and when cancelling awaitFirst's
                // coroutine disposes the subscription.
                disposableWorkerScope.cancel()
            }
            .doOnNext { message ->
                if (message is IncomingErrorMessage) {
                    // Error messages are handled before the type filter drops them. An Error
                    // thrown there ends the stream, and exchange rethrows it.
                    handleErrorMessage(messenger, message)
                }
            }
            .ofType(IncomingPairingResponseMessage::class.java)
            .filter { message ->
                message.originalRequest == pairingRequestMessage
            }
            .map { message ->
                log.d { "Received appliance response: $message" }
                // Only responses to this exact request reach this point. A REJECTED or TIMED_OUT
                // status throws inside map, which fails the stream so awaitFirst throws Error.
                message.toKeyData(displayName)
            }
            .take(1)
            .awaitFirst()
    }

    @Suppress("NAME_SHADOWING")
    private fun IncomingPairingResponseMessage.toKeyData(displayName: String?): KeyData {
        // Exhaustive over the three statuses; only CONFIRMED yields a value.
        return when (status) {
            PairingResponseStatus.CONFIRMED -> KeyData(this, displayName)
            PairingResponseStatus.REJECTED -> throw Error(Error.Code.REJECTED)
            PairingResponseStatus.TIMED_OUT -> throw Error(Error.Code.TIMEOUT)
        }
    }

    private fun handleErrorMessage(messenger: ApplianceMessenger, message: IncomingErrorMessage) {
        // The queue is cleared before any branch runs. sdkMsgVersion is used only in the log line.
        messenger.clearMessageQueue()
        val sdkMsgVersion = messenger.messageVersion.version

        log.d { "Received Error message from appliance $message, \nSDK version = $sdkMsgVersion" }
        when (message.errorType) {
            // Ignored; the exchange keeps waiting for a response.
            ErrorType.UNKNOWN -> {
            }
            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {

                // Example: with a latest known version of 3, an appliance reporting 4 causes
                // SDK_NEEDS_UPGRADE, while one reporting 2 switches the messenger to 2 and
                // resends.
                if (message.applianceMsgVersion > MessageFormatVersion.findLatest().value)
                    throw Error(Error.Code.SDK_NEEDS_UPGRADE)

                messenger.messageVersion.setVersion(message.applianceMsgVersion)
                messenger.resendPendingMessage()
            }

            ErrorType.INVALID_APPLIANCE_STATE -> {
                // Only logged; the stream keeps waiting for a pairing response.
                log.w { "Received invalid appliance state error: $message" }
                return
            }
        }
    }
}
