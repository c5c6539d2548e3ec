/*
 * Tracks which wireless probes are linked to one appliance, keyed by serial number, using its BLE
 * messages. start launches a job that follows the capability flag. While the appliance supports
 * wireless probes, the job collects incoming messages and, after a short delay, fetches the full
 * linked list with retries. When support is absent, it clears the state. A fetch response replaces
 * the whole map, and a linking response adds or removes one entry. stop cancels the job, and
 * linkedProbes exposes the current entries as a set.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.PortableProbeTarget
import com.syrerex.sdk.cloud.ble.FetchLinkedProbesMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage.LinkedProbe
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingResponseStatus
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import com.syrerex.util.supportsWirelessProbes
import com.syrerex.version.MessageVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging


/**
 * Copies only slot index, serial number and SKU into the target.
 */
internal fun IncomingLinkedProbesResponseMessage.LinkedProbe.toPortableProbeTarget() = PortableProbeTarget(
    slotIndex = slotIndex,
    serialNumber = serialNumber,
    sku = sku,
)

internal class ProbeLinkManager(
    private val applianceId: String,
    private val messageVersion: MessageVersion,
    private val applianceCapabilities: Flow<ApplianceController.ApplianceCapabilities?>,
    private val incomingMessages: Flow<IncomingBleMessage>,
    private val sendMessage: suspend (OutgoingBleMessage) -> Delivery,
) {

    companion object {
        private val logger = logging()
    }

    // At most one start job is held; replaceStartJob cancels the old one before storing the new
    // one.
    private var startJob: Job? = null

    // Keying by serial number means a second link report for the same probe overwrites its entry
    // instead of adding a duplicate.
    private val linkedProbesState = MutableStateFlow<Map<String, LinkedProbe>>(emptyMap())

    // Emits a new set whenever the map changes; the StateFlow skips assignments equal to the
    // current map.
    val linkedProbes: Flow<Set<LinkedProbe>> = linkedProbesState
        .map { it.values.toSet() }

    // The default attempt count makes retries effectively unbounded, with the delay capped at 10
    // s, until a reply arrives or the job is cancelled. requireNotNull turns a missing reply into
    // an IllegalArgumentException, which is what drives another attempt. The catch logs that
    // exception if it escapes the retry helper.
    private suspend fun fetchLinkedProbesWithRetry(
        maxAttempts: Int = Int.MAX_VALUE,
    ) {
        try {
            exponentialRetry(
                times = maxAttempts,
                maxDelayMillis = 10_000,
            ) { attempt ->
                logger.debug { "[$applianceId] [Attempt ${attempt + 1}] Fetching linked probes ..." }
                // The returned list is only checked for null here; the same reply also reaches
                // observeIncomingMessages, which writes it into linkedProbesState.
                FetchLinkedProbesMessage(messageVersion = messageVersion.version)
                    .let { message ->
                        sendMessageForResponse<IncomingLinkedProbesResponseMessage>(message)
                            .unwrapOrNull()
                    }
                    .also { probes -> logger.debug { "[$applianceId] probes $probes" } }
                    .let { requireNotNull(it) }
            }
        } catch (e: IllegalArgumentException) {
            // Max attempts reached, log and continue
            logger.error { "[$applianceId] Max attempts reached fetching linked probes" }
        }
    }

    private fun handleLinkedProbesResponse(message: IncomingLinkedProbesResponseMessage) {
        logger.debug { "[$applianceId] $message" }
        // A reply with null probes leaves the map as it is, while an empty list clears it.
        message.probes?.let { probes ->
            linkedProbesState.value = probes.associateBy { it.serialNumber }
        }
    }

    private fun handleProbeLinkingResponse(message: IncomingProbeLinkingResponseMessage) {
        logger.debug { "[$applianceId] $message" }
        when (message.status) {
            ProbeLinkingResponseStatus.SUCCESS -> {
                // A successful response with isLinked false is an unlink; removing a serial that
                // is not in the map changes nothing.
                if (message.isLinked) {
                    // Without a slot index there is nothing to build a LinkedProbe from, so the
                    // map is left alone.
                    if (message.slotIndex != null) {
                        linkedProbesState.value = linkedProbesState.value + (message.serialNumber to LinkedProbe(
                            serialNumber = message.serialNumber,
                            sku = message.sku,
                            slotIndex = message.slotIndex,
                        ))
                    } else {
                        logger.error { "[$applianceId] Appliance reported a successful link, but did not provide a slot index: $message" }
                    }
                } else {
                    linkedProbesState.value = linkedProbesState.value - message.serialNumber
                }
            }

            // Failure statuses leave linkedProbesState unchanged.
            ProbeLinkingResponseStatus.UNSUPPORTED_PROBE_MODEL -> {}

            ProbeLinkingResponseStatus.MAX_LINKINGS_EXCEEDED -> {}

            ProbeLinkingResponseStatus.INTERNAL_ERROR -> {}
        }
    }

    // Passing null, as stop does, only cancels the current job.
    private fun replaceStartJob(value: Job?) {
        startJob?.cancel()
        startJob = value
    }

    // The reified type lets the receive side take the first incoming message of that type, which
    // need not be tied to this request. The default wait is 5 s.
    private suspend inline fun <reified Response> sendMessageForResponse(
        message: OutgoingBleMessage,
        timeoutMillis: Long = 5_000,
    ) where Response : IncomingBleMessage = MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, Response>(
        send = sendMessage,
        receive = { incomingMessages.filterIsInstance<Response>().first() },
        request = message,
        timeoutMillis = timeoutMillis,
    )

    private suspend fun observeIncomingMessages() {
        logger.debug { "[$applianceId] Observing incoming messages ..." }
        incomingMessages.collect { message ->
            when (message) {
                is IncomingLinkedProbesResponseMessage -> handleLinkedProbesResponse(message)
                is IncomingProbeLinkingResponseMessage -> handleProbeLinkingResponse(message)
                else -> {}
            }
        }
    }

    private suspend fun startWirelessProbeSupport() {
        // coroutineScope returns only after both children end, so wireless support runs until the
        // caller's collectLatest cancels it.
        coroutineScope {
            launch { observeIncomingMessages() }

            // Wait briefly before fetching the linked probes
            launch {
                // The delay gives the observer coroutine time to start collecting before the fetch
                // goes out, because only the observer stores the fetched list.
                delay(250)
                fetchLinkedProbesWithRetry()
            }
        }
    }

    fun start(scope: CoroutineScope, dispatcherProvider: DispatcherProvider) {
        // limitedParallelism(1) runs this job's coroutines one at a time, so the handlers'
        // read-modify-write updates of linkedProbesState do not interleave.
        replaceStartJob(scope.launch(dispatcherProvider.io().limitedParallelism(1)) {
            // collectLatest cancels the running support block whenever the flag emits again, so
            // switching support off stops observation before the map is cleared.
            applianceCapabilities.supportsWirelessProbes()
                .collectLatest { isWirelessProbesSupported ->
                    if (isWirelessProbesSupported) {
                        logger.info { "[$applianceId] Appliance supports wireless probes, starting ..." }
                        startWirelessProbeSupport()
                    } else {
                        logger.info { "[$applianceId] Appliance does NOT support wireless probes, ignoring ..." }
                        linkedProbesState.value = emptyMap()
                    }
                }
        })
    }

    // Cancelling does not clear linkedProbesState, so subscribers keep the last known set.
    fun stop() {
        logger.debug { "[$applianceId] Stopping ..." }
        replaceStartJob(null)
    }

}
