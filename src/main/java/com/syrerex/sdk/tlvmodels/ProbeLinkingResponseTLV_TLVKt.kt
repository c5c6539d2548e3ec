/*
 * Decodes a TLV-encoded byte payload into a ProbeLinkingResponseTLV. parseTlv splits the bytes
 * once into values grouped by tag, and only the first value of each of tags 1 to 5 is used. Tags 1
 * to 4 throw IllegalStateException when absent or when they convert to null, while tag 5 may stay
 * null.
 */
@file:JvmName("ProbeLinkingResponseTLV_TLVKt")

package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

fun ByteArray.parseProbeLinkingResponse(): ProbeLinkingResponseTLV {
    val tlvs = this.parseTlv()

    val status = (tlvs[1]?.firstOrNull()?.firstUnsignedByte())
        ?: throw IllegalStateException("Non-nullable property `status` was null.")
    val link = (tlvs[2]?.firstOrNull()?.firstUnsignedByte())
        ?: throw IllegalStateException("Non-nullable property `link` was null.")
    val serialNumber = (tlvs[3]?.firstOrNull()?.asString())
        ?: throw IllegalStateException("Non-nullable property `serialNumber` was null.")
    val sku = (tlvs[4]?.firstOrNull()?.asString())
        ?: throw IllegalStateException("Non-nullable property `sku` was null.")
    val slotIndex = (tlvs[5]?.firstOrNull()?.firstUnsignedByte())

    return ProbeLinkingResponseTLV(status, link, serialNumber, sku, slotIndex)
}
