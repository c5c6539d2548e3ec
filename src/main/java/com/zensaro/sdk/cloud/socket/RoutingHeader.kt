/*
 * Models the routing header that comes before a socket message, and converts it to and from bytes.
 * The buffer constructor reads the fields in wire order, and toBytes writes them back in the same
 * order: version, source type, source id, publish type, target id. Both type bytes are mapped
 * through the nested enums, and equality and hashing compare the id arrays by content.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.util.bytesToString
import com.zensaro.util.readU8
import com.zensaro.util.readUuid
import com.zensaro.util.uuidToBytes
import java.nio.ByteBuffer

data class RoutingHeader(
    val version: Int,
    val sourceType: SourceType,
    val sourceId: ByteArray,
    val publishType: PublishType,
    val targetId: ByteArray? = null
) {
    /**
     * Reads the target id last, after the public buffer constructor has read the other fields,
     * since constructor arguments are evaluated left to right from the same buffer.
     */
    private constructor(
        version: Int,
        sourceType: SourceType,
        sourceId: ByteArray,
        publishType: PublishType,
        buffer: ByteBuffer
    ) :
        this(version, sourceType, sourceId, publishType, buffer.readUuid().uuidToBytes())

    /**
     * A type byte that matches no enum constant makes fromValue throw NoSuchElementException
     * before any header is built.
     */
    constructor(buffer: ByteBuffer) : this(
        buffer.readU8().toInt(),
        SourceType::fromValue.invoke(buffer.readU8().toByte()),
        buffer.readUuid().uuidToBytes(),
        PublishType::fromValue.invoke(buffer.readU8().toByte()),
        buffer
    )

    // A missing target id is written as 16 zero bytes
    fun toBytes(): ByteArray {
        // With 16-byte ids the output is 1+1+16+1+16 = 35 bytes, the routing header length the
        // sanity check expects.
        return byteArrayOf(version.toByte()) +
                sourceType.value +
                sourceId +
                publishType.value +
                (targetId ?: ByteArray(16) { 0 })
    }

    // The ids are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoutingHeader

        if (version != other.version) return false
        if (sourceType != other.sourceType) return false
        if (!sourceId.contentEquals(other.sourceId)) return false
        if (publishType != other.publishType) return false
        // A null target id equals only another null one; a zero-filled array is not treated as
        // null.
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

    override fun toString(): String {
        val sourceId: String = sourceId.bytesToString()
        val targetId: String? = targetId?.bytesToString()

        return "RoutingHeader {" +
                "version = $version, " +
                "sourceType = $sourceType, " +
                "sourceId = $sourceId, " +
                "publishType = $publishType, " +
                "targetId = $targetId} "
    }

    enum class SourceType(val value: Byte) {
        APPLIANCE(0x1), COMPANION(0x2);

        companion object {
            /**
             * first throws NoSuchElementException when no constant has the byte, for example 0x3.
             */
            fun fromValue(value: Byte) = values().first { it.value == value }
        }
    }

    enum class PublishType(val value: Byte) {
        BROADCAST(0x1), TARGETED(0x2);

        companion object {
            fun fromValue(value: Byte) = values().first { it.value == value }
        }
    }
}
