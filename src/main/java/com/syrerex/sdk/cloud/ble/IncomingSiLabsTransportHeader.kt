package com.syrerex.sdk.cloud.ble

import com.syrerex.util.readU16
import com.syrerex.util.readUInt
import java.nio.ByteBuffer

/**
 * Transport header of an incoming Silicon Labs frame: a 32-bit word holding the sequence (low 28 bits)
 * and the boot count (high 4 bits), followed by the length and an encryption flag.
 */
data class IncomingSiLabsTransportHeader(
    val sequence: Long,
    val bootCount: Long,
    val length: Int,
    val isEncrypted: Boolean,
) {
    /**
     * ushr keeps the top bit from sign-extending, so bootCount stays within 0..15. For example,
     * 0x30000005 gives sequence 5 and boot count 3.
     */
    private constructor(sequenceAndBootCount: Int, length: Int, isEncrypted: Boolean) :
        this(
            (sequenceAndBootCount and 0xFFFFFFF).toLong(),
            (sequenceAndBootCount ushr 28).toLong(),
            length,
            isEncrypted,
        )

    /**
     * Reads a 4-byte word, a 2-byte length and one flag byte. Any flag value other than 1 counts
     * as unencrypted.
     */
    constructor(
        buffer: ByteBuffer,
    ) : this(
        buffer.readUInt().toInt(),
        buffer.readU16().toInt(),
        buffer.get() == 1.toByte(),
    )
}
