package com.syrerex.sdk.cloud.ble

import com.syrerex.appliance.toCRC16ARC
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.u16ToBytes
import com.syrerex.util.toHexString

/***
 * A "write appliance provisioning record" message.  Such a message contains a chunk of the provisioning record data.
 *
 * @param offset the bytes offset into the provisioning records blob.
 * @param totalSize the total size of the provisioning record data.
 * @param chunkBytes a chunk of the provisioning records data.
 * @param sequenceScheme the sequence scheme to use when this is added to the outgoing message queue (defaults to [OutgoingApplianceMessage.SequenceScheme.Default]).
 */
class OutgoingProvisioningRecordMessage(
    private val messageVersion: Int,
    val offset: Int,
    val totalSize: Int,
    val chunkBytes: ByteArray,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
): OutgoingApplianceMessage(
    "OutgoingProvisioningRecordMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_PROVISIONING_RECORD,
    sequenceScheme = sequenceScheme,
) {
    override fun payloadBytes(): ByteArray {
        // Checksums chain across chunks: an offset of 0 starts over, and each chunk's checksum
        // continues from the one recorded at its offset.
        if (offset == 0) {
            // Offset 0 starts a new blob. It discards all recorded checksums and seeds the chain
            // with 0.
            checksumsByOffset = mutableMapOf(Pair(0, 0.toUShort()))
        }

        val chunkSize = chunkBytes.size
        // Chunks must be encoded in offset order, each starting where the previous one ended. For
        // example, 20-byte chunks at 0 and 20 store seeds at 20 and then 40. An offset with no
        // recorded seed looks up null.
        val localChecksum = chunkBytes.toCRC16ARC(checksumsByOffset[offset])

        checksumsByOffset[offset + chunkSize] = localChecksum

        Logr.logDebug("OutgoingProvisioningRecordMessage", "offset: $offset checksum: $localChecksum size: $chunkSize bytes: ${chunkBytes.toHexString()}")

        // Each field is tag, length, value. The chunk length is a single byte, so chunkSize must
        // fit in one byte. totalSize and offset are cut to 16 bits.
        return byteArrayOf(TOTAL_BLOB_SIZE_TAG) +
                byteArrayOf(2) +
                totalSize.toShort().u16ToBytes() +
                byteArrayOf(BLOB_OFFSET_TAG) +
                byteArrayOf(2) +
                offset.toShort().u16ToBytes() +
                byteArrayOf(CHUNK_SIZE_TAG) +
                byteArrayOf(chunkSize.toByte()) +
                chunkBytes +
                byteArrayOf(TEMP_CHECKSUM_TYPE) +
                byteArrayOf(2) +
                localChecksum.toShort().u16ToBytes()
    }

    override fun toString(): String =
        "OutgoingProvisioningRecordMessage(offset=$offset, totalSize=$totalSize, chunkBytes=${chunkBytes.size})"

    companion object {
        private const val TOTAL_BLOB_SIZE_TAG: Byte = 1
        private const val BLOB_OFFSET_TAG: Byte = 2
        private const val CHUNK_SIZE_TAG: Byte = 3
        private const val TEMP_CHECKSUM_TYPE: Byte = 4
        /**
         * This map lives in the companion, so every instance and thread shares it. Only one blob
         * can be chained at a time.
         */
        private var checksumsByOffset = mutableMapOf(Pair(0, 0.toUShort()))
    }
}
