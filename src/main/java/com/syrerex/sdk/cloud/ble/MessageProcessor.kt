package com.syrerex.sdk.cloud.ble

import android.os.SystemClock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.toHexString
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Instant
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Class responsible for processing reply from appliance in the form of
 * [IncomingBleMessage] to detect and provide any corresponding [IncomingResponseMessage] that are ready to be
 * sent back to the application.
 *
 *
 * This Class manages message queue and makes sure messages are sent sequentially,
 * one message at the time.
 *
 *
 * There are two timers associated to this class:
 * One for dequeueTimer which fires every 5 milliseconds to send the first message in the queue
 * and is stopped once the queue is empty.
 * And a second one for cleanupTimer which fires every 60 seconds to clean up messages that
 * are waiting for response but are too old.
 *
 *
 * The [poll] function is the entrypoint for a new message coming from the appliance.
 * This function can return multiple types of results. The default is [Result.PassThrough].
 * The functions converts then the incoming raw bytes to a command specific [IncomingResponseMessage]
 * if possible.
 *
 * Important to note, the function always return a result. Which can be an error result
 * which is handled by the above layers of the stack.
 */
internal class MessageProcessor(
        private val schedulerFactory: SchedulerFactory,
        private val sender: suspend (OutgoingBleMessage) -> Delivery
        ) {

    companion object {
        private const val LOGTAG_MESSAGEPROCESSOR = "MessageProcessor"
        private const val MAX_SENT_MESSAGE_WAIT_MILLIS = 120_000L
    }

    sealed class Result {
        /**
         * The message was consumed but there is nothing to hand upward. This happens for a long
         * read, or when no pending request matches the reply.
         */
        object Empty: Result()

        data class Error(val cause: Throwable): Result()
        data class Transformed(val message: IncomingResponseMessage): Result()
        data class PassThrough(val message: IncomingBleMessage): Result()
    }

    /**
     * Internal class wrapper to store message with a timestamp. This is used to cleanup
     * old message waiting for reply.
     */
    class MessageWrapper<T>(message: T) {
        val message: T = message
        /**
         * elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not affect
         * message age.
         */
        val timestamp: Long = SystemClock.elapsedRealtime()
    }

    private var dequeueTimer: Disposable? = null
    private var cleanupTimer: Disposable? = null
    private val queue = LinkedList<OutgoingBleMessage>()
    /**
     * Keyed by the exact runtime class of the sent message. Lookups use the request class, such as
     * FetchSessionDetailsMessage, so an instance of a subclass is filed under a different key and
     * never matches.
     */
    private val sentMessages = mutableMapOf<Class<*>, LinkedList<MessageWrapper<*>>>()

    private val queueLock = Mutex()
    private val sentLock = Mutex()

    /**
     * Dequeue the next message to send to the appliance. If there isn't any messages, it stops
     * the dequeueTimer.
     */
    private suspend fun sendMessage() {
        val message = dequeue()
        if (message == null) {
            queueLock.withLock {
                if (queue.isEmpty()) {
                    Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "No Messages to send!!!")
                    dequeueTimer?.dispose()
                    dequeueTimer = null
                }
            }
            return
        }

        // The send and its record in sentMessages happen under the same lock that
        // toIncomingResponseMessage takes, so a reply that arrives while sender is still running
        // waits until the request is recorded and can be matched.
        sentLock.withLock {
            val delivery = sender(message)
            if (!delivery.isDelivered) {
                Logr.logError(LOGTAG_MESSAGEPROCESSOR, "Unable to send message: $message | Delivery result: $delivery")
                // A failed delivery drops the message. It is neither re-queued nor recorded, so
                // any later reply for it finds nothing to match.
                return
            }
            Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Sent message of type ${message.commandName}")
            // ReadResponseMessage only triggers a long read and gets no matched reply, so it is
            // not recorded.
            if (message !is ReadResponseMessage) {
                sentMessages
                        .getOrPut(message.javaClass) {
                            LinkedList()
                        }
                        .add(MessageWrapper(message))
            }
        }
    }

    /**
     * Match an incoming response to a previously sent [OutgoingBleMessage].
     * This allows to match the response with the query.
     *
     * The [requestType], is used to identify the type of request message to match with
     * the incoming response.
     *
     * The [responseFactory] is the function which can transform a stored [OutgoingBleMessage]
     * to an [IncomingResponseMessage] and takes as parameter the original message to match.
     *
     */
    private suspend fun toIncomingResponseMessage(
            requestType: Class<*>,
            responseFactory: (OutgoingBleMessage) -> IncomingResponseMessage
    ): Result {

        sentLock.withLock {
            // Lists emptied by polling stay in the map, so both a missing key and a zero size lead
            // to the warning branch.
            if ((sentMessages[requestType]?.size ?: 0) > 0) {

                // pollLast matches the most recently sent request of this type, not the oldest.
                // Older requests of the same type stay in the list until cleanOldMessages removes
                // them.
                val original = sentMessages[requestType]?.pollLast()
                val originalMessage = original?.message as OutgoingBleMessage?
                return originalMessage?.let { Result.Transformed(responseFactory(it)) } ?: Result.Empty
            } else {
                Logr.logWarn(LOGTAG_MESSAGEPROCESSOR, "Couldn't find message of type ${requestType.canonicalName}")
            }
            return Result.Empty
        }
    }

    /**
     * Clean messages in the [sentMessages] that were sent to the appliance and have been
     * awaiting a reply for too long.
     */
    private suspend fun cleanOldMessages() {
        sentLock.withLock {
            Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Starting to clean old messages")
            val now = SystemClock.elapsedRealtime()
            sentMessages.forEach { (key, value) ->
                val before = value.size
                // Remove all messages that exceeded the threshold.
                value.removeAll { now - it.timestamp >= MAX_SENT_MESSAGE_WAIT_MILLIS }
                if (before != value.size) {
                    Logr.logWarn(LOGTAG_MESSAGEPROCESSOR, "[SentMessageQueue] Removed ${before - value.size} messages of type ${key.canonicalName}")
                }
            }
        }
    }


    /**
     * Helper to stop the timers and clear both queues
     */
    private suspend fun clearQueues() {
        // The dequeue timer is stopped before the queue is cleared so that later ticks do not pick
        // up messages. A send already in progress can still finish.
        dequeueTimer?.dispose()
        dequeueTimer = null
        queueLock.withLock {
            queue.clear()
            Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Cleared in message queue")
        }
        sentLock.withLock {
            sentMessages.clear()
            Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Cleared sent message queue")
        }

        cleanupTimer?.dispose()
        cleanupTimer = null
    }


    /**
     * Returns the first [OutgoingBleMessage] in the [queue] or null if no
     * message exists.
     */
    private suspend fun dequeue(): OutgoingBleMessage? {
        queueLock.withLock {
            return queue.pollFirst()
        }
    }

    /**
     * Enqueue an [OutgoingBleMessage] to the [queue] to be sent to the appliance.
     */
    private suspend fun enqueue(message: OutgoingBleMessage): Boolean {
        return queueLock.withLock {
            val added = queue.add(message)
            Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "[qsize=${queue.size}] Added message of type ${message.commandName} to Queue")
            // If the sender is not running, let's start it.
            if (dequeueTimer == null) {
                // Each tick's sendMessage runs after the previous one has finished, so the tick
                // that finds the queue empty and disposes the timer cannot cancel a send (and its
                // record in sentMessages) still under way.
                dequeueTimer = Observable.interval(5, TimeUnit.MILLISECONDS)
                        .observeOn(schedulerFactory.computationScheduler())
                        .concatMapCompletable { rxCompletable { sendMessage() } }
                        .subscribe()
            }

            // The cleanup timer runs until clearQueues, even while the send queue is empty. The
            // next enqueue restarts it after a clear.
            if (cleanupTimer == null) {
                cleanupTimer = Observable.interval(60, TimeUnit.SECONDS)
                        .observeOn(schedulerFactory.computationScheduler())
                        .flatMapCompletable { rxCompletable { cleanOldMessages() } }
                        .subscribe()
            }
            added
        }
    }

    private suspend fun logSentMessageQueueStatus() {
        var totalWaiting = 0
        sentLock.withLock {
            sentMessages.forEach { (k, v) ->
                Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "[SentMessageQueue] ${v.size} message of type ${k.canonicalName} waiting for response")
                totalWaiting += v.size
            }
        }
        // The total is read after the lock is released, so it is a snapshot.
        Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "[SentMessageQueue] There are total $totalWaiting messages waiting for response")
    }

    /**
     * Map an [ApplianceMessageEnvelope] to an [IncomingResponseMessage].
     * To do this, we check the header of the response to map it with the
     * corresponding [IncomingResponseMessage]
     */
    private suspend fun mapEnvelopedMessage(envelope: ApplianceMessageEnvelope): Result {
        Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Received message type ${envelope.header.type}")
        return if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_SESSION_DETAILS) {
            toIncomingResponseMessage(FetchSessionDetailsMessage::class.java) { original ->
                IncomingSessionDetailsResponseMessage.parse(original as FetchSessionDetailsMessage, envelope)
            }
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_STATUS) {
            // The receipt time is taken here, when the reply is mapped, rather than when it was
            // sent.
            Result.Transformed(IncomingSessionStatusMessage.parse(Instant.now(), envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_STATUS) {
            Result.Transformed(IncomingApplianceStatusResponseMessage(envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PROXY_REQUEST) {
            Result.Transformed(IncomingProxyRequestMessage(envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_RESPONSE) {
            toIncomingResponseMessage(PairingRequestMessage::class.java) { it ->
                IncomingPairingResponseMessage(
                        originalRequest = it as PairingRequestMessage,
                        envelope = envelope
                )
            }
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PROGRAM_DETAILS) {
            // The original request is not used to build the reply, but one pending
            // FetchProgramDetailsMessage is still consumed.
            toIncomingResponseMessage(FetchProgramDetailsMessage::class.java) { _ -> IncomingProgramDetailsMessage(envelope) }
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_REQUIRED) {
            Result.Transformed(IncomingHandshakeRequiredMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PAIRING_REQUIRED) {
            Result.Transformed(IncomingPairingRequiredMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_HANDSHAKE_SUCCESS) {
            Result.Transformed(IncomingHandshakeSuccessMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_ERROR_MESSAGE) {
            Result.Transformed(IncomingErrorMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_APPLIANCE_CAPABILITIES) {
            Result.Transformed(IncomingApplianceCapabilitiesMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_WIFI_SCAN_RESULTS) {
            Result.Transformed(IncomingWifiScanResultsMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PROBE_LINKING_RESPONSE) {
            Result.Transformed(IncomingProbeLinkingResponseMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_LINKED_PROBES_RESPONSE) {
            Result.Transformed(IncomingLinkedProbesResponseMessage(envelope = envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_PROVISIONING_RESPONSE) {
            Result.Transformed(IncomingProvisioningResponseMessage(envelope))
        } else if (envelope.header.type == ApplianceHeader.Type.IncomingType.INCOMING_NOTIFICATION) {
            // Notifications are not replies, so they pass through unmatched.
            Result.PassThrough(IncomingNotificationMessage(envelope))
        } else {
            val message = "Unable to resolve response payload of type ${envelope.header.type}"
            Logr.logWarn(LOGTAG_MESSAGEPROCESSOR, message)
            // An unknown header type becomes an Error result instead of being thrown.
            Result.Error(UnsupportedOperationException(message))
        }
    }

    /**
     * Called from [poll] when a long read finished; offers a [ReadResponseMessage]
     * so that the next message can be sent.
     */
    private suspend fun mapForLongRead(): Result {
        // offer enqueues the ReadResponseMessage only if it expects a response. If it does not,
        // the long read is reported as an error.
        val ok = this.offer(ReadResponseMessage(null))
        return if (ok) {
            Result.Empty
        } else {
            Result.Error(IllegalStateException("Unable to long read"))
        }
    }

    private suspend fun mapRawResponse(response: ByteArray, sequenceNumber: Long): Result {
        val envelope = ApplianceMessageEnvelope(response, sequenceNumber)
        return mapEnvelopedMessage(envelope)
    }

    suspend fun clear() {
        clearQueues()
    }

    /**
     * Enqueue an [OutgoingBleMessage] to the appliance.
     *
     * The boolean return indicates if a reply message is expected.
     * Messages that don't expect a reply are not enqueued.
     */
    suspend fun offer(message: OutgoingBleMessage): Boolean {
        // A message that expects no reply is never sent by this class. The false return tells the
        // caller to deliver it some other way.
        if (message.isResponseExpected) {
            enqueue(message)
            return true
        }
        return false
    }

    /**
     * Converts an [IncomingBleMessage] emitted from the appliance to a [Result].
     *
     * Raw bytes of an [IncomingRawResponseMessage] are transformed to an [IncomingResponseMessage].
     *
     * The [IncomingLongReadResponseMessage] is a special case: a [ReadResponseMessage] is offered
     * so the next message in the queue can be sent.
     */
    fun poll(message: IncomingBleMessage): Single<Result> {
        return rxSingle {
            try {
                when (message) {
                    is IncomingLongReadResponseMessage -> mapForLongRead()
                    is IncomingRawResponseMessage -> {
                        val bytes = message.bytes
                        Logr.logDebug(LOGTAG_MESSAGEPROCESSOR, "Reading response (${bytes.size} bytes): ${bytes.toHexString()}")
                        mapRawResponse(message.bytes, message.sequence)
                    }
                    else -> Result.PassThrough(message)
                }
            } catch (cause: Exception){
                // Report the failure as an error result instead of throwing
                val error = Exception("Unable to read: $message", cause)
                Logr.logErrorThrowable(LOGTAG_MESSAGEPROCESSOR, error, "Error reading incoming message")
                Result.Error(error)
            }
        }.subscribeOn(schedulerFactory.ioScheduler())
    }
}
