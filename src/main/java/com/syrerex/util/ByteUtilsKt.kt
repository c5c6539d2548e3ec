/*
 * Converts numbers, strings and UUIDs to and from bytes. The write helpers build new arrays
 * through ByteBuffer. The internal read helpers consume bytes from a caller's ByteBuffer and move
 * its position forward. Unsigned reads return non-negative BigIntegers and follow the buffer's own
 * byte order. The string readers take a length prefix first and then read that many bytes.
 */
package com.syrerex.util

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ByteOrder.BIG_ENDIAN
import java.nio.ByteOrder.LITTLE_ENDIAN
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit

fun Short.shortToBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(2).order(order).putShort(this).array()
}

fun ByteArray.u16FromLittleEndianBytes(): Int {
    // Reads only the first two bytes and throws BufferUnderflowException if there are fewer. For
    // example, [0x34, 0x12] gives 0x1234.
    return ByteBuffer.wrap(this).order(LITTLE_ENDIAN).readU16().toInt()
}

fun Int.intToBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(4).order(order).putInt(this).array()
}

fun Byte.byteToBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return byteArrayOf(this)
}

/**
 * Throws IndexOutOfBoundsException on an empty array.
 */
fun ByteArray.getFirstByte() = this[0]

fun ByteArray.getFirstUnsignedByte(): UByte {
    return this[0].toUByte()
}
/**
 * Signum 1 makes the byte unsigned, so 0xFF reads as 255, not -1.
 */
internal fun ByteBuffer.readU8() = BigInteger(1, byteArrayOf(get()))

private fun ByteBuffer.readUnsignedBytes(numBytes: Int): BigInteger {
    val result = ByteArray(numBytes)

    // In big-endian order the bytes are already most significant first, which is what BigInteger
    // expects.
    if (order() == BIG_ENDIAN) {
        get(result)
    } else { // LITTLE_ENDIAN
        val start = position()
        val end = start + numBytes

        for (i in 0 until numBytes) {
            // Absolute reads in reverse turn little-endian input into a big-endian magnitude. For
            // example, 0x34, 0x12 becomes [0x12, 0x34], which is 4660. Absolute get does not move
            // the position, so it is set to end afterward.
            result[i] = get(end - 1 - i)
        }

        (this as Buffer).position(end)
    }

    return BigInteger(1, result)
}
internal fun ByteBuffer.readU16() = readUnsignedBytes(2)
internal fun ByteBuffer.readU32() = readUnsignedBytes(4)
internal fun ByteBuffer.readU64() = readUnsignedBytes(8)
internal fun ByteBuffer.readU64EpochInstant(): Instant {
    // Treats the value as milliseconds since the epoch. For example, 1500 becomes 1 second plus
    // 500,000,000 nanoseconds.
    val u64 = readULong()
    return Instant.ofEpochSecond(
        (u64 / 1000uL).toLong(),
        TimeUnit.MILLISECONDS.toNanos((u64 % 1000uL).toLong())
    )
}
/**
 * The null byte is consumed but not included. Reading also stops after maxLength bytes or at the
 * buffer's end, so a missing terminator is allowed.
 */
internal fun ByteBuffer.readCString(maxLength: Int = Int.MAX_VALUE): String {
    return with(ByteArrayOutputStream()) {
        while (size() < maxLength && hasRemaining()) {
            when (val byte = get()) {
                0.toByte() -> break // stop at null terminator
                else -> write(byteArrayOf(byte))
            }
        }
        toString(Charsets.UTF_8.name())
    }
}
/**
 * A null length reads everything that remains.
 */
internal fun ByteBuffer.readBytes(length: Int? = null) = ByteArray(length ?: remaining()).also {
    get(it)
}

internal fun ByteBuffer.readUuid(): UUID {
    val originalOrder = order()
    // The UUID is read big-endian whatever the caller's order is, which matches uuidToBytes. The
    // original order is restored afterward.
    order(BIG_ENDIAN)
    val mostSigBits = long
    val leastSigBits = long
    return UUID(mostSigBits, leastSigBits).also {
        order(originalOrder)
    }
}

internal fun ByteBuffer.readJoslString(): String {
    // The single-byte prefix limits the string to 0..255 bytes.
    val length = readU8().toInt()
    return readString(length, Charsets.UTF_8)
}
internal fun ByteBuffer.readRustString(): String {
    val length = readULong()
    // A length above Int.MAX_VALUE fails with IllegalArgumentException before anything is read.
    require(length <= Int.MAX_VALUE.toULong()) { "Rust string exceeds maximum length (${Int.MAX_VALUE} bytes): $length bytes" }
    return readString(length.toInt(), Charsets.UTF_8)
}

/**
 * A null string is encoded as a zero length byte. For example, "héllo" with a maxByteLength of 3
 * is cut to "hé" (3 bytes) and returns a length byte of 3 followed by those bytes.
 */
fun String?.encodeJoslString(maxByteLength: Int = 32): ByteArray {
    var cutString = this ?: ""
    var encodedBytes = cutString.toByteArray(Charsets.UTF_8)

    // If the encoded string exceeds the maximum byte length,
    // remove characters from the end until it fits.
    while (encodedBytes.size > maxByteLength) {
        cutString = cutString.dropLast(1)
        encodedBytes = cutString.toByteArray(Charsets.UTF_8)
    }
    val result = mutableListOf<Byte>()
    result.add(encodedBytes.size.toByte())  // Length prefix
    result.addAll(encodedBytes.toList())
    return result.toByteArray()
}

fun Int.intToU16Bytes(order: ByteOrder = LITTLE_ENDIAN): ByteArray {
    // toShort keeps only the low 16 bits, so 65536 encodes as zero.
    return this.toShort().u16ToBytes(order)
}

fun Short.u16ToBytes(order: ByteOrder = LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(2).order(order).putShort(this).array()
}

fun Int.intToU32Bytes(order: ByteOrder = LITTLE_ENDIAN): ByteArray {
    return ByteBuffer.allocate(4).order(order).putInt(this).array()
}

fun Byte.byteToArray(order: ByteOrder = LITTLE_ENDIAN): ByteArray {
    return byteArrayOf(this)
}

/**
 * ByteBuffer defaults to big-endian, so this layout is what readUuid expects.
 */
fun UUID.uuidToBytes(): ByteArray {
    val buffer = ByteBuffer.allocate(16)  // 16 bytes for UUID
    buffer.putLong(mostSignificantBits)  // Store the most significant 64 bits of the UUID
    buffer.putLong(leastSignificantBits) // Store the least significant 64 bits of the UUID
    return buffer.array()
}

fun Int.intToLittleEndianBytes(): ByteArray {
    return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this).array()
}
