/*
 * Decodes a temperature spec from raw TLV bytes. Tags 0x01 to 0x03 become the signed short
 * minimum, maximum and default, and tags 0x04 and 0x05 become the unsigned byte step and id.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv
import com.syrerex.tlv.common.shortValue

/**
 * All five tags are required, and only the first entry of each is read. An absent or empty tag
 * throws IllegalStateException naming the property, so a spec without a step fails as a whole.
 */
internal fun ByteArray.parseTemperatureSpecTLV() =
    parseTlv().let {
        TemperatureSpecTLV(
            minDc = it[0x01]?.firstOrNull()?.shortValue()
                ?: throw IllegalStateException("Non-nullable property `minDc` was null."),
            maxDc = it[0x02]?.firstOrNull()?.shortValue()
                ?: throw IllegalStateException("Non-nullable property `maxDc` was null."),
            defaultDc = it[0x03]?.firstOrNull()?.shortValue()
                ?: throw IllegalStateException("Non-nullable property `defaultDc` was null."),
            step = it[0x04]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `step` was null."),
            id = it[0x05]?.firstOrNull()?.firstUnsignedByte()
                ?: throw IllegalStateException("Non-nullable property `id` was null.")
        )
    }
