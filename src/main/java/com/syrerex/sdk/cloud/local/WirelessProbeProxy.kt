/*
 * Bridges HMI messaging and wireless probe connections: once messaging reports READY and the
 * appliance capabilities report wireless probe support, it fetches the linked probe list and keeps
 * one coroutine link per probe serial. Incoming linking and linked-probes messages then add or
 * remove links. Each link connects through the use case, records discovered BLE addresses and
 * forwards the probe's status to HMI as linked probe status messages. start must run before any
 * link can be made, because makeLink needs the stored scope. stop cancels the support job and
 * every link, then drops the scope.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeProgress
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeResult
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase
import com.syrerex.linking.ProxyLinkedWirelessProbe
import com.syrerex.sdk.cloud.ble.FetchLinkedProbesMessage
import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingResponseStatus
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.messaging.requestForResponseOrNull
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.toUnixSocketMessage
import com.syrerex.ApplianceController
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import com.syrerex.util.toHexString
import com.syrerex.util.supportsWirelessProbes
import com.syrerex.version.MessageVersion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import java.util.concurrent.ConcurrentHashMap

internal class WirelessProbeProxy(
    private val dispatcherProvider: DispatcherProvider,
    val connectProxyLinkedWirelessProbeUseCase: ConnectProxyLinkedWirelessProbeUseCase,
    val hmiMessaging: Messaging<Any, OutgoingUnixSocketMessage>,
    val messageVersion: MessageVersion
) {
    companion object {
        private val log = logging()

        /**
         * Both insertion at discovery and lookup in isDiscovered go through this, so "aa:bb" and
         * "AA:BB" count as the same address.
         */
        internal fun String.normalizeAddress(): String = uppercase()
    }

    private var supportJob: Job? = null
    private var scope: CoroutineScope? = null
    /**
     * Keyed by probe serial; an entry stays after its job ends until a later response replaces it
     * or removes it.
     */
    private val links = mutableMapOf<String, Link>()
    /**
     * Concurrent set because link coroutines on the io dispatcher add to it while isDiscovered may
     * read from other threads; stop does not clear it.
     */
    val discoveredAddresses: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    fun isDiscovered(bleAddress: String): Boolean = discoveredAddresses.contains(bleAddress.normalizeAddress())

    fun start(
        scope: CoroutineScope,
        applianceCapabilities: Flow<ApplianceController.ApplianceCapabilities?>
    ) {
        this.scope = scope
        // Readiness and capability support are combined into one boolean, and the pipeline only
        // reacts when that boolean changes.
        val job = scope.launch(dispatcherProvider.io()) {
            hmiMessaging
                .connectionStatusFlow
                .map { it == Messaging.Status.READY }
                .distinctUntilChanged()
                .flatMapLatest { isReady ->
                    if (isReady) {
                        applianceCapabilities.supportsWirelessProbes()
                    } else {
                        flowOf(false)
                    }
                }
                .distinctUntilChanged()
                .collectLatest { supportWirelessProbes ->
                    if (supportWirelessProbes) {
                        log.info { "Starting ..." }
                        startWirelessProbeSupport()
                    } else {
                        log.info { "NOT starting" }
                    }
                }
        }
        // Cancels the job from any earlier start, so calling start twice leaves a single pipeline.
        replaceSupportJob(job)
    }

    /**
     * The support job is cancelled first, so no message handler can add a link while existing
     * links are being cancelled.
     */
    suspend fun stop() {
        // cancel support job
        supportJob?.cancelAndJoin()
        replaceSupportJob(null)

        // cancel all links
        links.values.forEach { it.cancelAndJoin() }
        links.clear()
        // Without a scope, later makeLink calls log an error and return null.
        scope = null

        log.info { "Stopped" }
    }

    private fun replaceSupportJob(job: Job?) {
        supportJob?.cancel()
        supportJob = job
    }

    internal suspend fun startWirelessProbeSupport() {
        // On failure it returns without observing messages, so support resumes only after the
        // capability pipeline changes to false and back to true.
        val response = sendFetchLinkedProbesJoslMessage().getOrNull() ?: run {
            log.error { "Unable to reach simple_appliance, service cannot continue" }
            return
        }
        handleIncomingLinkedProbesResponseMessage(response)

        observeIncomingMessages()
    }

    private fun addLink(serial: String, sku: String, maxRetryAttempts: Int = Int.MAX_VALUE) {
        val link = makeLink(serial, sku, maxRetryAttempts) ?: return
        links[serial] = link
    }

    private suspend fun removeLink(serial: String) {
        links.remove(serial)?.cancelAndJoin()
    }

    private suspend fun handleIncomingLinkedProbesResponseMessage(message: IncomingLinkedProbesResponseMessage) {
        log.debug { "[JOSL] Linked Probes Response (0x8D): $message" }

        // A null probe list counts as empty, which stops every link; for a duplicate serial,
        // associateBy keeps the last probe.
        val responseProbes = message.probes.orEmpty().associateBy { it.serialNumber }
        // Serials that already have a live link are left alone, so a changed SKU for an existing serial
        // is not applied.
        val toStart = responseProbes.keys - links.filterValues { it.job.isActive }.keys
        // Uses every key, including entries whose job has ended, so dead links missing from the
        // response are removed too.
        val toStop = links.keys - responseProbes.keys

        toStart.forEach { serial ->
            val responseProbe = responseProbes[serial] ?: return@forEach
            addLink(serial, responseProbe.sku)
        }
        toStop.forEach { serial ->
            removeLink(serial)
        }
    }

    private suspend fun handleProbeLinkingResponse(message: IncomingProbeLinkingResponseMessage) {
        log.debug { "[JOSL] Probe Linking Response (0x8C): $message" }
        when (message.status) {
            ProbeLinkingResponseStatus.INTERNAL_ERROR,
            ProbeLinkingResponseStatus.UNSUPPORTED_PROBE_MODEL,
            ProbeLinkingResponseStatus.MAX_LINKINGS_EXCEEDED -> {
                // non-success message, ignore
                log.debug { "[JOSL] Probe Linking Response (0x8C): Non-success status, ignoring message" }
                return
            }

            ProbeLinkingResponseStatus.SUCCESS -> {
                // An empty serial or SKU is treated as missing, and the whole message is dropped.
                val serial = message.serialNumber.takeIf { it.isNotEmpty() } ?: run {
                    log.warn { "[JOSL] Probe Linking Response (0x8C): No serial number, ignoring message" }
                    return
                }
                val sku = message.sku.takeIf { it.isNotEmpty() } ?: run {
                    log.warn { "[JOSL] Probe Linking Response (0x8C): No SKU, ignoring message" }
                    return
                }
                if (message.isLinked) {
                    // A repeated success keeps the existing live link, so the same probe never gets two
                    // connections.
                    if (links[serial]?.job?.isActive == true) {
                        log.warn { "[JOSL] Probe Linking Response (0x8C): Already linked with serial: $serial" }
                    } else {
                        // This also replaces an entry whose job has already ended; if makeLink
                        // returns null, the dead entry stays.
                        addLink(serial, sku)
                    }
                } else {
                    // isLinked false cancels the link and waits for its probe to be disposed.
                    removeLink(serial)
                }
            }
        }
    }

    private fun makeLink(serial: String, sku: String, maxRetryAttempts: Int): Link? {
        val scope = scope ?: run {
            log.error { "[$serial] No CoroutineScope to establish connection, was start() called?" }
            return null
        }

        // Each attempt of the retry below runs the full connect flow; the job ends when status
        // forwarding ends, on failure or on cancellation.
        val job = scope.launch(dispatcherProvider.io()) {
            var linked: ProxyLinkedWirelessProbe? = null
            try {
                var tag = "[$serial]"
                // tag is reassigned on each attempt, so the success log names the last attempt;
                // with the default limit it reads, for example, "[Attempt 3 of 2147483647]".
                linked = exponentialRetry(maxRetryAttempts, maxDelayMillis = 5000L) { attempt ->
                    tag = "[$serial] [Attempt ${attempt + 1} of $maxRetryAttempts]"
                    log.debug { "$tag Connecting ..." }

                    var result: ConnectProxyLinkedWirelessProbeResult? = null
                    // The flow is collected to completion; Discovered progress records the
                    // address, and a later terminal result overwrites an earlier one.
                    connectProxyLinkedWirelessProbeUseCase.invoke(serial).collect { progressOrResult ->
                        when (progressOrResult) {
                            is ConnectProxyLinkedWirelessProbeProgress.Discovered -> {
                                discoveredAddresses += progressOrResult.bleAddress.normalizeAddress()
                            }

                            is ConnectProxyLinkedWirelessProbeResult -> result = progressOrResult
                        }
                    }

                    val immutableResult = result
                    // If the flow completes without a terminal result, an IllegalStateException
                    // leaves this attempt.
                    check(immutableResult != null) { "Did not reach terminal state" }
                    resolveProxyLinkedWirelessProbeOrThrow(serial, sku, immutableResult)
                }

                log.debug { "$tag Successfully connected" }
                // The probe is started in the link's own coroutine, and forwarding suspends while
                // its status flow runs, which keeps the link alive.
                linked.also {
                    // bind the probe to this link's coroutine
                    it.start(this)
                    forwardLinkedProbeStatus(it)
                }
            } catch (e: CancellationException) {
                // Cancellation from removeLink or stop is logged at debug level rather than as a
                // connection failure.
                log.debug { "[$serial] Cancelled" }
            } catch (e: Exception) {
                log.warn(e) { "[$serial] Failed to connect" }
            } finally {
                log.debug { "[$serial] Disposing ..." }
                // Runs after success, failure or cancellation; linked is still null if no attempt
                // succeeded.
                linked?.dispose()
            }
        }
        return Link(serial, sku, job)
    }

    private suspend fun observeIncomingMessages() {
        // Only linking responses and linked-probes responses are handled; any other message type
        // is ignored.
        hmiMessaging.incomingMessages.asFlow().collect { msg ->
            when (msg) {
                is IncomingProbeLinkingResponseMessage -> handleProbeLinkingResponse(msg)
                is IncomingLinkedProbesResponseMessage -> handleIncomingLinkedProbesResponseMessage(msg)
            }
        }
    }

    internal suspend fun forwardLinkedProbeStatus(linked: ProxyLinkedWirelessProbe) {
        linked.statusFlow.collect { status ->
            sendLinkedProbeStatusHmiMessage(
                status.serial,
                status.sku,
                status.firmwareRevision,
                status.isConnected,
                status.temperatureReadingStruct
            )
        }
    }

    internal suspend fun resolveProxyLinkedWirelessProbeOrThrow(
        serial: String,
        sku: String,
        from: ConnectProxyLinkedWirelessProbeResult
    ): ProxyLinkedWirelessProbe = when (from) {
        is ConnectProxyLinkedWirelessProbeResult.Success -> from.linked
        ConnectProxyLinkedWirelessProbeResult.AdvertisedNotConnectable,
        ConnectProxyLinkedWirelessProbeResult.FailedToConnect,
        ConnectProxyLinkedWirelessProbeResult.FailedToScan,
        ConnectProxyLinkedWirelessProbeResult.Timeout -> {
            // For non-success results, a disconnected status is sent to HMI before throwing, so
            // each failed attempt shows the probe as disconnected.
            sendDisconnectedLinkedProbeStatusHmiMessage(serial, sku)
            throw ConnectException(from)
        }
    }

    /**
     * Carries the failed result so that the message and toString name the reason.
     */
    private class ConnectException(
        private val reason: ConnectProxyLinkedWirelessProbeResult,
        cause: Throwable? = null
    ) : Exception("reason=$reason", cause) {
        override fun toString(): String = "ConnectException(reason=$reason)"
    }

    /**
     * A disconnected status has an empty firmware revision, false for connected and no temperature
     * bytes.
     */
    private suspend fun sendDisconnectedLinkedProbeStatusHmiMessage(serial: String, sku: String) {
        sendLinkedProbeStatusHmiMessage(
            serial,
            sku,
            "",
            false,
            byteArrayOf()
        )
    }

    private suspend fun sendFetchLinkedProbesJoslMessage(): Result<IncomingLinkedProbesResponseMessage> {
        val tag = "[JOSL] Fetch Linked Probes (0x19):"
        try {
            return exponentialRetry(maxDelayMillis = 5000L) {
                val attemptTag = "$tag [Attempt ${it + 1}]"
                log.debug { "$attemptTag Sending ..." }
                // A null response becomes IllegalArgumentException, the only type caught below,
                // and it ends up as Result.failure; any other exception propagates to the caller.
                val response = hmiMessaging.requestForResponseOrNull<IncomingLinkedProbesResponseMessage, Any, OutgoingUnixSocketMessage>(
                    FetchLinkedProbesMessage(messageVersion.version).toUnixSocketMessage()
                )
                    ?: throw IllegalArgumentException("Required value was null.")
                log.debug { "$attemptTag Successfully sent and received response" }
                Result.success(response)
            }
        } catch (e: IllegalArgumentException) {
            log.error(e) { "$tag Failed to send" }
            return Result.failure(e)
        }
    }

    private suspend fun sendLinkedProbeStatusHmiMessage(
        serial: String,
        sku: String,
        firmwareRevision: String,
        isConnected: Boolean,
        temperatureReadingStruct: ByteArray
    ) {
        // temperature data is sent as an empty array when the probe is not connected
        val sendTemps = if (isConnected) {
            temperatureReadingStruct
        } else byteArrayOf()

        log.debug {
            "[HMI] Linked Probe Status (0x12): " + listOf(
                "serial=$serial",
                "sku=$sku",
                "firmwareRevision=$firmwareRevision",
                "isConnected=$isConnected",
                "temperatureReadingStruct=${sendTemps.toHexString()}"
            ).joinToString()
        }
        // The message object is converted with toOutgoingMessage before it is handed to
        // hmiMessaging.send.
        hmiMessaging.send(
            LinkedProbeStatusMessage(
                serial,
                sku,
                firmwareRevision,
                isConnected,
                sendTemps
            ).toOutgoingMessage()
        )
    }

    data class Link(val serial: String, val sku: String, val job: Job) {
        /**
         * Waiting for the job lets the link's finally block dispose the probe before the caller
         * continues.
         */
        suspend fun cancelAndJoin() = job.cancelAndJoin()
    }
}
