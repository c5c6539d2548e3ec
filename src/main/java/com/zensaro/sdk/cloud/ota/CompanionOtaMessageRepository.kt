/*
 * Fetches what an update check needs from a paired appliance over SaberMessenger: appliance
 * status, serial number, software version and OTA version vector, plus a request to start a Wi-Fi
 * OTA. Each query sends one request message and waits for the first incoming message of the
 * matching response type. The status query has a 30 s limit and the other reads have 5 s. The
 * status is shared through a replaying flow, so the serial-number and software-version queries
 * race their own request against a field of that status. Query outcomes come back wrapped in a
 * Result, and the Wi-Fi OTA request reports a Boolean.
 */
package com.zensaro.sdk.cloud.ota

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.AppliancePairingInternal
import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.ble.FetchApplianceStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.ReadSerialNumberMessage
import com.zensaro.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.zensaro.sdk.cloud.messaging.MessengerResult
import com.zensaro.sdk.cloud.messaging.MessengerUtils
import com.zensaro.sdk.cloud.messaging.Timeout
import com.zensaro.sdk.cloud.messaging.successValueOrNull
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.firstResult
import com.zensaro.version.MessageVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume

/**
 * A repository that interfaces with the [SaberMessenger] trying to fetch anything we need to check for updates.
 */
