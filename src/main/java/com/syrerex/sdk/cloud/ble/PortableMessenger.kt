package com.syrerex.sdk.cloud.ble

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.MessageSequencer
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.messaging.NotConnected
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable

/**
 * Implementation of [Messenger] on top of a [BleMessaging].
 */
internal class PortableMessenger(
    private val clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerFactory: SchedulerFactory,
    val sequencer: MessageSequencer = MessageSequencer.createDefault(),
    private val scope: CoroutineScope,
) : Messenger<IncomingBleMessage, OutgoingBleMessage> {
    companion object {
        private val log = logging()
    }

    private var messaging: BleMessaging? = null
    private var incomingJob: Job? = null

    /**
     * No replay or buffer: emit suspends until current collectors take each message, and messages
     * that arrive with no collector are discarded.
     */
    private val incomingChannel = MutableSharedFlow<IncomingBleMessage>()

    override val incomingMessages = incomingChannel.asObservable()

    private val messageProcessor = SiLabsMessageProcessor()

    val timestampRepository = messageProcessor.timestampRepository

    private val childScope = createScope(scope)

    fun setBleMessaging(bleMessaging: BleMessaging?) {
        // No change? No problem.
        if (messaging == bleMessaging) return

        messaging = bleMessaging

        // Collection restarts even when the new value is null; the job then finishes at once
        // without collecting anything.
        handleIncomingMessages()
    }

    // After this messenger is shutdown, we can not set a new BLE implementation. See [shutdown].
    private fun handleIncomingMessages() {
        val job =
            childScope.launch(dispatcherProvider.io()) {
                messaging?.state
                    // Drop messages the sequencer does not accept
                    ?.filter { rawMessage ->
                        if (rawMessage is SequencedMessage) {
                            // If sequencing fails, we don't want take any action or emit.
                            sequencer.accept(rawMessage)
                        } else {
                            // Messages that are not SequencedMessage bypass the sequencer and
                            // always pass.
                            true
                        }
                    }
                    // Assemble and process the incoming messages
                    ?.map { rawMessage ->
                        messageProcessor.processMessage(rawMessage)
                    }
                    ?.collect { result ->
                        when (result) {
                            // This will get sent again out our [incomingChannel]
                            is SiLabsMessageProcessor.Result.Processed -> {
                                incomingChannel.emit(result.message)
                            }
                            // Results other than Processed are dropped without being emitted.
                            SiLabsMessageProcessor.Result.None -> {}
                        }
                    }
            }
        setIncomingJob(job)
    }

    private fun setIncomingJob(value: Job?) {
        // The old job is cancelled before being replaced, so at most one job collects at a time.
        incomingJob?.cancel()
        incomingJob = value
    }

    /**
     * After shutting down, this messenger must not be used again.
     */
    fun shutdown() {
        sequencer.reset()

        // This cancels the current collector; setIncomingJob below cancels the job this call
        // starts.
        setBleMessaging(null)

        setIncomingJob(null)

        // Once childScope is cancelled, later launches start cancelled, so a new BleMessaging
        // would never be collected.
        childScope.cancel()
    }

    override suspend fun send(message: OutgoingBleMessage): Delivery {
        return messaging?.send(message)
            ?: run {
                log.d { "Has setBleMessaging been called? Unable to send: $message" }
                // This is also the result after shutdown, because messaging is null by then.
                NotConnected
            }
    }
}
