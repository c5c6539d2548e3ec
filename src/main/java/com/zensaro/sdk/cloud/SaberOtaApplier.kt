/*
 * Runs an over-the-air firmware update on an appliance through SaberMessenger and reports each
 * step as a Progress flow. apply first asks the appliance for its OTA buffer size, then cuts the
 * image into a preamble and 256-byte chunks and hands them to sendImage. sendImage sends one chunk
 * at a time (a begin message, numbered data messages, then a complete message) and pairs each with
 * the latest status message, which toProgress maps to Progress. The next chunk is queued only
 * after a Begin or Update is emitted. Retries and their counter live in local variables shared by
 * the chained flow operators.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingOtaBufferSizeMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaStatusMessage
import com.zensaro.sdk.cloud.ble.OutgoingOtaBeginMessage
import com.zensaro.sdk.cloud.ble.OutgoingOtaChunkMessage
import com.zensaro.sdk.cloud.ble.OutgoingOtaCompleteMessage
import com.zensaro.sdk.cloud.ble.OutgoingOtaDataMessage
import com.zensaro.sdk.cloud.ble.ReadOtaBufferSize
import com.zensaro.sdk.cloud.messaging.MessengerResult
import com.zensaro.sdk.cloud.messaging.MessengerUtils
import com.zensaro.sdk.cloud.messaging.Timeout
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.littleEndianBytesToInt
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
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "SaberOtaApplier"

/**
 * otaKey is passed unchanged into the begin message built by buildChunk.
 */
