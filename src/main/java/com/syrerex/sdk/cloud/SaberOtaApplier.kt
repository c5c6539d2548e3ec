/*
 * Applies a firmware image to an appliance over the messenger and reports the result as a Flow of
 * OtaApplier.Progress. apply first asks the appliance for its OTA buffer size, then cuts the image
 * into a preamble chunk and 256-byte chunks, and sendImage sends them as one Begin, a run of Data
 * messages and a final Complete. Each sent chunk is paired with the latest status message, the
 * next chunk is queued only after the current one yields progress, and a missing answer either
 * retries the chunk or ends the flow with an error. sendImage keeps a retry count, retry support
 * and a log prefix that its operators share.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingOtaBufferSizeMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage.Status.OTA_BEGIN_CLASSIC
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage.Status.OTA_BEGIN_RETRY
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage.Status.OTA_COMPLETE
import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage.Status.OTA_PROCESSED
import com.syrerex.sdk.cloud.ble.OutgoingOtaBeginMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaCompleteMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaDataMessage
import com.syrerex.sdk.cloud.ble.OutgoingSiLabsOtaControlMessage
import com.syrerex.sdk.cloud.ble.OutgoingSiLabsOtaDataMessage
import com.syrerex.sdk.cloud.ble.ReadOtaBufferSize
import com.syrerex.sdk.cloud.messaging.MessengerResult.ResponseTimeout
import com.syrerex.sdk.cloud.messaging.MessengerResult.SendFailed
import com.syrerex.sdk.cloud.messaging.MessengerResult.Success
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.Timeout
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.u16FromLittleEndianBytes
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withTimeoutOrNull

private const val logTag: String = "SaberOtaApplier"

internal class SaberOtaApplier(
    private val messenger: ApplianceMessenger,
    private val otaKey: ByteArray =
        byteArrayOf(
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
        ),
) : OtaApplier {
    /**
     * The image starts with a 4-byte header and a little-endian 16-bit length that includes those
     * 6 bytes, so the first chunk is the whole preamble: length bytes 0x40 0x00 give 64, a 58-byte
     * remainder and a 64-byte first chunk. Later chunks are at most bufferSize bytes, the last one
     * possibly shorter.
     */
    private fun splitToChunks(
        image: OtaManager.Image,
        bufferSize: Int,
    ): List<ByteArray> {
        Logr.logDebug(logTag, "Splitting image to chunks of $bufferSize bytes: $image")
        val buffer = ByteArray(bufferSize)
        val chunks = mutableListOf<ByteArray>()
        image.openStream().use { stream ->
            val header = ByteArray(4)
            stream.read(header)
            val lenBytes = ByteArray(2)
            stream.read(lenBytes)
            val len = lenBytes.u16FromLittleEndianBytes()
            val preamble = header + lenBytes
            val remainder = ByteArray(len - 6)
            var read = 0
            // read may return fewer bytes than asked, so the loop keeps filling until the
            // remainder is full or the stream ends.
            while (read < remainder.size) {
                val n = stream.read(remainder, read, remainder.size - read)
                if (n < 1) {
                    break
                }
                read += n
            }

            // A stream that ends inside the preamble raises IOException, which apply turns into an
            // error progress.
            if (read != remainder.size) {
                throw IOException(
                    "Expected to read ${remainder.size} bytes from the preamble, but " +
                        "actually read $read bytes: $image",
                )
            }
            chunks.add(preamble + remainder)
            while (true) {
                val read = stream.read(buffer)
                if (read < 1) {
                    break
                }
                // buffer is reused on every read, so each chunk is copied out and trimmed to the
                // bytes actually read.
                chunks.add(buffer.copyOfRange(0, read))
            }
        }
        return chunks.toList()
    }

    /**
     * A 10-second delivery timeout and a non-delivered result are both wrapped in
     * RetryChunkException carrying the chunk, which the retry step in sendImage checks before
     * resending.
     */
    private suspend fun sendChunk(chunk: OtaApplier.SendChunk) {
        val delivery =
            withTimeoutOrNull(10000L) {
                messenger.send(chunk.message)
            }
        if (delivery == null) {
            throw OtaApplier.RetryChunkException(
                chunk,
                TimeoutException("Waited 10000 ms to deliver: ${chunk.message}"),
            )
        } else if (!delivery.isDelivered) {
            throw OtaApplier.RetryChunkException(
                chunk,
                IllegalStateException(
                    "Failed to deliver ($delivery): ${chunk.message}",
                ),
            )
        }
    }

    /**
     * Index 0 is Begin, carrying otaKey and the preamble. Indices 1 to size-1 are Data messages
     * with sequence index-1. Index size is Complete, with a null index so nothing follows it. With
     * 3 chunks that is Begin, seq 0, seq 1, then Complete(2).
     */
    private fun chunkAt(
        chunks: List<ByteArray>,
        index: Int,
    ): OtaApplier.SendChunk =
        when {
            index == 0 ->
                OtaApplier.SendChunk(
                    index = index,
                    message = OutgoingOtaBeginMessage(otaKey, chunks[index]),
                )
            index < chunks.size ->
                OtaApplier.SendChunk(
                    index = index,
                    message = OutgoingOtaDataMessage(index - 1, chunks[index]),
                )
            else ->
                OtaApplier.SendChunk(
                    index = null,
                    message = OutgoingOtaCompleteMessage(chunks.size - 1),
                )
        }

    /**
     * Maps a sent chunk and the latest status to progress; null means the status does not settle
     * this chunk yet, so sendImage keeps waiting for another status or its timeout.
     */
    private fun progressFor(
        patch: OtaApplier.Patch,
        chunksTotal: Int,
        sent: OtaApplier.SendChunk,
        response: IncomingOtaStatusMessage?,
    ): OtaApplier.Progress? =
        when (val m = sent.message) {
            is OutgoingOtaBeginMessage ->
                when (val s = response?.status ?: return null) {
                    // Only the two begin statuses start the transfer, and OTA_BEGIN_RETRY also
                    // turns on chunk retries; a failure status gives an error and any other status
                    // gives null.
                    OTA_BEGIN_CLASSIC,
                    OTA_BEGIN_RETRY,
                    ->
                        OtaApplier.Progress.Begin(
                            patch = patch,
                            isChunkRetrySupported = s == OTA_BEGIN_RETRY,
                        )
                    else -> s.toError()
                }
            is OutgoingOtaDataMessage, is OutgoingOtaCompleteMessage -> {
                // Data chunks report their index plus one as chunks sent, Complete (null index)
                // reports all chunks; with 3 chunks, Data sequence 0 at index 1 gives 2 of 3 and
                // Complete gives 3 of 3.
                val index = sent.index?.plus(1) ?: chunksTotal
                when (val s = response?.status) {
                    OTA_PROCESSED ->
                        if (m is OutgoingOtaCompleteMessage) {
                            OtaApplier.Progress.Complete.Applied(
                                patch = patch,
                                chunksSent = index,
                                chunksTotal = chunksTotal,
                                needsRestart = true,
                            )
                        } else if (sent.message.sequence == response.lastSequenceReceived) {
                            // Reached only when lastSequenceReceived equals this chunk's sequence,
                            // so a stale OTA_PROCESSED for the previous chunk does not advance the
                            // transfer.
                            OtaApplier.Progress.Update(
                                patch = patch,
                                chunksSent = index,
                                chunksTotal = chunksTotal,
                            )
                        } else {
                            null
                        }
                    OTA_COMPLETE ->
                        OtaApplier.Progress.Complete.Applied(
                            patch = patch,
                            chunksSent = index,
                            chunksTotal = chunksTotal,
                            needsRestart = true,
                        )
                    else -> s?.toError()
                }
            }
            is OutgoingSiLabsOtaControlMessage, is OutgoingSiLabsOtaDataMessage -> null
        }

    /**
     * pendingChunks holds the chunk to send, and each progress accepted downstream pushes the next
     * chunk into it, which runs the upstream steps again for that chunk.
     */
    private suspend fun sendImage(
        patch: OtaApplier.Patch,
        chunks: List<ByteArray>,
    ): Flow<OtaApplier.Progress> {
        val pendingChunks =
            MutableSharedFlow<OtaApplier.SendChunk>(replay = 1).apply {
                emit(chunkAt(chunks, 0))
            }
        val chunksTotal = chunks.size
        var retry = 0
        var retrySupported = false
        var logChunkPrefix = ""
        // Starts with null so the first chunk is paired before any response arrives
        val responses =
            messenger.incomingMessages
                .asFlow()
                .filterIsInstance<IncomingOtaStatusMessage?>()
                .onStart { emit(null) }
        // combine pairs the latest chunk with the latest status, so a new chunk is first checked
        // against the previous answer: Data chunk 1 meets the OTA_BEGIN_RETRY status, progressFor
        // returns null and it waits for its own answer.
        return pendingChunks
            .onEach { chunk ->
                val chunkPrefix = chunk.index?.let { i -> "Chunk ${i + 1} of $chunksTotal: " } ?: ""
                val chunkDesc =
                    when (val m = chunk.message) {
                        is OutgoingOtaBeginMessage -> "Begin"
                        is OutgoingOtaDataMessage -> "Data (sequence=${m.sequence})"
                        is OutgoingOtaCompleteMessage -> "Complete"
                        is OutgoingSiLabsOtaControlMessage, is OutgoingSiLabsOtaDataMessage -> "NA"
                    }
                // The prefix is shared with the later operators, so retry and failure logs name
                // the chunk last sent.
                logChunkPrefix = "[${patch.fromVersion} to ${patch.toVersion}] [$chunkPrefix$chunkDesc] [Attempt ${retry + 1}]"
                Logr.logInfo(logTag, "$logChunkPrefix Sending ...")
                sendChunk(chunk = chunk)
                Logr.logInfo(logTag, "$logChunkPrefix Sent, awaiting response ...")
            }
            .combine(responses) { chunk, response -> chunk to response }
            .transformLatest { (chunk, response) ->
                val progress = progressFor(patch, chunksTotal, chunk, response)
                if (progress != null) {
                    if (response?.status?.isFailure() == true) {
                        Logr.logWarn(logTag, "$logChunkPrefix Received unexpected response: $response")
                    } else {
                        Logr.logInfo(logTag, "$logChunkPrefix Received response: $response")
                    }
                    // The chunk index travels with the progress so transformWhile knows which
                    // chunk to queue next.
                    emit(chunk.index to progress)
                    return@transformLatest
                }
                // Begin and Complete get 30 seconds for a status, Data chunks 10 seconds.
                val responseTimeout =
                    when (chunk.message) {
                        is OutgoingOtaBeginMessage -> 30000L
                        is OutgoingOtaDataMessage -> 10000L
                        is OutgoingOtaCompleteMessage,
                        is OutgoingSiLabsOtaControlMessage,
                        is OutgoingSiLabsOtaDataMessage,
                        -> 30000L
                    }
                // A newer chunk or response cancels this wait
                delay(responseTimeout)
                // Reached only when no newer chunk or status arrived in time; the chunk in the
                // exception lets retry decide whether to resend.
                throw OtaApplier.RetryChunkException(
                    chunk,
                    TimeoutException("Waited $responseTimeout ms for a response"),
                )
            }
            .retry { e ->
                if ((e as? OtaApplier.RetryChunkException)?.chunk != null && retrySupported && retry < 5) {
                    // Retries only a RetryChunkException, only after Begin was answered with
                    // OTA_BEGIN_RETRY, and at most 5 times per chunk because the counter resets on
                    // progress; resubscribing replays the pending chunk and the initial null
                    // status.
                    Logr.logWarnThrowable(logTag, e, "$logChunkPrefix Retrying ...")
                    retry++
                    true
                } else {
                    // Any other error, a sixth failure, or a failure before retry support is known
                    // falls through to catch.
                    false
                }
            }
            .catch { e ->
                Logr.logErrorThrowable(logTag, e, "$logChunkPrefix Failed")
                // The error carries a null index, so transformWhile emits it, stops and queues
                // nothing.
                emit(
                    null to
                        OtaApplier.Progress.Complete.Error.FromLocal(
                            "Failed to send OTA image chunk: ${(e as? OtaApplier.RetryChunkException)?.chunk?.message}",
                        ),
                )
            }
            .transformWhile { (index, progress) ->
                emit(progress)
                // progress is emitted before deciding, so the Complete progress that ends the flow
                // still reaches the collector; SiLabsOtaSetup throws here, after catch, so it
                // reaches the collector as an exception.
                val proceed =
                    when (progress) {
                        is OtaApplier.Progress.SiLabsOtaSetup ->
                            throw IllegalStateException("Unexpected progress: $progress")
                        is OtaApplier.Progress.Begin -> {
                            retrySupported = progress.isChunkRetrySupported
                            true
                        }
                        is OtaApplier.Progress.Update -> true
                        is OtaApplier.Progress.Complete -> false
                    }
                if (proceed) {
                    // Each accepted progress gives the next chunk a fresh budget of 5 retries.
                    retry = 0
                    if (index != null) {
                        // With 3 chunks, Begin at index 0 queues Data at index 1, index 2 queues
                        // chunkAt(3), the Complete message, whose null index ends the queueing.
                        pendingChunks.emit(chunkAt(chunks, index + 1))
                    }
                }
                proceed
            }
    }

    /**
     * Each failure before sending ends the flow with one FromLocal error; otherwise sendImage's
     * progress is forwarded.
     */
    override suspend fun apply(
        image: OtaManager.Image,
        currentVersion: String,
    ) = flow {
        Logr.logDebug(logTag, "Applying update: $image")
        try {
            val request = ReadOtaBufferSize()
            val responseTimeout = 30000L
            // Any send failure, timeout or other exception in this request is caught below and
            // becomes one error progress; the response value is not used further.
            when (
                val r =
                    MessengerUtils.requestForResponse<com.syrerex.sdk.cloud.ble.IncomingBleMessage, com.syrerex.sdk.cloud.ble.OutgoingBleMessage, IncomingOtaBufferSizeMessage>(
                        { message -> messenger.send(message) },
                        { messenger.incomingMessages.ofType(IncomingOtaBufferSizeMessage::class.java).awaitFirst() },
                        request,
                        responseTimeout,
                    )
            ) {
                is SendFailed<*> -> {
                    val message =
                        "Failed to send $request for response type ${IncomingOtaBufferSizeMessage::class.java.canonicalName}" +
                            ", delivery = ${r.delivery}"
                    // A delivery that timed out is raised as TimeoutException and other failures
                    // as plain Exception; only the logged exception differs.
                    if (r.delivery is Timeout) {
                        throw TimeoutException(message)
                    }
                    throw Exception(message)
                }
                ResponseTimeout ->
                    throw TimeoutException(
                        "Timed out waiting $responseTimeout ms for response type ${IncomingOtaBufferSizeMessage::class.java.canonicalName}" +
                            ", request = $request",
                    )

                is Success<*> -> {
                    r.response
                }
            }
        } catch (e: Exception) {
            Logr.logErrorThrowable(logTag, e, "OTA Exception:")
            emit(
                OtaApplier.Progress.Complete.Error.FromLocal(
                    "Unable to read buffer size",
                ),
            )
            return@flow
        }
        val version: String = image.update.fromVersion
        val chunks: List<ByteArray>

        try {
            // Chunks always use 256 bytes, whatever buffer size was reported
            chunks =
                splitToChunks(
                    image,
                    256,
                )
        } catch (e: IOException) {
            Logr.logErrorThrowable(logTag, e, "Error splitting image to chunks: $image")
            emit(OtaApplier.Progress.Complete.Error.FromLocal("Error splitting image to chunks: ${image.update.name}"))
            return@flow
        }

        if (chunks.isEmpty()) {
            emit(OtaApplier.Progress.Complete.Error.FromLocal("OTA image is empty: ${image.update.name}"))
        } else {
            // Progress is forwarded until sendImage emits a Complete result.
            emitAll(sendImage(OtaApplier.Patch(currentVersion, version), chunks))
        }
    }
}
