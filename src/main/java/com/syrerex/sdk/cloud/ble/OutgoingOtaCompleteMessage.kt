package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToLittleEndianBytes

/***
 * An OTA complete message.
 *
 * @param numberOfSequencesSent the number of sequences sent
 */
data class OutgoingOtaCompleteMessage(
    val numberOfSequencesSent: Int
): OutgoingOtaChunkMessage("OutgoingOtaCompleteMessage") {
    /**
     * The sequence is the chunk count, so after 10 chunks it is 10.
     */
    override val sequence = numberOfSequencesSent

    /**
     * Only the count is sent, in little-endian order.
     */
    override fun encode(): ByteArray =
        numberOfSequencesSent.intToLittleEndianBytes()

    companion object
}
