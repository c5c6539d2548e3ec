/*
 * CBOR-encodes an AssemblyCfgRecord and frames it behind a CRC-32 checksum that ACR reads back.
 * Also provides a CRC-16/ARC over any bytes and a hex form of a checksum.
 */
package com.syrerex.appliance

import com.syrerex.util.intToBytes
import java.nio.ByteOrder
import java.util.zip.CRC32
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.encodeToByteArray

@OptIn(ExperimentalSerializationApi::class)
 fun AssemblyCfgRecord.toBytes(): ByteArray = Cbor.encodeToByteArray(this)


 /**
  * The CRC bytes come first in little-endian order, then the CBOR record; ACR.fromBytes drops the
  * first four bytes to reach the record.
  */
 fun AssemblyCfgRecord.toCrcFrame(): ByteArray = (ACR.computeCrc(this).intToBytes(ByteOrder.LITTLE_ENDIAN) +
        toBytes())

fun ByteArray.toCRC16ARC(initVal: UShort? = null): UShort {
    val initialValue: UShort = initVal ?: 0x0000u
    val polynomial: UShort = 0xA001u

    var crc: UShort = initialValue
    for (byte in this) {
        // Widening through UByte avoids sign extension, so byte -1 becomes 0x00FF, not 0xFFFF.
        crc = (crc xor byte.toUByte().toUShort())
        for (i in 0..7) {
            crc = if (crc and 0x01u.toUShort() != 0.toUShort()) {
                ((crc.toInt() shr 1) xor polynomial.toInt()).toUShort()
            } else {
                (crc.toInt() shr 1).toUShort()
            }
        }
    }
    return crc
}

fun crc32(bytes: ByteArray): Int {
    val crc = CRC32()
    crc.update(bytes)
    // Inverting undoes CRC32's final xor, so the result is the complement of the standard CRC-32.
    return crc.value.toInt().inv()
}

@OptIn(ExperimentalStdlibApi::class)
fun crcToHex(i: Int): String {
    val little = i.intToBytes(ByteOrder.LITTLE_ENDIAN)
    return little.toHexString()
}
