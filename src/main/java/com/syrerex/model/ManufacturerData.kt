/*
 * Reads and writes manufacturer bytes in two layouts. One byte holds only a model code. Longer
 * data holds a version byte, a 16-bit model code and an optional SKU of up to eight bytes.
 * fromBytes picks the layout by length and returns null for empty input or any exception while
 * parsing. toBytes picks the layout by whether version is null.
 */
package com.syrerex.model

import com.syrerex.util.readString
import com.syrerex.util.readUByte
import com.syrerex.util.readUShort
import com.syrerex.util.toByteBuffer
import com.syrerex.util.u16ToBytes
import java.nio.ByteBuffer

data class ManufacturerData(
    val version: Int?,
    val modelId: ModelId,
    val sku: String?
) {

    private constructor(b: Byte) : this(null, ModelId.fromCode(b.toInt()), null)

    /**
     * Any trailing bytes are read as UTF-8, cut to eight characters and stripped of NUL
     * characters, which undoes the zero-filled eight-byte SKU that toBytes writes.
     */
    private constructor(version: Int, buffer: ByteBuffer) : this(
        version,
        ModelId.fromCode(buffer.readUShort().toInt() and 0xffff),
        if (!buffer.hasRemaining()) null else
            buffer.readString(buffer.remaining(), Charsets.UTF_8).take(8).trim { it == '\u0000' }
    )

    fun toBytes(): ByteArray {
        if (version == null) {
            return byteArrayOf(modelId.code.toByte())
        }
        return byteArrayOf(version.toByte()) + modelId.code.toShort().u16ToBytes() +
                (sku?.toByteArray()?.let { if (it.size != 8) it.copyOf(8) else it } ?: ByteArray(0)
                )
    }

    companion object {
        // Version 3.
        fun ofSku(sku: String) = ManufacturerData(
            3, ModelId.DIGITAL_KEYCHAIN, sku
        )

        fun fromBytes(data: ByteArray): ManufacturerData? = try {
            when(data.size) {
                0 -> null
                1 -> ManufacturerData(data[0])
                else -> {
                    val byteBuffer = data.toByteBuffer()
                    val version = byteBuffer.readUByte().toInt() and 0xff
                    ManufacturerData(version, byteBuffer)
                }
            }
        } catch (_: Exception) {
            null
        }
    }
}
