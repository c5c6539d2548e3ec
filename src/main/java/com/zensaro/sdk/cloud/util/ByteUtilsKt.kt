/*
 * Converts between hex strings, byte arrays, fixed-width integers, UUIDs and length-prefixed
 * strings, and reads them from ByteBuffers.
 */
@file:JvmName("ByteUtilsKt")

package com.zensaro.sdk.cloud.util

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * Two hex digits make one byte, so "0aff" gives 0x0a and 0xff. An odd length leaves a one-digit
 * chunk, so "abc" gives 0xab and 0x0c.
 */
internal fun String.hexToBytes(): ByteArray = this
    .chunked(2)
    .map { it.toInt(16).toByte() }
    .toByteArray()

/**
 * Each byte prints as two lowercase digits, including negative bytes (-1 prints as ff). A limit of
 * -1 means no limit, and otherwise joinToString appends "..." after limit bytes.
 */
internal fun ByteArray.toHexString(
    limit: Int = -1,
    separator: String = ""
) = joinToString(separator, limit = limit) { String.format("%02x", it) }

internal fun Short.toI16(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray = ByteBuffer.allocate(2)
    .order(order)
    .putShort(this)
    .array()

/**
 * Keeps only the low 16 bits: 70000 (0x11170) becomes 0x1170, which is 0x70 0x11 in little-endian
 * order.
 */
internal fun Int.toI16(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return this.toShort().toI16(order)
}

internal fun Int.toI32(order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray = ByteBuffer.allocate(4)
    .order(order)
    .putInt(this)
    .array()

internal fun Int.toLittleEndianBytes(): ByteArray =
    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this).array()

/**
 * Writes in ByteBuffer's default big-endian order, the same order that readUuid reads.
 */
fun UUID.toBytes(): ByteArray {
    val byteBuffer = ByteBuffer.allocate(16)
    byteBuffer.putLong(this.mostSignificantBits)
    byteBuffer.putLong(this.leastSignificantBits)
    return byteBuffer.array()
}

/**
 * Consumes 16 bytes as two big-endian longs, then restores the buffer's previous byte order.
 */
internal fun ByteBuffer.readUuid(): UUID = {
    val byteOrder = this.order()
    this.order(ByteOrder.BIG_ENDIAN)
    val out = UUID(this.long, this.long)
    this.order(byteOrder)
    out
}()

/**
 * A zero byte ends the string and is consumed but not stored. Reaching maxLength or the end of the
 * buffer stops the read without a terminator.
 */
internal fun ByteBuffer.readNullTerminatedString(maxLength: Int = Int.MAX_VALUE): String {
    val stream = ByteArrayOutputStream()
    while (stream.size() < maxLength && hasRemaining()) {
        val byte = get()
        if (byte == 0.toByte()) break
        stream.write(byteArrayOf(byte))
    }

    return stream.toString(Charsets.UTF_8.name())
}

internal fun ByteBuffer.read(length: Int? = null) =
    ByteArray(length ?: remaining()).also { get(it) }

internal fun ByteBuffer.readU8(): BigInteger =
    BigInteger(1, byteArrayOf(this.get()))

/**
 * Reads an unsigned value. In little-endian order, the bytes 01 02 give 0x0201, which is 513.
 */
internal fun ByteBuffer.readBigInteger(numBytes: Int): BigInteger {
    var byteArr = ByteArray(numBytes)
    if (order() == ByteOrder.BIG_ENDIAN) {
        get(byteArr)
    } else {
        // Little endian: copy the bytes in reverse order, then move past them
        val start = position() + numBytes - 1
        for (i in 0 until numBytes)
            byteArr[i] = get(start - i)
        position(start + 1)
    }
    return BigInteger(1, byteArr)
}

/**
 * Reads one unsigned length byte, from 0 to 255, then that many UTF-8 bytes.
 */
internal fun ByteBuffer.readJoslString(): String {
    val len = this.readU8().toInt()
    return ByteArray(len).also { this.get(it) }.toString(Charsets.UTF_8)
}

// Length-prefixed UTF-8 bytes, cut off before the first character that would exceed maxByteLength
internal fun String?.toJoslString(maxByteLength: Int = 32): ByteArray {
    val bytes = ArrayList<Byte>()
    val values = ArrayList<Byte>()
    // A null string yields only the length byte 0. For example, "héllo" with a limit of 3 keeps h
    // and é (3 bytes) and gives 03 68 c3 a9.
    if (this != null) for (char in this) {
        val temp = char.toString().toByteArray(Charsets.UTF_8)
        if (values.size+temp.size > maxByteLength)
            break

        values.addAll(temp.toList())
    }
    bytes.add(values.size.toByte())
    bytes.addAll(values)

    return bytes.toByteArray()
}

/**
 * Reads one unsigned count byte, then calls reader that many times on this buffer.
 */
internal fun <R> ByteBuffer.readJoslList(reader: ByteBuffer.() -> R): List<R> =
    (0 until this.readU8().toInt()).map { reader() }

/**
 * Wraps the array without copying it, so reads share the caller's array, and defaults to
 * little-endian order.
 */
internal fun ByteArray.toBuffer() = ByteBuffer.wrap(this)
    .order(ByteOrder.LITTLE_ENDIAN)
