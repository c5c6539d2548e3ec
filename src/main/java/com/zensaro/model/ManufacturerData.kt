/*
 * Encodes and decodes manufacturer data in two layouts: a single model-id byte, or a version byte
 * followed by a two-byte model id and an optional SKU. fromBytes picks the layout by payload
 * length, and toBytes picks it by whether version is null, so each value is written back in the
 * layout it was read from.
 */
package com.zensaro.model

import com.zensaro.util.readString
import com.zensaro.util.readUByte
import com.zensaro.util.readUShort
import com.zensaro.util.toByteBuffer
import com.zensaro.util.toBytes
import rw.d_2
import java.nio.ByteBuffer

data class ManufacturerData(
    val version: Int?,
    val modelId: ModelId,
    val sku: String?,
) {
    private constructor(b: Byte) : this(version = null, modelId = ModelId.fromValue(b.toInt()), sku = null)

    private constructor(version: Int, buffer: ByteBuffer) : this(
        version = version,
        modelId = ModelId.fromValue(buffer.readUShort().toInt()),
        sku = parseSku(buffer),
    )

    fun toBytes(): ByteArray {
        if (version == null) {
            return byteArrayOf(modelId.value.toByte())
        }

        // The encoded SKU is padded with zero bytes or cut to exactly eight bytes; a null SKU adds
        // no bytes.
        val skuBytes = sku
            ?.toByteArray(d_2.b)
            ?.let { if (it.size != 8) it.copyOf(8) else it }
            ?: byteArrayOf()

        return byteArrayOf(version.toByte()) + modelId.value.toShort().toBytes() + skuBytes
    }

    companion object {
        fun fromDigitalKeychain(sku: String) = ManufacturerData(
            version = 3,
            modelId = ModelId.DIGITAL_KEYCHAIN,
            sku = sku,
        )

        /**
         * An empty payload gives null, and so does any exception thrown while parsing.
         */
        fun fromBytes(data: ByteArray): ManufacturerData? = try {
            when (data.size) {
                0 -> null
                1 -> ManufacturerData(data[0])
                else -> {
                    val buffer = data.toByteBuffer()
                    val version = buffer.readUByte().toInt()
                    ManufacturerData(version, buffer)
                }
            }
        } catch (e: Exception) {
            null
        }

        /**
         * Reads every remaining byte, keeps the first eight characters and trims NUL characters
         * from both ends, which strips zero padding like the padding toBytes writes.
         */
        private fun parseSku(buffer: ByteBuffer): String? {
            if (!buffer.hasRemaining()) return null
            return buffer
                .readString(buffer.remaining(), d_2.b)
                .take(8)
                .trim('\u0000')
        }
    }
}
