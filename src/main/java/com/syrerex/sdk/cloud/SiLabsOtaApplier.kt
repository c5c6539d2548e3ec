/*
 * Installs a firmware image on an appliance over BLE and reports progress as a Flow. apply splits
 * the image into 224-byte chunks and runs a setup phase that resets, sends OTA_SETUP with the
 * image's first 32 bytes, waits for the appliance to drop BLE and polls the setup status. It then
 * streams the chunks one at a time. A shared flow feeds each next chunk back into its own
 * pipeline, so a chunk is sent only after the previous one's progress has been emitted. Setup
 * state is kept per target version across calls, and restartOTA clears it on failure.
 */
package com.syrerex.sdk.cloud

import org.lighthousegames.logging.LogLevel
import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.ble.FetchOtaSetupStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaSetupStatusMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaBeginMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaChunkMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaCompleteMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaDataMessage
import com.syrerex.sdk.cloud.ble.OutgoingSiLabsOtaControlMessage
import com.syrerex.sdk.cloud.ble.OutgoingSiLabsOtaDataMessage
import com.syrerex.sdk.cloud.ble.ReadOtaSetupStatusMessage
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.Timeout
import com.syrerex.util.toHexString
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withTimeoutOrNull
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * One instance serves one appliance; logPrefix and setupStatusByVersion persist across apply calls
 * on the same instance.
 */
