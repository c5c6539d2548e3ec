/*
 * Reads and writes the fixed routing header placed in front of server socket payloads: a version
 * byte, a source-type byte, a 16-byte source id read as a UUID, a publish-type byte and a 16-byte
 * target id. The public ByteBuffer constructor consumes these fields in order and advances the
 * buffer as it goes. It hands the buffer to a private constructor so the target UUID is read last,
 * and toBytes writes the fields back in the same order. Equality and hashing compare both id
 * arrays by content.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.util.readU8
import com.syrerex.util.readUuid
import com.syrerex.util.toHexString
import com.syrerex.util.uuidToBytes
import java.nio.ByteBuffer

data class RoutingHeader(
    val version: Int,
    val sourceType: SourceType,
    val sourceId: ByteArray,
    val publishType: PublishType,
    val targetId: ByteArray? = null
) {

    /**
     * The buffer is taken as the last parameter because Kotlin evaluates arguments left to right,
     * so the target id is read only after the publish-type byte has been consumed.
     */
    private constructor(
        version: Int, sourceType: SourceType, sourceId: ByteArray, publishType: PublishType, buf: ByteBuffer
    ) : this(version, sourceType, sourceId, publishType, buf.readUuid().uuidToBytes())

    constructor(buf: ByteBuffer) : this(
        buf.readU8().toInt(), SourceType.fromCode(buf.readU8().toByte()), buf.readUuid().uuidToBytes(),
        PublishType.fromCode(buf.readU8().toByte()), buf
    )

    // A missing target id is written as 16 zero bytes.
    fun toBytes(): ByteArray = byteArrayOf(version.toByte()) + sourceType.code + sourceId + publishType.code +
            (targetId ?: ByteArray(16) { 0 })

    enum class SourceType(val code: Byte) {
        APPLIANCE(0x01), COMPANION(0x02);

        companion object {
            /**
             * first throws NoSuchElementException when no constant carries the code, so a source
             * byte of 0x03 makes the whole header parse throw.
             */
            fun fromCode(value: Byte) = values().first { it.code == value }
        }
    }

    enum class PublishType(val code: Byte) {
        BROADCAST(0x01), TARGETED(0x02);

        companion object {
            /**
             * Unknown publish codes throw in the same way, which aborts construction of the
             * header.
             */
            fun fromCode(value: Byte) = values().first { it.code == value }
        }
    }

    override fun toString(): String {
        return "RoutingHeader {" +
                "version = $version, " +
                "sourceType = $sourceType, " +
                "sourceId = ${sourceId.toHexString()}, " +
                "publishType = $publishType, " +
                "targetId = ${targetId?.toHexString()}" +
                "} "
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutingHeader

        if (version != other.version) return false
        if (sourceType != other.sourceType) return false
        if (!sourceId.contentEquals(other.sourceId)) return false
        if (publishType != other.publishType) return false
        // A null target equals only another null target, while two non-null targets must match
        // byte for byte.
        if (targetId != null) {
            if (other.targetId == null) return false
            if (!targetId.contentEquals(other.targetId)) return false
        } else if (other.targetId != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + sourceId.contentHashCode()
        result = 31 * result + publishType.hashCode()
        result = 31 * result + (targetId?.contentHashCode() ?: 0)
        return result
    }
}
