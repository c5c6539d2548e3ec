/*
 * Queues outgoing BLE messages, sends them one at a time through the injected sender, and
 * remembers each delivered request by its class so that a later incoming response can be paired
 * with it. offer puts messages that expect a response on outgoingQueue, and the first enqueue sets
 * up the send and cleanup subscriptions. The send callback takes one message per call and disposes
 * its own subscription once the queue is empty. The cleanup callback drops remembered requests
 * older than MAX_WAIT_TIME_MS. poll turns raw incoming bytes into an envelope and maps its header
 * type to a response, and for request-bound types it takes the newest matching sent request. Two
 * mutexes guard the outgoing queue and the sent map separately, and clear empties both and
 * disposes both subscriptions.
 */
package com.zensaro.sdk.cloud.ble

import android.os.SystemClock
import com.zensaro.sdk.cloud.ble.ApplianceHeader.Type.IncomingType
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.toHexString
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ls.o_2
import ls.u_2

internal class GalaxyMessageProcessor(
    private val schedulerFactory: SchedulerFactory,
    private val sender: suspend (OutgoingBleMessage) -> Delivery
) {
    /**
     * FIFO of messages waiting to be sent; enqueue appends at the tail and dequeue takes from the
     * head.
     */
    private val outgoingQueue = LinkedList<OutgoingBleMessage>()
    /**
     * Sent requests awaiting a response, keyed by the request's runtime class; each list is in
     * send order, so its tail is the newest request.
     */
    private val sentMessages = mutableMapOf<Class<*>, LinkedList<MessageWrapper<*>>>()

    // Guards outgoingQueue
    private val outgoingMutex = Mutex()

    // Guards sentMessages
    private val sentMutex = Mutex()
    /**
     * Null means not started; enqueue creates these lazily, and sendMessage or clearQueues reset
     * them to null so that a later enqueue creates new ones.
     */
    private var sendSubscription: Disposable? = null
    private var cleanupSubscription: Disposable? = null

    /**
     * Outcome of mapping one incoming message: Empty when nothing is produced (no matching
     * request, or a long read was queued), PassThrough for a message handed back unchanged,
     * Transformed for a parsed response, and Error for a failure.
     */
    sealed class Result {
        object Empty : Result()
        data class PassThrough(val message: IncomingBleMessage) : Result()
        data class Transformed(val message: IncomingResponseMessage) : Result()
        data class Error(val cause: Throwable) : Result()
    }

    class MessageWrapper<T>(val message: T) {
        /**
         * Taken from the monotonic clock when the wrapper is built, so cleanOldMessages ages each
         * entry by the time since it was recorded, unaffected by wall-clock changes.
         */
        val timestamp = SystemClock.elapsedRealtime()
    }

    /**
     * Yields the result of LinkedList.add. Both subscriptions are checked and created inside the
     * same lock, so two concurrent calls cannot both see null and start a second copy.
     */
    private suspend fun enqueue(message: OutgoingBleMessage): Boolean = outgoingMutex.withLock {
        outgoingQueue.add(message).also {
            Logr.logDebug(TAG, "[qsize=${outgoingQueue.size}] Added message of type ${message.commandName} to Queue")
            if (sendSubscription == null) {
                sendSubscription = o_2.V(SEND_REFRESH_RATE_MS.toLong(), TimeUnit.MILLISECONDS)
                    .h0(schedulerFactory.getComputationScheduler())
                    .n {
                        ax.g_2.c {
                            sendMessage()
                        }
                    }
                    .g()
            }
            if (cleanupSubscription == null) {
                cleanupSubscription = o_2.V(CLEANUP_RATE_SECONDS.toLong(), TimeUnit.SECONDS)
                    .h0(schedulerFactory.getComputationScheduler())
                    .n {
                        ax.g_2.c {
                            cleanOldMessages()
                        }
                    }
                    .g()
            }
        }
    }

    private suspend fun dequeue(): OutgoingBleMessage? = outgoingMutex.withLock {
        // Returns null on an empty queue, which sendMessage treats as the signal to stop sending.
        outgoingQueue.pollFirst()
    }

    private suspend fun cleanOldMessages() = sentMutex.withLock {
        Logr.logDebug(TAG, "Starting to clean old messages")
        val currentTime = SystemClock.elapsedRealtime()
        sentMessages.forEach { (token, queue) ->
            val sizeBefore = queue.size
            // Example: with MAX_WAIT_TIME_MS at 120000, an entry stamped at 10000 is removed by a
            // run at 130000 or later. Requests that never get a response are only ever removed
            // here or by clear.
            queue.removeAll { (currentTime - it.timestamp) >= MAX_WAIT_TIME_MS }
            if (sizeBefore != queue.size) {
                Logr.logWarn(TAG, "[SentMessageQueue] Removed ${sizeBefore - queue.size} messages of type ${token.canonicalName}")
            }
        }
    }

    private fun logSentMessageQueueStatus() {
        var total = 0
        sentMessages.forEach { (token, queue) ->
            Logr.logDebug(TAG, "[SentMessageQueue] ${queue.size} message of type ${token.canonicalName} waiting for response")
            total += queue.size
        }
        Logr.logDebug(TAG, "[SentMessageQueue] There are total $total messages waiting for response")
    }

    private suspend fun sendMessage() {
        val message = dequeue()
        if (message == null) {
            // Emptiness is checked again under the lock because enqueue may add a message after
            // dequeue returned null. In that case enqueue saw a live subscription and did not
            // create one, so disposing it here would leave that message unsent.
            outgoingMutex.withLock {
                if (outgoingQueue.isEmpty()) {
                    Logr.logDebug(TAG, "No Messages to send!!!")
                    sendSubscription?.dispose()
                    sendSubscription = null
                }
            }
            return
        }
        // sentMutex is held across the send, so a lookup in toIncomingResponseMessage that starts
        // while this send is in flight waits until the request has been recorded.
        sentMutex.withLock {
            sender(message).also { delivery: Delivery ->
                if (delivery.isDelivered) {
                    Logr.logDebug(TAG, "Sent message of type ${message.commandName}")
                    // Long-read requests from mapForLongRead are not recorded, so no response is
                    // ever paired with them.
                    if (message !is ReadResponseMessage) {
                        val queue = sentMessages.getOrPut(message::class.java, ::LinkedList)
                        queue.add(MessageWrapper(message))
                    }
                } else {
                    // A failed delivery is only logged; the message has already been dequeued and
                    // is not queued again.
                    Logr.logError(TAG, "Unable to send message: $message | Delivery result: $delivery")
                }
            }
        }
    }

    /**
     * Returns whether the message expects a response. Only those messages are queued, so false
     * means the message is neither queued nor sent by this class.
     */
    suspend fun offer(message: OutgoingBleMessage) = message.isResponseExpected().also {
        if (it) enqueue(message)
    }

    private suspend fun mapEnvelopedMessage(envelope: ApplianceMessageEnvelope): Result {
        Logr.logDebug(TAG, "Received message type ${envelope.applianceHeader.type}")
        // Session details, pairing and program details responses are paired with the matching sent
        // request. The other listed types are built from the envelope alone, and any unlisted type
        // becomes Error.
        return when (envelope.applianceHeader.type) {
            IncomingType.INCOMING_SESSION_DETAILS ->
                toIncomingResponseMessage(FetchSessionDetailsMessage::class.java) {
                    IncomingSessionDetailsResponseMessage.parse(it, envelope)
                }
            IncomingType.INCOMING_APPLIANCE_STATUS ->
                Result.Transformed(IncomingApplianceStatusResponseMessage(envelope))
            IncomingType.INCOMING_PAIRING_RESPONSE ->
                toIncomingResponseMessage(PairingRequestMessage::class.java) {
                    IncomingPairingResponseMessage(it, envelope)
                }
            IncomingType.INCOMING_PROGRAM_DETAILS ->
                toIncomingResponseMessage(FetchProgramDetailsMessage::class.java) {
                    IncomingProgramDetailsMessage(it, envelope)
                }
            IncomingType.INCOMING_PROXY_REQUEST ->
                Result.Transformed(IncomingProxyRequestMessage(envelope))
            IncomingType.INCOMING_HANDSHAKE_REQUIRED ->
                Result.Transformed(IncomingHandshakeRequiredMessage(envelope))
            IncomingType.INCOMING_PAIRING_REQUIRED ->
                Result.Transformed(IncomingPairingRequiredMessage(envelope))
            IncomingType.INCOMING_HANDSHAKE_SUCCESS ->
                Result.Transformed(IncomingHandshakeSuccessMessage(envelope))
            IncomingType.INCOMING_ERROR_MESSAGE ->
                Result.Transformed(IncomingErrorMessage(envelope))
            IncomingType.INCOMING_APPLIANCE_CAPABILITIES ->
                Result.Transformed(IncomingApplianceCapabilitiesMessage(envelope))
            IncomingType.INCOMING_WIFI_SCAN_RESULTS ->
                Result.Transformed(IncomingWifiScanResultsMessage(envelope))
            else -> {
                val errorMsg = "Unable to resolve response payload of type ${envelope.applianceHeader.type}"
                Logr.logWarn(TAG, errorMsg)
                Result.Error(UnsupportedOperationException(errorMsg))
            }
        }
    }

    suspend fun mapForLongRead(): Result {
        val message = ReadResponseMessage(null)
        // This succeeds only when ReadResponseMessage reports that it expects a response, because
        // otherwise offer queues nothing.
        return if (offer(message)) {
            Result.Empty
        } else {
            Result.Error(IllegalStateException("Unable to long read"))
        }
    }

    private suspend fun <Request : OutgoingBleMessage> toIncomingResponseMessage(
        ofRequestType: Class<Request>,
        responseFactory: (request: Request) -> IncomingResponseMessage
    ): Result {
        return sentMutex.withLock {
            // Example: if two FetchSessionDetailsMessage requests were sent, the response pairs
            // with the second one, and the first stays until cleanOldMessages drops it. With no
            // stored request the result is Empty, not Error.
            if ((sentMessages[ofRequestType]?.size ?: 0) > 0) {
                // Retrieve the most recent item - any more than will be discarded after timeout
                @Suppress("UNCHECKED_CAST")
                (sentMessages[ofRequestType]?.pollLast()?.message as? Request)?.let {
                    Result.Transformed(responseFactory(it))
                } ?: Result.Empty
            } else {
                Logr.logWarn(TAG, "Couldn't find message of type ${ofRequestType.canonicalName}")
                Result.Empty
            }
        }
    }

    suspend fun parseEnvelope(responseBytes: ByteArray, sequence: Long): Result {
        return mapEnvelopedMessage(
            ApplianceMessageEnvelope(responseBytes, sequence)
        )
    }

    /**
     * Long-read markers trigger a queued read, raw responses are parsed from their bytes and
     * sequence, and any other message comes back as PassThrough. An exception thrown while mapping
     * is wrapped with the message text and returned as Result.Error instead of being thrown.
     */
    fun poll(message: IncomingBleMessage): u_2<Result> {
        return ax.l_2.c {
            try {
                when (message) {
                    is IncomingLongReadResponseMessage -> mapForLongRead()
                    is IncomingRawResponseMessage -> {
                        Logr.logDebug(TAG, "Reading response (${message.bytes.size} bytes): ${message.bytes.toHexString()}")
                        parseEnvelope(message.bytes, message.sequence)
                    }
                    else -> Result.PassThrough(message)
                }
            } catch (e: Exception) {
                Exception("Unable to read: $message", e).also {
                    Logr.logError(TAG, it, "Error reading incoming message")
                }.let {
                    Result.Error(it)
                }
            }
        }.u(schedulerFactory.ioScheduler())
    }

    suspend fun clear() {
        clearQueues()
    }

    private suspend fun clearQueues() {
        // Both subscriptions are reset to null, so the next offer starts them again through
        // enqueue.
        sendSubscription?.dispose()
        sendSubscription = null
        outgoingMutex.withLock {
            outgoingQueue.clear()
            Logr.logDebug(TAG, "Cleared in message queue")
        }
        sentMutex.withLock {
            sentMessages.clear()
            Logr.logDebug(TAG, "Cleared sent message queue")
        }
        cleanupSubscription?.dispose()
        cleanupSubscription = null
    }

    companion object {
        /**
         * Two minutes in milliseconds, compared against elapsedRealtime differences in
         * cleanOldMessages.
         */
        private const val MAX_WAIT_TIME_MS = 120000

        // Queue cleaning refresh rate - 1 minute
        private const val CLEANUP_RATE_SECONDS = 60

        // Queue sending refresh rate - 1/200 of a second
        private const val SEND_REFRESH_RATE_MS = 5L

        private const val TAG = "GalaxyMessageProcessor"
    }
}