internal class SiLabsOtaApplier(
    private val applianceId: String,
    private val messenger: ApplianceMessenger
): OtaApplier {

    /**
     * Mutable on purpose: the object stored in setupStatusByVersion is changed in place by setup
     * and restartOTA, so no re-put is needed.
     */
    internal data class SetupStatus(
        var otaSetupStarted: Boolean,
        var otaSetupCompleted: Boolean,
    )

    /**
     * Overwritten at the start of each apply and prepended to every log line by log().
     */
    private var logPrefix: String = ""
    /**
     * Keyed by target version, so a repeated apply for the same version can skip steps already
     * done.
     */
    private val setupStatusByVersion: MutableMap<String, SetupStatus> = HashMap()

    /**
     * Emits setup progress first, then chunk progress, and ends with a Complete value; local
     * failures become Error.FromLocal instead of thrown exceptions.
     */
    override suspend fun apply(image: OtaManager.Image, currentVersion: String): Flow<OtaApplier.Progress> = flow {
        val targetVersion = image.update.toVersion
        logPrefix = "[$applianceId] [$currentVersion to $targetVersion]"
        logDebug { describeApplying(image) }

        // Chunks are read fully into memory before anything is sent to the appliance.
        val chunks: List<ByteArray> = try {
            splitImageToChunks(image)
        } catch (e: IOException) {
            loge(e) { describeSplitError(image) }
            emit(OtaApplier.Progress.Complete.Error.FromLocal("Error splitting image to chunks: ${image.update.name}"))
            return@flow
        }

        if (chunks.isEmpty()) {
            emit(OtaApplier.Progress.Complete.Error.FromLocal("OTA image is empty: ${image.update.name}"))
            return@flow
        }

        val patch = OtaApplier.Patch(currentVersion, targetVersion)
        try {
            // beginningData is at most the first 32 bytes of chunk 0; a shorter first chunk gives
            // fewer bytes.
            emitAll(setupOtaAndWaitForReadyToInstall(patch, beginningData = chunks[0].take(32).toByteArray()))
        } catch (e: Exception) {
            // Rethrows if this collector was cancelled, so cancellation is not reported as a setup
            // error.
            currentCoroutineContext().ensureActive()
            loge(e) { describeSetupError(image) }
            emit(OtaApplier.Progress.Complete.Error.FromLocal("Error setting up update: ${image.update.name}"))
            return@flow
        }

        // Reached only when setup completed without throwing; the status fetch must have returned
        // true.
        val sendChunksIndexFlow: Flow<OtaApplier.Progress> = sendImage(patch, chunks)
        emitAll(sendChunksIndexFlow)
    }

    /**
     * Runs action up to maxTries times and returns true on the first success. Waits delayMillis
     * plus attempt times increasingDelayMillis between tries. With the defaults the waits are
     * 1500, 2000, 2500 and 3000 ms after attempts 1 to 4, and there is no wait after the last one.
     */
    private suspend fun retryUntilTrue(
        maxTries: Int = 5,
        delayMillis: Long = 1_000,
        increasingDelayMillis: Long = 500,
        action: suspend (attempt: Int) -> Boolean
    ): Boolean {
        for (i in 1..maxTries) {
            if (action(i)) {
                return true
            }
            // Skips the pointless delay after the final attempt; a delayMillis of 0 or less
            // disables all waits.
            if (i < maxTries && delayMillis > 0) {
                delay(delayMillis + (i * increasingDelayMillis))
            }
        }
        return false
    }

    /**
     * Wraps any send failure in RetryChunkException so the catch in sendImage can see which chunk
     * failed.
     */
    private suspend fun sendChunk(send: OtaApplier.SendChunk, logPrefix: String) {
        try {
            sendOrThrow(send.message, logPrefix)
        } catch (e: Exception) {
            throw OtaApplier.RetryChunkException(send, e)
        }
    }

    /**
     * The Begin control is sent before the flow is built, so a failure there throws from sendImage
     * itself and is not emitted as Progress. The returned flow then loops: onEach sends a chunk,
     * transformLatest turns it into (index, progress), and transformWhile emits the progress and
     * pushes the next chunk.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun sendImage(patch: OtaApplier.Patch, chunks: List<ByteArray>): Flow<OtaApplier.Progress> {
        logDebug { describeImage(chunks, patch) }
        val totalSize = chunks.size
        // Sent directly rather than through sendChunkFlow, so no Begin progress is emitted for it.
        val beginChunk = OtaApplier.SendChunk(index = 0, message = OutgoingSiLabsOtaControlMessage(0))
        sendChunk(
            beginChunk,
            "[${describeChunk(beginChunk, totalSize)}]"
        )
        // replay = 1 keeps chunk 0, emitted before anyone collects, so the collector receives it
        // on subscription.
        val sendChunkFlow = MutableSharedFlow<OtaApplier.SendChunk>(replay = 1)
        sendChunkFlow.emit(getChunk(chunks, index = 0))
        // Shared with the catch block, so a failure is logged with the label of the last chunk
        // that onEach saw.
        var logPrefix2 = ""
        return sendChunkFlow
            .onEach { send ->
                logPrefix2 = "[${describeChunk(send, totalSize)}]"

                sendChunk(send, logPrefix2)
            }
            .transformLatest<OtaApplier.SendChunk, Pair<Int?, OtaApplier.Progress>> { send ->
                val progress = progressFor(patch, totalSize, send)
                // progressFor returns null only for the three non-SiLabs message types. For those,
                // the block waits and then throws RetryChunkException, which the catch below
                // handles.
                if (progress != null) {
                    emit(send.index to progress)
                } else {
                    val howLongToWaitMillis = when (send.message) {
                        is OutgoingSiLabsOtaControlMessage -> if (send.message.isCommandZero) 30_000L else 30_000L
                        is OutgoingSiLabsOtaDataMessage -> 10_000L
                        is OutgoingOtaDataMessage, is OutgoingOtaBeginMessage, is OutgoingOtaCompleteMessage -> 30_000L
                    }
                    // transformLatest cancels this wait if a newer chunk arrives first.
                    delay(howLongToWaitMillis)
                    throw OtaApplier.RetryChunkException(send, TimeoutException("Waited $howLongToWaitMillis ms for a response"))
                }
            }
            .catch { e ->
                val failedChunk: OtaApplier.SendChunk? = (e as? OtaApplier.RetryChunkException)?.chunk
                loge(e) { "$logPrefix2 Failed" }
                // A failed End command is ignored, and the flow then completes without a further
                // emission. Applied was already emitted before End was sent.
                if (failedChunk?.message is OutgoingSiLabsOtaControlMessage &&
                    failedChunk.message.isCommandThree
                ) {
                    // ignore failure when sending the 'End' command
                } else {
                    // Clears the per-version setup flags and sends the reset command, so the next
                    // apply runs OTA_SETUP again.
                    restartOTA(patch.toVersion, "Error")
                    emit(null to OtaApplier.Progress.Complete.Error.FromLocal("Failed to send OTA image chunk: ${failedChunk?.message}"))
                }
            }
            .transformWhile { (sequence: Int?, progress: OtaApplier.Progress) ->
                if (sequence != null && sequence % 100 == 0) {
                    logDebug { "$logPrefix2 progress: $progress index: $sequence" }
                }
                // Applied for the End command was already emitted before End was sent.
                if (progress !is OtaApplier.Progress.Complete.Applied || sequence != null) {
                    emit(progress)
                }
                // Returning true keeps collecting; a Complete value emits and then stops the flow.
                when (progress) {
                    is OtaApplier.Progress.Begin, is OtaApplier.Progress.Update -> {
                        if (sequence != null) {
                            // Once sequence + 1 reaches chunks.size, getChunk returns the End
                            // command. With 3 chunks, sequence 2 leads to End with a null index.
                            val chunkSnd = getChunk(chunks, index = sequence + 1)
                            if (chunkSnd.message is OutgoingSiLabsOtaControlMessage &&
                                chunkSnd.message.isCommandThree
                            ) {
                                // For End, this yields Applied with chunksSent equal to totalSize,
                                // emitted before End is sent.
                                progressFor(patch, totalSize, chunkSnd)?.let {
                                    logDebug { describeEndPending(it) }
                                    emit(it)
                                }
                            }
                            // Feeding the next chunk back into the shared flow drives the next
                            // onEach send; this is what advances the transfer.
                            sendChunkFlow.emit(chunkSnd)
                        }
                        true
                    }

                    is OtaApplier.Progress.SiLabsOtaSetup -> {
                        // SiLabsOtaSetup comes only from the setup flow, and progressFor never
                        // produces it.
                        throw IllegalStateException("Unexpected progress: $progress")
                    }

                    is OtaApplier.Progress.Complete -> {
                        false
                    }
                }
            }
    }

    /**
     * Bounds delivery to 10 s. A timeout or null result becomes TimeoutException, and an
     * undelivered result becomes IllegalStateException.
     */
    private suspend fun sendOrThrow(message: OutgoingBleMessage, logPrefix: String) {
        val howLongToWaitMillis: Long = 10_000
        logVerbose { describeSending(logPrefix, message) }
        val result = withTimeoutOrNull(howLongToWaitMillis) {
            messenger.send(message)
        } ?: throw TimeoutException("Waited $howLongToWaitMillis ms to deliver: $message")
        if (!result.isDelivered) {
            throw IllegalStateException("Failed to deliver ($result): $message")
        }
        logVerbose { describeSent(logPrefix, message) }
    }

    /**
     * Converts any Exception from sendOrThrow into a failed Result that carries the prefix and
     * message, instead of throwing.
     */
    private suspend fun sendQuietly(message: OutgoingBleMessage, logPrefix: String): Result<Unit> {
        val logPrefix2 = "$logPrefix [sendQuietly]"
        return try {
            sendOrThrow(message, logPrefix2)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(IllegalStateException("$logPrefix2 Failed: $message", e))
        }
    }

    /**
     * Runs two idempotent phases per target version, each guarded by its flag in SetupStatus:
     * sending OTA_SETUP, then confirming completion by polling.
     */
    private fun setupOtaAndWaitForReadyToInstall(
        patch: OtaApplier.Patch,
        beginningData: ByteArray,
    ): Flow<OtaApplier.Progress> = flow {
        val targetVersion = patch.toVersion
        // Creates the entry on first use, so restartOTA later finds it for this version.
        val setupStatus = setupStatusByVersion.getOrPut(targetVersion) {
            SetupStatus(otaSetupStarted = false, otaSetupCompleted = false)
        }
        logInfo { describeStatus(setupStatus) }
        if (!setupStatus.otaSetupStarted) {
            // a failure while sending or waiting is reported as the appliance having dropped BLE
            val expectBleDisconnect = true
            try {
                // Marked before sending, so if the BLE drop ends this flow with an exception, the
                // next apply for this version skips the resend.
                setupStatus.otaSetupStarted = true
                logInfo { describeResetting() }
                // Command 1 resets any previous setup attempt; its delivery failure is ignored.
                sendQuietly(OutgoingSiLabsOtaControlMessage(1), "Resetting OTA_SETUP")
                delay(1_000)
                logInfo { describeSendingSetup() }
                // Emitted before the setup command is sent.
                emit(OtaApplier.Progress.SiLabsOtaSetup(patch))
                val setupCommand = OutgoingSiLabsOtaControlMessage(2, beginningData)
                sendQuietly(setupCommand, "Send OTA_SETUP")
                // Waits up to 30 s; the appliance is expected to disconnect during this time,
                // which normally ends the flow with an exception.
                repeat(30) { i ->
                    logVerbose { describeAwaitingDisconnect(i) }
                    delay(1_000)
                }
                // Reached only if the full 30 s passed without an exception; execution then
                // continues to the status fetch.
                logw { describeStillConnected() }
            } catch (e: Throwable) {
                if (expectBleDisconnect) {
                    logInfo { describeDisconnected() }
                } else {
                    logw { describeStillConnected() }
                }
                // Rethrown so apply emits a setup error; otaSetupStarted remains true.
                throw e
            }
        } else {
            logDebug { describeAlreadyStarted() }
        }
        if (!setupStatus.otaSetupCompleted) {
            logInfo { describeFetchingStatus() }
            // Up to 5 fetch attempts. Each may take about 10 s for the fetch send plus 30 s for
            // the response, plus the waits between attempts.
            setupStatus.otaSetupCompleted = retryUntilTrue(
                action = { attempt ->
                    logDebug { describeAttempt(attempt) }
                    fetchOtaSetupStatus()
                },
            )
            // After all attempts fail, both flags are cleared and the exception makes apply emit
            // Error.FromLocal.
            if (!setupStatus.otaSetupCompleted) {
                restartOTA(targetVersion, "SETUP_OTA")
                throw IllegalStateException("OTA_SETUP failed otaSetupCompleted is false")
            }
        } else {
            logDebug { describeAlreadyCompleted() }
        }
    }

    /**
     * Maps an index to what is sent next: indices inside the list give data chunks, and any index
     * at or past the end gives the End command.
     */
    private fun getChunk(
        chunks: List<ByteArray>,
        index: Int,
    ): OtaApplier.SendChunk {
        val isData = index < chunks.size
        return if (isData) {
            OtaApplier.SendChunk(index = index, message = OutgoingSiLabsOtaDataMessage(chunkSequence = index, data = chunks[index]))
        } else {
            logInfo { describeEndOfImage() }
            // A null index tells progressFor and transformWhile that this is the End command.
            OtaApplier.SendChunk(index = null, message = OutgoingSiLabsOtaControlMessage(3))
        }
    }

    /**
     * Each positive read becomes one chunk of exactly the bytes read. A short read gives a short
     * chunk even in mid-stream; a 500-byte image read fully gives 224, 224 and 52.
     */
    private fun splitImageToChunks(image: OtaManager.Image): List<ByteArray> {
        logDebug { describeSplitting(image) }
        val maxSize = 224
        val tmpBuf = ByteArray(maxSize)
        val buffers = ArrayList<ByteArray>()
        image.openStream().use { stream ->
            while (true) {
                val n = stream.read(tmpBuf)
                // Copies because tmpBuf is reused by the next read.
                if (n > 0) {
                    //append to buffers
                    buffers.add(tmpBuf.copyOfRange(fromIndex = 0, toIndex = n))
                } else {
                    // Returning from inside use still closes the stream.
                    return buffers
                }
            }
        }
    }

    /**
     * Converts a chunk into the progress it represents. Chunk index 4 of 10 gives
     * Update(chunksSent = 5, chunksTotal = 10).
     */
    private fun progressFor(patch: OtaApplier.Patch, totalSize: Int, send: OtaApplier.SendChunk): OtaApplier.Progress? {
        val progress = when (val msg: OutgoingOtaChunkMessage = send.message) {
            is OutgoingSiLabsOtaControlMessage -> {
                // Command 0 is Begin; any other control command, including End (3), is treated as
                // Applied.
                if (msg.isCommandZero) {
                    OtaApplier.Progress.Begin(
                        patch = patch,
                        isChunkRetrySupported = false,
                    )
                } else {
                    // A null index, as on End, counts as all chunks sent.
                    OtaApplier.Progress.Complete.Applied(
                        patch = patch,
                        chunksSent = send.index?.let { it + 1 } ?: totalSize,
                        chunksTotal = totalSize,
                        needsRestart = false,
                    )
                }
            }
            is OutgoingSiLabsOtaDataMessage -> {
                OtaApplier.Progress.Update(
                    patch = patch,
                    chunksSent = send.index?.let { it + 1 } ?: totalSize,
                    chunksTotal = totalSize,
                )
            }
            is OutgoingOtaDataMessage, is OutgoingOtaBeginMessage, is OutgoingOtaCompleteMessage -> null
        }
        return progress
    }

    /**
     * Clears the in-memory flags for that version, if an entry exists, and sends reset command 1.
     * A failed send is not rethrown.
     */
    private suspend fun restartOTA(versionToInstall: String, logPrefix: String) {
        val setupStatus = setupStatusByVersion.get(versionToInstall)
        logInfo { describeRestart(logPrefix, setupStatus, versionToInstall) }
        setupStatus?.otaSetupStarted = false
        setupStatus?.otaSetupCompleted = false
        val resetCommand = OutgoingSiLabsOtaControlMessage(1)
        sendQuietly(resetCommand, logPrefix = "$logPrefix OTA failed")
    }


    /**
     * The message lambda is only wrapped here, not invoked, so the prefixed text is built only
     * when the logger calls it.
     */
    private fun log(level: LogLevel, e: Throwable?, message: () -> String) {
        val prefixedMessage = { "$logPrefix ${message()}" }
        when(level) {
            LogLevel.Verbose -> log.verbose(prefixedMessage)
            LogLevel.Debug -> log.debug(prefixedMessage)
            LogLevel.Info -> log.info(prefixedMessage)
            // Warn and Error attach the throwable when one is given.
            LogLevel.Warn -> e?.let { log.warn(it, msg = prefixedMessage) } ?: log.warn(prefixedMessage)
            LogLevel.Error -> e?.let { log.error(it, msg = prefixedMessage) } ?: log.error(prefixedMessage)
            LogLevel.Off -> {}
        }
    }

    private fun logVerbose(message: () -> String) = log(LogLevel.Verbose, null, message = message)

    private fun logDebug(message: () -> String) = log(LogLevel.Debug, null, message = message)

    private fun logInfo(message: () -> String) = log(LogLevel.Info, null, message = message)

    private fun logw(e: Throwable? = null, message: () -> String) = log(LogLevel.Warn, e, message = message)

    private fun loge(e: Throwable? = null, message: () -> String) = log(LogLevel.Error, e, message = message)

    /**
     * Sends the Fetch message, then a Read request, and waits for the first
     * IncomingOtaSetupStatusMessage. Any exception is logged and turned into false, so
     * retryUntilTrue simply tries again.
     */
    private suspend fun fetchOtaSetupStatus(): Boolean {
        return try {
            val logPrefix2 = "Fetch OTA_SETUP status"
            val fetchMessage = FetchOtaSetupStatusMessage()
            sendOrThrow(fetchMessage, logPrefix = logPrefix2)
            val requestMessage = ReadOtaSetupStatusMessage()
            val timeoutLength: Long = 30_000
            // The second lambda waits for the first status message of that type from
            // messenger.incomingMessages, bounded by the 30 s timeout.
            val response = MessengerUtils.requestForResponse<com.syrerex.sdk.cloud.ble.IncomingBleMessage, OutgoingBleMessage, IncomingOtaSetupStatusMessage>(
                { message -> messenger.send(message) },
                { messenger.incomingMessages.ofType(IncomingOtaSetupStatusMessage::class.java).awaitFirst() },
                requestMessage,
                timeoutLength,
            )
            when (response) {
                MessengerResult.ResponseTimeout -> {
                    throw TimeoutException("Timed out waiting $timeoutLength ms for response type ${IncomingOtaSetupStatusMessage::class.java.canonicalName}, request = $requestMessage")
                }
                is MessengerResult.SendFailed -> {
                    val translatedMessage = "Failed to send $requestMessage for response type ${IncomingOtaSetupStatusMessage::class.java.canonicalName}, delivery = ${response.delivery}"
                    // A delivery timeout is kept as a TimeoutException; any other send failure
                    // becomes a plain Exception.
                    if (response.delivery is Timeout) {
                        throw TimeoutException(translatedMessage)
                    } else {
                        throw Exception(translatedMessage)
                    }
                }
                is MessengerResult.Success -> {
                    val statusMessage = response.response as IncomingOtaSetupStatusMessage
                    logVerbose { describeFetched(statusMessage) }
                    statusMessage.otaSetupComplete
                }
            }
        } catch (e: Exception) {
            // Logged as a warning rather than an error because the caller retries.
            logw(e) { describeFetchError(e) }
            false
        }
    }

    /**
     * Returns a label for a chunk. The one-based position is shown only for data chunks: index 4
     * of 10 gives "Chunk 5 of 10: Data (sequence=…)".
     */
    private fun describeChunk(send: OtaApplier.SendChunk, totalSize: Int): String {
        val indexOneBased = if (send.index != null) "Chunk ${send.index + 1} of $totalSize:" else ""
        val message = when (send.message) {
            is OutgoingSiLabsOtaControlMessage -> {
                when {
                    // Checked before isCommandZero; control commands that are neither 2 nor 0 are
                    // labelled End with their command number.
                    send.message.isCommandTwo -> "Setup"
                    send.message.isCommandZero -> "Begin"
                    else -> "End (${send.message.command})"
                }
            }

            is OutgoingSiLabsOtaDataMessage -> {
                "$indexOneBased Data (sequence=${send.message.sequence})"
            }

            is OutgoingOtaDataMessage, is OutgoingOtaBeginMessage, is OutgoingOtaCompleteMessage -> ""
        }
        return message
    }

    private fun bytesPreview(bytes: ByteArray) = bytes.toHexString(limit = 4)

    /**
     * joinToString with limit 64 previews at most 64 chunks and then appends "...".
     */
    private fun describeImage(
        chunks: List<ByteArray>,
        patch: OtaApplier.Patch,
    ) = "sendImage(patch=$patch, chunks=[total=${chunks.size} | ${
        chunks.joinToString(limit = 64) { bytesPreview(it) }
    }])"

    private fun describeSending(logPrefix: String, message: OutgoingBleMessage) = "$logPrefix Sending: $message"

    private fun describeSent(logPrefix: String, message: OutgoingBleMessage) = "$logPrefix Sent: $message"

    private fun describeEndOfImage() = "sending end of OTA image chunk"

    private fun describeEndPending(it: OtaApplier.Progress) = "Sending END command, pre-emptively marking progress: $it"

    private fun describeSplitting(image: OtaManager.Image) =
        "Splitting image to chunks of 224 bytes: $image"

    private fun describeFetched(statusMessage: IncomingOtaSetupStatusMessage) = "Fetched OTA_SETUP status: $statusMessage"

    private fun describeFetchError(e: Exception) = "Error in fetch OTA_SETUP status: $e"

    private fun describeApplying(image: OtaManager.Image) = "Applying update: $image"

    private fun describeSplitError(image: OtaManager.Image) = "Error splitting image to chunks: $image"

    private fun describeSetupError(image: OtaManager.Image) = "Error setting up update: $image"

    private fun describeRestart(logPrefix: String, setupStatus: SetupStatus?, versionToInstall: String) =
        "$logPrefix [restartOTA] setupStatus=$setupStatus versionToInstall=$versionToInstall"

    private fun describeStatus(setupStatus: SetupStatus) = "setupOtaAndWaitForReadyToInstall: setupStatus=$setupStatus"

    private fun describeFetchingStatus() = "Fetching OTA_SETUP status"

    private fun describeAlreadyStarted() = "OTA_SETUP already started"

    private fun describeResetting() = "Resetting any previous OTA_SETUP attempt"

    private fun describeSendingSetup() = "Sending OTA_SETUP message (appliance will disconnect BLE)"

    /**
     * i runs from 0 to 29, so the countdown shows 30s down to 1s.
     */
    private fun describeAwaitingDisconnect(i: Int) = "Sent OTA_SETUP message, awaiting BLE disconnect (${30 - i}s)"

    private fun describeDisconnected() = "Sent OTA_SETUP message, appliance has disconnected BLE"

    private fun describeStillConnected() = "BLE remained connected after sending OTA_SETUP message???"

    private fun describeAlreadyCompleted() = "OTA_SETUP already completed"

    private fun describeAttempt(attempt: Int) = "[Attempt $attempt] Fetch OTA_SETUP status"

    companion object {
        /**
         * One logger shared by all instances; every message goes through log() to gain the
         * instance's logPrefix.
         */
        private val log = logging()
    }
}
