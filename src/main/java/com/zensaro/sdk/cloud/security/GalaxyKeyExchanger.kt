/*
 * Runs a pairing exchange with an appliance over a SaberMessenger. It sends the companion's id,
 * public key and display name, then waits for the response that answers that exact request and
 * turns it into the appliance's KeyData. Error messages that arrive meanwhile are handled on the
 * side: they may switch the messenger's message version and resend, or end the exchange with
 * SDK_NEEDS_UPGRADE. Rejected or timed-out responses end it with an Error carrying the matching
 * code.
 */
package com.zensaro.sdk.cloud.security

import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.ble.ErrorType
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingResponseMessage
import com.zensaro.sdk.cloud.ble.PairingRequestMessage
import com.zensaro.sdk.cloud.ble.PairingResponseStatus
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.toHexString
import com.zensaro.version.MessageFormatVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingle
import java.util.Arrays

object GalaxyKeyExchanger {

    /**
     * Raised by exchange and its helpers, with the code's name as the message.
     */
    class Error(val code: Code) :
        Throwable(code.toString()) {

        enum class Code {
            REJECTED,
            TIMEOUT,
            SDK_NEEDS_UPGRADE
        }
    }

    data class KeyData(
        val id: ByteArray,
        val publicKey: ByteArray,
        val displayName: String?,
        val pairingResponseMessage: IncomingPairingResponseMessage? = null
    ) {

        constructor(
            message: IncomingPairingResponseMessage,
            displayName: String?
        ) :
                this(
                    message.applianceId,
                    message.appliancePublicKey,
                    displayName,
                    message
                )

        /**
         * Equality checks only id and publicKey, by content. Display name and the response message
         * are ignored, so KeyData built from different responses with the same keys are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val keyData =
                other as KeyData

            if (!Arrays.equals(id, keyData.id)) return false
            return Arrays.equals(
                publicKey,
                keyData.publicKey
            )

        }

        /**
         * Matches equals by hashing only the contents of id and publicKey.
         */
        override fun hashCode(): Int {
            return 31 * Arrays.hashCode(id) + Arrays.hashCode(publicKey)
        }

        /**
         * Prints both arrays as hex and leaves out the display name.
         */
        override fun toString(): String {
            return "KeyData(id=${id.toHexString()}, publicKey=${publicKey.toHexString()})"
        }
    }

    private fun handleError(
        messenger: SaberMessenger,
        message: IncomingErrorMessage
    ) {
        // Queued messages are cleared before anything else, so a queued send does not go out again
        // alongside the resend below.
        messenger.clearMessageQueue()

        val sdkVersion =
            messenger.messageVersion.version
        log.debug { "Received Error message from appliance $message, \nSDK version = $sdkVersion" }

        when (message.errorType) {
            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                // For this error type, the sequence field carries the version the appliance
                // accepts. If the latest version is 3, a sequence of 4 throws, while 2 switches to
                // 2 and resends. Because the throw happens inside doOnNext, it reaches the caller
                // through awaitSingle.
                if (message.sequence > MessageFormatVersion.latest.version) {
                    throw Error(Error.Code.SDK_NEEDS_UPGRADE)
                }
                messenger.messageVersion.setVersion(message.sequence)
                messenger.resendPendingMessage()
            }
            // Other error types are only logged or ignored, so the wait for a response goes on.
            ErrorType.INVALID_APPLIANCE_STATE -> log.warn { "Received invalid appliance state error: $message" }
            else -> {}
        }
    }

    private fun toKeyData(
        message: IncomingPairingResponseMessage,
        displayName: String?
    ): KeyData {
        // Only CONFIRMED yields a result. The other two statuses fail the exchange.
        return when (message.status) {
            PairingResponseStatus.CONFIRMED -> KeyData(
                message,
                displayName
            )
            PairingResponseStatus.REJECTED -> throw Error(Error.Code.REJECTED)
            PairingResponseStatus.TIMED_OUT -> throw Error(Error.Code.TIMEOUT)
        }
    }

    suspend fun exchange(
        dispatcherProvider: DispatcherProvider,
        messageVersion: Int,
        messenger: SaberMessenger,
        companionKey: KeyData,
        displayName: String?
    ): KeyData {
        val message =
            PairingRequestMessage(
                messageVersion,
                companionKey.id,
                companionKey.publicKey,
                companionKey.displayName ?: ""
            )

        // The scope has its own supervisor job and is cancelled on dispose, so a send still in
        // flight stops once the wait ends.
        val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.ioDispatcher)

        log.debug { "Messaging enabled. Sending pairing request message to appliance: $message" }

        // The request is sent once subscribed; the first matching response completes the exchange.
        return messenger.getIncoming()
            .doOnSubscribe {
                log.debug { "Sending companion key to appliance: $message" }
                // Sending after subscription means the listener is already attached, so a fast
                // reply cannot be missed.
                scope.launch { messenger.send(message) }
            }
            .doOnDispose { scope.cancel() }
            .doOnNext { if (it is IncomingErrorMessage) handleError(messenger, it) }
            .ofType(IncomingPairingResponseMessage::class.java)
            .filter { it.originalRequest == message }
            .map { toKeyData(it, displayName) }
            .take(1)
            .awaitSingle()
    }
}
