/*
 * Decodes one linked probe from TLV tags 1 to 3. Each field is mandatory: a missing tag makes
 * checkNotNull throw IllegalStateException naming that property, so no partial probe is built.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.asString
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

fun ByteArray.parseLinkedProbeTLV(): LinkedProbeTLV {
    val tlv = parseTlv()

    return LinkedProbeTLV(
        serialNumber = checkNotNull(tlv[1]?.firstOrNull()?.asString()) {
            "Non-nullable property `serialNumber` was null."
        },
        sku = checkNotNull(tlv[2]?.firstOrNull()?.asString()) {
            "Non-nullable property `sku` was null."
        },
        slotIndex = checkNotNull(tlv[3]?.firstOrNull()?.firstUnsignedByte()) {
            "Non-nullable property `slotIndex` was null."
        },
    )
}