internal class SaberOtaApplier(
    private val messenger: SaberMessenger,
    private val otaKey: ByteArray = ByteArray(64),
) {

    /**
     * fromVersion is the currentVersion given to apply and toVersion comes from
     * image.update.version.
     */
    data class Patch(
        val fromVersion: String,

        val toVersion: String,
    )

    /**
     * Complete is the terminal value: sendImage stops collecting right after emitting one.
     */
    sealed class Progress {

        /**
         * isChunkRetrySupported is true only when the appliance answered OTA_BEGIN_RETRY, and it
         * alone enables chunk retries in sendImage.
         */
        data class Begin(
            val patch: Patch,

            val isChunkRetrySupported: Boolean,
        ) : Progress()

        sealed class Complete : Progress() {

            /**
             * When triggered by the complete message, chunksSent equals chunksTotal; an
             * OTA_COMPLETE status after a data chunk reports that chunk's index plus one instead.
             */
            data class Applied(
                val patch: Patch,

                val chunksSent: Int,

                val chunksTotal: Int,

                ) : Complete()

            sealed class Error : Complete() {

                /**
                 * Raised for local failures: the buffer-size request, an unreadable image, or a
                 * chunk that could not be delivered or acknowledged.
                 */
                data class FromLocal(
                    val message: String,

                    ) : Error()

                data class FromAppliance(
                    val cause: IncomingOtaStatusMessage.Status,

                    ) : Error()
            }
        }

        /**
         * Counts include the begin chunk: with 10 chunks, the data chunk with sequence 3 sits at
         * index 4 and reports 5 of 10.
         */
        data class Update(
            val patch: Patch,

            val chunksSent: Int,

            val chunksTotal: Int,

            ) : Progress()
    }

    /**
     * The flow is cold, so nothing is sent until it is collected; any failure before sending ends
     * it with a single FromLocal.
     */
    suspend fun apply(
        image: OtaManager.Image,
        currentVersion: String,
    ): Flow<Progress> = flow {
        Logr.logDebug(TAG, "Applying update: $image")
        try {
            // MessengerUtils.request sends this request and waits up to 30000 ms for the first
            // IncomingOtaBufferSizeMessage from the messenger.
            val message = ReadOtaBufferSize()
            when (
                val sendResult = MessengerUtils.request(
                    messenger::send,
                    {
                        messenger.incomingMessagesObservable
                            .ofType(IncomingOtaBufferSizeMessage::class.java)
                            .awaitFirst()
                    },
                    message,
                    30000L,
                )
            ) {
                is MessengerResult.SendFailed -> {
                    val messageStr =
                        "Failed to send $message for response type " +
                            "${IncomingOtaBufferSizeMessage::class.java.canonicalName}, " +
                            "delivery = ${sendResult.delivery}"
                    // Both branches are caught below and produce the same FromLocal; the exception
                    // type only changes what is logged.
                    if (sendResult.delivery is Timeout) {
                        throw TimeoutException(messageStr)
                    } else {
                        throw Exception(messageStr)
                    }
                }
                MessengerResult.ResponseTimeout -> {
                    throw TimeoutException(
                        "Timed out waiting 30000 ms for response type " +
                            "${IncomingOtaBufferSizeMessage::class.java.canonicalName}, " +
                            "request = $message"
                    )
                }

                // the reported buffer size is not used; chunks are split into 256 bytes
                is MessengerResult.Success -> {
                    sendResult.response
                }
            }
        } catch (e: Exception) {
            Logr.logError(TAG, e, "OTA Exception:")
            emit(Progress.Complete.Error.FromLocal("Unable to read buffer size"))
            return@flow
        }
        val toVersion = image.update.version
        // Only an IOException from reading the image is turned into an error progress here.
        val images = try {
            splitImage(image, 256)
        } catch (e: IOException) {
            Logr.logError(TAG, e, "Error splitting image to chunks: $image")
            emit(
                Progress.Complete.Error.FromLocal(
                    "Error splitting image to chunks: ${image.update.name}"
                )
            )
            return@flow
        }
        if (images.isEmpty()) {
            emit(
                Progress.Complete.Error.FromLocal(
                    "OTA image is empty: ${image.update.name}"
                )
            )
            return@flow
        }
        // The Patch labels every Progress and log line for this update.
        emitAll(sendImage(Patch(currentVersion, toVersion), images))
    }

    /**
     * The first chunk is the whole prolog, whose little-endian length L in bytes 4-5 includes the
     * six header bytes; the rest follows in bufferSize pieces, the last possibly shorter. Example:
     * a 1000-byte image with L = 40 gives a 40-byte preamble and then 256, 256, 256 and 192 bytes,
     * five chunks in all.
     */
    private fun splitImage(image: OtaManager.Image, bufferSize: Int): List<ByteArray> {
        Logr.logDebug(TAG, "Splitting image to chunks of $bufferSize bytes: $image")
        // The buffer is reused for every read, and copyOfRange gives each list entry its own copy.
        val chunkBuffer = ByteArray(bufferSize)
        val chunks = mutableListOf<ByteArray>()

        image.openStream().use { ins ->
            // first four bytes of the header
            val versionBytes = ByteArray(4)
            ins.read(versionBytes)

            // next two bytes are the length L of the prolog
            val prologLengthBytes = ByteArray(2)
            ins.read(prologLengthBytes)
            val prologLength = prologLengthBytes.littleEndianBytesToInt()

            // next L - 6 bytes are the rest of the prolog
            val headerBytes = versionBytes + prologLengthBytes
            val prologByteCount = prologLength - 4 - 2
            val prologBuffer = ByteArray(prologByteCount)
            // A read that returns fewer bytes, including -1 at end of stream, raises an
            // IOException that apply reports as FromLocal.
            val bytesRead = ins.read(prologBuffer)
            if (bytesRead != prologByteCount) {
                throw IOException(
                    "Expected to read $prologByteCount bytes from the preamble, " +
                        "but actually read $bytesRead bytes: $image"
                )
            }
            val preamble = headerBytes + prologBuffer
            chunks.add(preamble)

            // add the rest of the file in blocks of bufferSize bytes
            while (true) {
                // Stops when read returns -1 at end of stream, or if it returns 0.
                val numBytesInChunk = ins.read(chunkBuffer)
                if (numBytesInChunk <= 0) {
                    break
                }
                chunks.add(chunkBuffer.copyOfRange(0, numBytesInChunk))
            }
        }
        return chunks.toList()
    }

    /**
     * Index 0 builds the begin message and indices 1 to chunks.size - 1 build data messages with
     * sequence number i - 1, so data sequences start at 0. Index chunks.size builds the complete
     * message with a null index, which toProgress reads as all chunks sent.
     */
    private fun buildChunk(chunks: List<ByteArray>, i: Int) = when {
        i == 0 -> {
            SendChunk(
                index = i,
                message = OutgoingOtaBeginMessage(otaKey = otaKey, firmwareChunk = chunks[i])
            )
        }

        i < chunks.size -> {
            SendChunk(
                index = i,
                message = OutgoingOtaDataMessage(sequenceNumber = i - 1, firmwareChunk = chunks[i])
            )
        }

        else -> {
            SendChunk(
                index = null,
                message = OutgoingOtaCompleteMessage(highestSequenceNumber = chunks.size - 1)
            )
        }
    }

    /**
     * sendChunks replays its latest value, so the seeded begin chunk is not lost before
     * collection. When retry resubscribes, the chunk that just failed is sent again.
     */
    private suspend fun sendImage(
        patch: Patch,
        chunks: List<ByteArray>
    ): Flow<Progress> {
        val chunkCount = chunks.size
        // These variables are shared by onEach, retry and transformWhile and survive
        // resubscription by retry.
        var isChunkRetrySupported = false
        var chunkAttemptCount = 0
        var logPrefix = ""
        val sendChunks = MutableSharedFlow<SendChunk>(replay = 1)
        sendChunks.emit(buildChunk(chunks, 0))
        return sendChunks.onEach { chunk ->
            val idStr = chunk.index?.let { "Chunk ${it + 1} of $chunkCount: " }.orEmpty()
            val typeStr = when (chunk.message) {
                is OutgoingOtaBeginMessage -> "Begin"
                is OutgoingOtaDataMessage -> "Data (sequence=${chunk.message.sequenceNumber})"
                is OutgoingOtaCompleteMessage -> "Complete"
            }
            logPrefix = "[${patch.fromVersion} to ${patch.toVersion}] [$idStr$typeStr] " +
                "[Attempt ${chunkAttemptCount + 1}]"
            Logr.logVerbose(TAG, "$logPrefix Sending ...")
            sendChunk(chunk)
            Logr.logVerbose(TAG, "$logPrefix Sent, awaiting response ...")
        }.combine(
            messenger.incomingMessagesObservable
                .asFlow()
                .filterIsInstance<IncomingOtaStatusMessage?>()
                // start without a response so each sent chunk is evaluated at once
                .onStart { emit(null) }
        ) { chunk, response -> chunk to response }
            .transformLatest { (chunk, response) ->
                toProgress(patch, chunkCount, chunk, response)?.also { progress ->
                    if (response?.status?.isErrorStatus() == true) {
                        Logr.logWarn(
                            TAG,
                            "$logPrefix Received unexpected response: $response"
                        )
                    } else {
                        Logr.logVerbose(
                            TAG,
                            "$logPrefix Received response: $response"
                        )
                    }
                    // The index goes along with the progress so transformWhile knows which chunk
                    // to queue next.
                    emit(chunk.index to progress)
                } ?: run {
                    // no usable response yet: wait, then retry the chunk
                    val timeout = when (chunk.message) {
                        is OutgoingOtaBeginMessage -> 30000L
                        is OutgoingOtaDataMessage -> 10000L
                        is OutgoingOtaCompleteMessage -> 30000L
                    }
                    // transformLatest cancels this wait whenever a new chunk or any status message
                    // arrives, so the timeout only fires after that long with no usable response.
                    // A status that maps to null restarts the full wait.
                    delay(timeout)
                    // Handled by retry below, and ends the update through catch when retries are
                    // not allowed.
                    throw RetryChunkException(
                        chunk,
                        TimeoutException("Waited $timeout ms for a response"),
                    )
                }
            }
            .retry { e ->
                if (e is RetryChunkException &&
                    isChunkRetrySupported &&
                    chunkAttemptCount < 5
                ) {
                    Logr.logWarn(TAG, e, "$logPrefix Retrying ...")
                    // With the check of fewer than five, a chunk is sent at most six times. Before
                    // a Begin arrives the retry flag is still false, so a failing begin message is
                    // never resent.
                    ++chunkAttemptCount
                    true
                } else {
                    false
                }
            }
            .catch { e ->
                val chunk = (e as? RetryChunkException)?.send
                Logr.logError(TAG, e, "$logPrefix Failed")
                emit(
                    null to Progress.Complete.Error.FromLocal(
                        "Failed to send OTA image chunk: ${chunk?.message}"
                    )
                )
            }
            .transformWhile<Pair<Int?, Progress>, Progress> { (index, progress) ->
                emit(progress)
                val keepGoing = when (progress) {
                    is Progress.Begin -> {
                        // The appliance's answer to the begin message decides whether later chunks
                        // may be retried.
                        isChunkRetrySupported = progress.isChunkRetrySupported
                        true
                    }

                    is Progress.Update ->
                        true

                    is Progress.Complete ->
                        false
                }
                if (keepGoing) {
                    // Each chunk gets its own retry budget.
                    chunkAttemptCount = 0
                    if (index != null) {
                        // After the last data chunk, index + 1 equals chunks.size and buildChunk
                        // returns the complete message. With 5 chunks, an Update for index 4
                        // queues the complete message.
                        sendChunks.emit(buildChunk(chunks, index + 1))
                    }
                }
                // Returning false ends collection, which cancels the combined subscription to
                // incoming messages.
                keepGoing
            }
    }

    /**
     * A delivery timeout and an undelivered result both raise RetryChunkException, so they are
     * retried just like a missing response.
     */
    private suspend fun sendChunk(send: SendChunk) {
        val delivery = withTimeoutOrNull(10000L) {
            messenger.send(send.message)
        }
        if (delivery == null) {
            throw RetryChunkException(
                send, TimeoutException(
                    "Waited " +
                        "10000 ms to deliver: ${send.message}"
                )
            )
        } else if (!delivery.isDelivered) {
            throw RetryChunkException(
                send,
                IllegalStateException("Failed to deliver ($delivery): ${send.message}")
            )
        }
    }

    /**
     * A null result means no decision yet, which makes sendImage wait and then retry the chunk.
     */
    private fun toProgress(
        patch: Patch,
        chunkCount: Int,
        sent: SendChunk,
        response: IncomingOtaStatusMessage?
    ): Progress? = when (sent.message) {
        is OutgoingOtaBeginMessage -> {
            val status = response?.status
            when (status) {
                null ->
                    null

                IncomingOtaStatusMessage.Status.OTA_BEGIN_CLASSIC,
                IncomingOtaStatusMessage.Status.OTA_BEGIN_RETRY ->
                    Progress.Begin(
                        patch,
                        isChunkRetrySupported =
                        (status == IncomingOtaStatusMessage.Status.OTA_BEGIN_RETRY)
                    )

                else ->
                    status.toErrorProgress()
            }
        }

        is OutgoingOtaDataMessage,
        is OutgoingOtaCompleteMessage -> {
            // A null index marks the complete message, which counts as all chunks sent.
            val chunksSent = sent.index?.let { it + 1 } ?: chunkCount
            val status = response?.status
            when (status) {
                null ->
                    null

                IncomingOtaStatusMessage.Status.OTA_PROCESSED ->
                    when {
                        (sent.message is OutgoingOtaCompleteMessage) ->
                            Progress.Complete.Applied(patch, chunksSent, chunkCount)

                        // A new chunk is first paired with the previous status message, which
                        // still acknowledges the earlier sequence. This comparison turns that
                        // stale acknowledgement into null, so only the matching acknowledgement
                        // advances.
                        sent.message.sequenceNumber == response?.lastSequenceReceived ->
                            Progress.Update(patch, chunksSent, chunkCount)

                        else ->
                            null

                    }

                // OTA_COMPLETE finishes the update whether it answers a data chunk or the complete
                // message.
                IncomingOtaStatusMessage.Status.OTA_COMPLETE ->
                    Progress.Complete.Applied(patch, chunksSent, chunkCount)

                else ->
                    status.toErrorProgress()
            }
        }
    }

    /**
     * Keeps the failed chunk so that catch can name it in the error progress.
     */
    private class RetryChunkException(val send: SendChunk, cause: Throwable? = null) :
        Exception(cause)

    /**
     * index is null only for the complete message, built when buildChunk reaches chunks.size.
     */
    private data class SendChunk(
        val index: Int?,
        val message: OutgoingOtaChunkMessage,
    )
}
