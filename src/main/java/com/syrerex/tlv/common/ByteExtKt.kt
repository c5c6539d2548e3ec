/*
 * Reads little-endian numbers, UTF-8 strings and tag-length-value records from byte arrays by
 * wrapping them in a ByteBuffer.
 */
package com.syrerex.tlv.common

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ByteOrder.LITTLE_ENDIAN

fun ByteArray.firstByte(): Byte = this[0]

private fun ByteArray.toByteBuffer(order: ByteOrder = LITTLE_ENDIAN): ByteBuffer = ByteBuffer.wrap(this).order(order)

/**
 * Reads the first four bytes little-endian; fewer than four throws BufferUnderflowException.
 */
fun ByteArray.intValue(): Int = toByteBuffer().int

fun ByteArray.shortValue(): Short = toByteBuffer().short

/**
 * Each record is a tag byte, a length byte and that many value bytes, and repeated tags collect in
 * order, so 01 02 AA BB gives {1: [AA BB]}; any truncated record discards everything and returns
 * an empty map.
 */
fun ByteArray.parseTlv(order: ByteOrder = LITTLE_ENDIAN): Map<Int, List<ByteArray>> =
  try {
    mutableMapOf<Int, MutableList<ByteArray>>().also { map ->
      with(toByteBuffer(order)) {
        while (hasRemaining()) {
          val tag = get()
          val lengthByte = get().toUByte()
          // A length byte of 0xFF means the real length follows as an unsigned short
          val length =
            if (lengthByte == 0xFF.toUByte()) {
              // Read in the buffer's order, so FF 00 01 little-endian gives length 256.
              getShort().toUShort().toInt()
            } else {
              lengthByte.toInt()
            }
          val value = ByteArray(length)
          get(value)
          // Tags above 0x7F become negative keys because the signed byte is widened.
          map.getOrPut(tag.toInt(), ::mutableListOf).add(value)
        }
      }
    }
  } catch (ignored: BufferUnderflowException) {
    emptyMap()
  }

fun ByteArray.firstUnsignedByte(): UByte = this[0].toUByte()

fun ByteArray.unsignedInt(): UInt = toByteBuffer().int.toUInt()

fun ByteArray.unsignedLong(): ULong = toByteBuffer().long.toULong()

fun ByteArray.unsignedShort(): UShort = toByteBuffer().short.toUShort()

fun ByteArray.asString(): String = toString(Charsets.UTF_8)
