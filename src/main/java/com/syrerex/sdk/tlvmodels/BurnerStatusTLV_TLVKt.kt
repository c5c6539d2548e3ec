/*
 * Decodes a burner status record from the map that parseTlv builds, reading tags 1 to 7. Unsigned
 * fields go through firstUnsignedByte and signed ones through firstByte.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.firstByte
import com.syrerex.tlv.common.firstUnsignedByte
import com.syrerex.tlv.common.parseTlv

// Throws IllegalStateException when a required tag is missing.
fun ByteArray.parseBurnerStatus(): BurnerStatusTLV {
    // Tags 1 to 3 are checked in argument order, so if both index and burnerState are missing the
    // error names index. Tags 4 to 7 fall back to null.
    val map = parseTlv()
    
    return BurnerStatusTLV(
        index = map[1]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `index` was null."),
        burnerType = map[2]?.firstOrNull()?.firstUnsignedByte() ?: error("Non-nullable property `burnerType` was null."),
        burnerState = map[3]?.firstOrNull()?.firstByte() ?: error("Non-nullable property `burnerState` was null."),
        targetIntensity = map[4]?.firstOrNull()?.firstUnsignedByte(),
        actualIntensity = map[5]?.firstOrNull()?.firstUnsignedByte(),
        flameSensed = map[6]?.firstOrNull()?.firstByte(),
        locked = map[7]?.firstOrNull()?.firstByte()
    )
}
