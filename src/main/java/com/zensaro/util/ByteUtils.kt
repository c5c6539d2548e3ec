package com.zensaro.util

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import com.syrerex.util.readULong
import com.syrerex.util.readString

fun uShortToBytes(value: Short, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    val buffer = ByteBuffer.allocate(2).order(order)
    buffer.putShort(value)
    return buffer.array()
}

fun uIntToBytes(value: Int, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    val buffer = ByteBuffer.allocate(4).order(order)
    buffer.putInt(value)
    return buffer.array()
}

// Length-prefixed string: one unsigned byte of length, then UTF-8 bytes
fun ByteBuffer.readJoslString(): String = readString(readU8().toInt(), Charsets.UTF_8)

// Rust string: unsigned 64-bit length, then UTF-8 bytes
fun ByteBuffer.readRustString(): String {
    val length = readULong()
    // Ensure the length fits into a positive signed int
    require(length <= Int.MAX_VALUE.toULong()) {
        "Rust string exceeds maximum length (${Int.MAX_VALUE} bytes): $length bytes"
    }
    return readString(length.toInt(), Charsets.UTF_8)
}
fun ByteBuffer.readU16(): BigInteger = readUnsigned(2)
fun ByteBuffer.readU32(): BigInteger = readUnsigned(4)
fun ByteBuffer.readU64(): BigInteger = readUnsigned(8)
// Rust type u64 -> ULong -> BigInteger
// Rust named time -> std::time::SystemTime -> java.time.Instant
fun ByteBuffer.readInstant(): Instant =
    readULong().let {
        // Milliseconds since the epoch, split into seconds and remaining milliseconds
        val ms = java.lang.Long.divideUnsigned(it.toLong(), 1000)
        val us = java.lang.Long.remainderUnsigned(it.toLong(), 1000)
        // The raw value is epoch milliseconds, split with unsigned division: 1500 gives 1 second
        // plus 500 ms.
        Instant.ofEpochSecond(ms, TimeUnit.MILLISECONDS.toNanos(us))
    }

/**
 * Signum 1 makes this unsigned: byte 0xFF reads as 255, not -1.
 */
fun ByteBuffer.readU8(): BigInteger = BigInteger(1, byteArrayOf(this.get()))

/**
 * Always returns a non-negative value. In little-endian buffers the bytes are reversed so
 * BigInteger sees them big-endian: 01 00 reads as 1.
 */
private fun ByteBuffer.readUnsigned(numBytes: Int): BigInteger {
    val bytes = ByteArray(numBytes)

    if (order() == ByteOrder.BIG_ENDIAN) {
        get(bytes)
    } else {
        // Copy from the end to the start, manually
        val start = position() + numBytes - 1  // Start from the last byte
        for (i in 0 until numBytes) {
            bytes[i] = get(start - i)  // Copy in reverse order (big-endian to little-endian)
        }
        // Update the position once after copying all the bytes
        (this as Buffer).position(start + 1)
    }

    return BigInteger(1, bytes)
}

fun ByteBuffer.readUuid(): UUID {
    val orderBak = this.order()
    this.order(ByteOrder.BIG_ENDIAN)
    // UUIDs are always read big-endian; the caller's byte order is put back once both longs are
    // read.
    return UUID(long, long).apply { this@readUuid.order(orderBak) }
}

fun ByteBuffer.readBytes(length: Int? = null): ByteArray {
    return ByteArray(length ?: remaining()).also { get(it) }
}

/**
 * Reads bytes from the ByteBuffer until a null terminator (0) is found or `maxLength` is reached.
 *
 * @param maxLength Maximum number of bytes to read (default is `Int.MAX_VALUE`).
 * @return A UTF-8 string constructed from the read bytes.
 */
fun ByteBuffer.readCString(maxLength: Int = Int.MAX_VALUE): String {
    val byteArrayOutputStream = ByteArrayOutputStream()

    // Stops after maxLength bytes without consuming more. A 0 byte is consumed but not included.
    // An empty buffer gives "".
    while (byteArrayOutputStream.size() < maxLength && hasRemaining()) {
        val b = get()
        if (b == 0.toByte()) break
        byteArrayOutputStream.write(byteArrayOf(b))
    }

    return byteArrayOutputStream.toString("UTF-8")
}


fun uuidToBytes(uuid: UUID): ByteArray {
    val buffer = ByteBuffer.allocate(16)
    buffer.putLong(uuid.mostSignificantBits)
    buffer.putLong(uuid.leastSignificantBits)
    return buffer.array()
}

/**
 * Only the low 16 bits are kept: 0x12345 becomes 45 23 little-endian.
 */
fun intToShortBytes(value: Int, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return value.toShort().shortToBytes(order)
}

fun Short.shortToBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    val buffer = ByteBuffer.allocate(2).order(order)
    buffer.putShort(this)
    return buffer.array()
}

fun Int.intToBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    val buffer = ByteBuffer.allocate(4).order(order)
    buffer.putInt(this)
    return buffer.array()
}

/**
 * If the input string exceeds the maximum byte length,
 * we cut the left side of the string until it fits.
 */
fun encodeLengthPrefixedString(input: String?, maxByteLength: Int = 32): ByteArray {
    val bytes = mutableListOf<Byte>()

    // Prepare the string, dropping chars from the left if necessary
    var name = (input ?: "")
    // Drops one char at a time from the left, so the tail of the string is kept: "abc" with limit
    // 2 becomes "bc".
    while (name.toByteArray(Charsets.UTF_8).size > maxByteLength) {
        name = name.drop(1)
    }

    // First byte is the size of the string in bytes
    val stringBytes = name.toByteArray(Charsets.UTF_8)
    // Null input gives a single 0 length byte.
    bytes.add(stringBytes.size.toByte())

    // Add the actual string bytes
    bytes.addAll(stringBytes.asList())

    return bytes.toByteArray()
}

fun littleEndianBytesToInt(bytes: ByteArray): Int {
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    // Reads only the first two bytes as unsigned: 34 12 gives 0x1234 (4660).
    return buffer.readU16().toInt()
}

fun byteToBytes(value: Byte, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    // Although a single byte doesn't need endianness,
    // we include the parameter for consistency.
    return byteArrayOf(value)
}

fun Byte.toBytes(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return byteArrayOf(this)
}

fun Int.intToLittleEndianBytes(): ByteArray {
    val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
    buffer.putInt(this)
    return buffer.array()
}
