package com.syrerex.sdk.cloud.ble

import com.syrerex.util.intToU16BytesDefault
import com.syrerex.util.intToU32BytesDefault

data class OutgoingSiLabsTransportHeader(
    val sequence: Long,
    val length: Int,
    val isEncrypted: Boolean,
) {
    fun toBytes(): ByteArray {
        return intToU32BytesDefault(sequence.toInt()) + intToU16BytesDefault(length) + (if (isEncrypted) 1 else 0).toByte()
    }
}
