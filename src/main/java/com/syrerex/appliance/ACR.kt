package com.syrerex.appliance

import org.lighthousegames.logging.logging
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.decodeFromByteArray

object ACR {

    private val log = logging()

    fun computeCrc(assemblyCfgRecord: AssemblyCfgRecord): Int = crc32(assemblyCfgRecord.toBytes())

    @OptIn(ExperimentalStdlibApi::class)
    fun fromHexString(hexStringWithCRC: String): AssemblyCfgRecord =
        fromBytes(hexStringWithCRC.hexToByteArray())

    @OptIn(ExperimentalSerializationApi::class, ExperimentalStdlibApi::class)
    fun fromBytes(bytes: ByteArray): AssemblyCfgRecord {
        // the first four bytes hold the CRC, the rest is the CBOR-encoded record
        val crcBytes = bytes.drop(4).toByteArray()
        // The CRC covers only the CBOR bytes, like computeCrc, so for a frame from toCrcFrame it
        // matches the 4-byte prefix.
        val jamCRC = crc32(crcBytes)
        // the comparison result is not used; the CRCs are only reported in the debug log
        crcToHex(jamCRC).equals(bytes.toHexString(0, 4), ignoreCase = true)

        // A CRC mismatch never stops decoding. Input shorter than four bytes leaves an empty
        // payload, which cannot decode.
        val record = Cbor.decodeFromByteArray<AssemblyCfgRecord>(crcBytes)

        // crcToHex renders little-endian, the order toCrcFrame writes, so matching frames log
        // identical strings.
        log.d { "Calculated jamCRC: ${crcToHex(jamCRC)} Actual CRC: ${bytes.toHexString(0, 4)}" }
        log.d { record.toString() }

        return record
    }

}
