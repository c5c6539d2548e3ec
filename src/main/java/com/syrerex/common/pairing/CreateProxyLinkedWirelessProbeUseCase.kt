/*
 * Builds a ProxyLinkedWirelessProbe bound to one BLE messaging channel. The channel's status flow
 * becomes a ready/not-ready boolean, raw probe readings are filtered out of the incoming message
 * stream, and firmware reads are deferred into a suspend lambda. The instance `create` supplies
 * the injected dispatcher provider and a forget callback bound to the BLE address, then delegates
 * to the companion `create`. A firmware read sends a request, waits a bounded time for the
 * matching response, and retries failed attempts through exponentialRetry.
 */
package com.syrerex.common.pairing

import org.lighthousegames.logging.logging
import com.syrerex.linking.IncomingRawWirelessProbeReading
import com.syrerex.linking.ProxyLinkedWirelessProbe
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.Timeout
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.awaitFirst

class CreateProxyLinkedWirelessProbeUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val forgetBleConnectionAction: ForgetBleConnectionAction
) {
    /**
     * The forget lambda captures bleAddress, so the probe can drop this connection later without
     * holding a reference to ForgetBleConnectionAction.
     */
    internal fun create(
        serial: String,
        sku: String,
        bleAddress: String,
        messaging: Messaging<IncomingBleMessage, OutgoingBleMessage>
    ): ProxyLinkedWirelessProbe =
        create(
            dispatcherProvider,
            serial,
            sku,
            bleAddress,
            messaging,
            { forgetBleConnectionAction.forget(bleAddress) }
        )

    companion object {
        private val log = logging("ProxyLinkedWirelessProbe")

        // Only READY maps to true, so every other status reports the probe as not connected in
        // connectionStatus.
        private val Messaging.Status.isReady
            get() = this == Messaging.Status.READY

        // Each failed attempt throws rather than returning, which is what lets exponentialRetry
        // try again. With the defaults, up to Int.MAX_VALUE attempts are allowed, each waits up to
        // 5000 ms for a reply, and maxDelayMillis is passed 5000 ms.
        private suspend fun readFirmwareVersion (
            messaging: Messaging<IncomingBleMessage, OutgoingBleMessage>,
            logPrefix: String,
            maxRetries: Int = Int.MAX_VALUE,
            responseTimeoutMillis: Long = 5000L,
            maxRetryDelayMillis: Long = 5000L
        ): String =
            exponentialRetry(
                times = maxRetries,
                maxDelayMillis = maxRetryDelayMillis
            ) { attempt ->
                val retryPrefix = "$logPrefix [Attempt ${attempt + 1}]"
                log.d { "$retryPrefix Reading firmware revision ..." }
                val request = ReadSoftwareRevisionMessage()
                // The receive lambda waits for the first IncomingSoftwareRevisionMessage on the
                // incoming stream, and ofType skips every other message type.
                when (
                    val result = MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, IncomingSoftwareRevisionMessage>(
                        send = messaging::send,
                        receive = {
                            messaging.incomingMessages
                                .ofType(IncomingSoftwareRevisionMessage::class.java)
                                .awaitFirst()
                        },
                        request = request,
                        timeoutMillis = responseTimeoutMillis
                    )
                ) {
                    is MessengerResult.Success -> {
                        result.response.softwareRevision.also { fw ->
                            log.d { "$retryPrefix Successfully read firmware revision: $fw" }
                        }
                    }

                    // Turning the timeout into an exception fails this attempt and hands control
                    // back to exponentialRetry.
                    MessengerResult.ResponseTimeout -> {
                        throw TimeoutException(
                            "Timed out waiting $responseTimeoutMillis ms for response type ${IncomingSoftwareRevisionMessage::class.java.canonicalName}, request = $request"
                        )
                    }

                    is MessengerResult.SendFailed -> {
                        val message =
                            "Failed to send $request for response type ${IncomingSoftwareRevisionMessage::class.java.canonicalName}, delivery = ${result.delivery}"
                        // A send whose delivery timed out raises TimeoutException, and any other
                        // delivery failure raises a plain Exception, so the two cases stay
                        // distinguishable to whoever catches them.
                        throw when (result.delivery) {
                            is Timeout -> TimeoutException(message)
                            else -> Exception(message)
                        }
                    }
                }
            }

        internal fun create(
            dispatcherProvider: DispatcherProvider,
            serial: String,
            sku: String,
            bleAddress: String,
            messaging: Messaging<IncomingBleMessage, OutgoingBleMessage>,
            forgetConnection: () -> Unit
        ): ProxyLinkedWirelessProbe {
            val logPrefix = "[serial=$serial, sku=$sku]"
            // Each emitted status is mapped to a boolean, so consumers only see whether the link
            // is READY.
            val connectionStatus = messaging.connectionStatusFlow.map {
                it.isReady
            }
            // asFlow bridges the Rx incoming stream into a Flow, and filterIsInstance keeps only
            // raw probe readings.
            val rawReadings = messaging.incomingMessages.asFlow().filterIsInstance<IncomingRawWirelessProbeReading>()
            // Wrapping the read in a lambda means no request is sent until the probe invokes it,
            // and each invocation starts a fresh retry loop.
            val readFirmwareVersion: suspend () -> String = {
                readFirmwareVersion(messaging = messaging, logPrefix = logPrefix)
            }
            return ProxyLinkedWirelessProbe(
                address = bleAddress,
                dispatcherProvider = dispatcherProvider,
                serial = serial,
                sku = sku,
                connectionStatus = connectionStatus,
                readings = rawReadings,
                readFirmwareVersion = readFirmwareVersion,
                forgetConnection = forgetConnection
            )
        }
    }
}
