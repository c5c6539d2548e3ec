/*
 * Decodes one burner spec entry, such as those under tag 17 of the appliance capabilities, reading
 * tags 1 to 3 through firstUnsignedByte.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

// Throws IllegalStateException when a required tag is missing.
fun ByteArray.parseBurnerSpec(): BurnerSpecTLV {
    // Extra tags are ignored, and only the first value of a repeated tag is used.
    val map = parseTlv()
    
    return BurnerSpecTLV(
        id = map[1]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `id` was null."),
        burnerType = map[2]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `burnerType` was null."),
        stops = map[3]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `stops` was null.")
    )
}