internal class CompanionOtaMessageRepository(
    scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val pairing: AppliancePairingInternal,
    private val messenger: SaberMessenger,
    private val messageVersion: MessageVersion
) {
    /**
     * A shared variant of [queryApplianceStatus] whose result is replayed to its subscribers.
     */
    private val applianceStatusFlow: SharedFlow<IncomingApplianceStatusResponseMessage?> = flow {
        // getOrNull turns a failed status query into a null emission, so subscribers never see its
        // exception. With WhileSubscribed(2000, 2000) and a replay of 1, the query starts on the
        // first subscriber. It stays shared for 2 s after the last subscriber leaves, and the
        // cached value is reset 2 s after that stop. A second query that starts within 2 s of the
        // first one finishing therefore reuses the cached status instead of sending another 30 s
        // request.
        emit(queryApplianceStatus().getOrNull())
    }.shareIn(scope, SharingStarted.WhileSubscribed(stopTimeoutMillis = 2000, replayExpirationMillis = 2000), 1)

    /**
     * Sends a message to the companion to tell it to start an OTA over Wi-Fi.
     *
     * @return True if acknowledged, or false if the request failed.
     */
    suspend fun initiateWifiOta(): Boolean {
        // The callback resumes the coroutine with false from onError, after logging the error, or
        // with true from onSuccess. The caller stays suspended until the messenger reports one of
        // these outcomes.
        return suspendCancellableCoroutine { continuation ->
            messenger.initiateWifiOta(object : ApplianceController.Request.Callback {
                override fun onError(error: ApplianceController.Request.Callback.Error) {
                    log.warn { "[${pairing.id}] Unable to initiate Wi-Fi OTA: $error" }
                    continuation.resume(false)
                }

                override fun onSuccess() {
                    log.debug { "[${pairing.id}] Sent request to initiate Wi-Fi OTA" }
                    continuation.resume(true)
                }
            })
        }
    }

    /**
     * Queries the pairing's appliance status. This is a request that can take some time, so use sparingly.
     */
    internal suspend fun queryApplianceStatus(): Result<IncomingApplianceStatusResponseMessage?> = withContext(dispatcherProvider.ioDispatcher) {
        // When pairing.isReady() is true, this returns a successful null without contacting the
        // appliance. Subscribers of applianceStatusFlow then receive null, so the serial and
        // version queries get no value from the status.
        if (pairing.isReady()) {
            return@withContext Result.success(null)
        }
        kotlin.runCatching {
            val messageToSend = FetchApplianceStatusMessage(messageVersion.version)
            // requestForResponse pairs the outgoing send with a wait on the incoming stream
            // filtered to the status response type, and awaitFirst takes the first matching
            // message. The 30 s STATUS_RESPONSE_TIMEOUT_MS applies here instead of the 5 s used by
            // the other queries.
            val result = MessengerUtils.requestForResponse(
                outgoing = messenger::sendMessage,
                incoming = { messenger.incoming.ofType(IncomingApplianceStatusResponseMessage::class.java).awaitFirst() },
                messageToSend = messageToSend,
                timeoutMs = STATUS_RESPONSE_TIMEOUT_MS
            )

            // Success yields the cast message. Both failure cases throw inside runCatching, so
            // they become a failed Result rather than escaping to the caller.
            when (result) {
                is MessengerResult.Success -> {
                    // Will be an incoming appliance status response message
                    result.response as IncomingApplianceStatusResponseMessage
                }

                MessengerResult.ResponseTimeout -> {
                    throw TimeoutException("Timed out waiting $STATUS_RESPONSE_TIMEOUT_MS ms for response type ${IncomingApplianceStatusResponseMessage::class.java.canonicalName}, request = $messageToSend")
                }

                is MessengerResult.SendFailed -> {
                    val message = "Failed to send $messageToSend for response type ${IncomingApplianceStatusResponseMessage::class.java.canonicalName}, delivery = ${result.delivery}"
                    // A send failure whose delivery is Timeout is raised as TimeoutException, the
                    // same as a missing response, so callers can treat both waits alike. Any other
                    // delivery becomes a plain Exception that carries the delivery in its message.
                    if (result.delivery is Timeout) {
                        throw TimeoutException(message)
                    } else {
                        throw Exception(message)
                    }
                }
            }
        }.onSuccess {
            // Only success is logged here; failures pass through to the caller without a log line.
            log.info { "[${pairing.id}] Fetched: $it" }
        }
    }

    /**
     * Queries the pairing's serial number.
     */
    suspend fun querySerialNumber(): Result<String?> = flowOf(
        flow {
            // Two sources are merged: this inner flow asks the appliance for its serial number,
            // and the second takes deviceModel from the shared status. flattenMerge collects both
            // concurrently on the IO dispatcher, and firstResult reduces the merged emissions to
            // the returned Result.
            val messageToSend = ReadSerialNumberMessage()
            val result = MessengerUtils.requestForResponse(
                outgoing = messenger::sendMessage,
                incoming = { messenger.incoming.ofType(IncomingSerialNumberMessage::class.java).awaitFirst() },
                messageToSend = messageToSend,
                timeoutMs = QUICK_REQUEST_TIMEOUT_MS
            )
            // successValueOrNull makes a timeout or send failure emit null here rather than fail.
            // queryApplianceStatus and queryVersionVector throw for those same cases.
            val message = result.successValueOrNull() as IncomingSerialNumberMessage?
            emit(message?.serialNumber)
        },
        applianceStatusFlow.take(1).map { status ->
            status?.deviceModel
        }
    ).flattenMerge().flowOn(dispatcherProvider.ioDispatcher).firstResult()

    /**
     * Queries the pairing's firmware/software version.
     */
    suspend fun querySoftwareVersion(): Result<String?> = flowOf(
        flow {
            // Built like querySerialNumber: the software revision request races hardwareVersion
            // from the shared status, and a failed request emits null.
            val messageToSend = ReadSoftwareRevisionMessage()
            val result = MessengerUtils.requestForResponse(
                outgoing = messenger::sendMessage,
                incoming = { messenger.incoming.ofType(IncomingSoftwareRevisionMessage::class.java).awaitFirst() },
                messageToSend = messageToSend,
                timeoutMs = QUICK_REQUEST_TIMEOUT_MS
            )
            val message = result.successValueOrNull() as IncomingSoftwareRevisionMessage?
            emit(message?.softwareRevision)
        },
        applianceStatusFlow.take(1).map {
            // A null status, from a failed or skipped status query, maps to null here as well.
            it?.hardwareVersion
        }
    ).flattenMerge().flowOn(dispatcherProvider.ioDispatcher).firstResult()

    /**
     * Queries the appliance for its internal version vector blob.
     */
    suspend fun queryVersionVector() = withContext(dispatcherProvider.ioDispatcher) {
        // Uses the same request-and-match steps as queryApplianceStatus, but with the 5 s limit
        // and no isReady shortcut. The Result holds the versionVector of the first
        // IncomingOtaVersionVectorMessage, or a TimeoutException or Exception for the failure
        // cases.
        runCatching {
            val messageToSend = ReadOtaVersionVector()
            val result = MessengerUtils.requestForResponse(
                outgoing = messenger::sendMessage,
                incoming = { messenger.incoming.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst() },
                messageToSend = messageToSend,
                timeoutMs = QUICK_REQUEST_TIMEOUT_MS
            )
            when (result) {
                is MessengerResult.Success -> {
                    (result.response as IncomingOtaVersionVectorMessage).versionVector
                }

                MessengerResult.ResponseTimeout -> {
                    throw TimeoutException(
                        "Timed out waiting $QUICK_REQUEST_TIMEOUT_MS ms " +
                                "for response type ${IncomingOtaVersionVectorMessage::class.java.canonicalName}, " +
                                "request = $messageToSend"
                    )
                }

                is MessengerResult.SendFailed -> {
                    val message = "Failed to send $messageToSend for response type " +
                            "${IncomingOtaVersionVectorMessage::class.java.canonicalName}, " +
                            "delivery = ${result.delivery}"
                    if (result.delivery is Timeout) {
                        throw TimeoutException(message)
                    } else {
                        throw Exception(message)
                    }
                }
            }
        }
    }

    /**
     * STATUS_RESPONSE_TIMEOUT_MS covers the slow status request, and QUICK_REQUEST_TIMEOUT_MS
     * covers the serial number, software revision and version vector reads. The log is shared by
     * every instance, so the messages that concern a pairing prefix its id.
     */
    companion object {
        private const val STATUS_RESPONSE_TIMEOUT_MS = 30_000L
        private const val QUICK_REQUEST_TIMEOUT_MS = 5_000L
        private val log = logging()
    }
}
