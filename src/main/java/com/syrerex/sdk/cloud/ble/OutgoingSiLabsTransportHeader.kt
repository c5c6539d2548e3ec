/*
 * Serializes a transport header as sequence, then length, then a flag byte that is 1 when
 * encrypted and 0 otherwise.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToU16Bytes
import com.syrerex.util.intToU32Bytes

data class OutgoingSiLabsTransportHeader(
    val sequence: Long,
    val length: Int,
    val isEncrypted: Boolean,
) {
    fun toBytes(): ByteArray {
        // toInt keeps only the low 32 bits of the Long sequence.
        return sequence.toInt().intToU32Bytes() + length.intToU16Bytes() + (if (isEncrypted) 1 else 0).toByte()
    }
}
