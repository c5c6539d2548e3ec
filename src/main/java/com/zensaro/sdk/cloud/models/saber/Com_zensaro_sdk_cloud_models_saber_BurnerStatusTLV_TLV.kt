/*
 * Decodes a TLV byte array into BurnerStatusTLV by grouping entries by tag and reading each field
 * from its tag number.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.tlv.common.group
import com.zensaro.tlv.common.readByte
import com.zensaro.tlv.common.readUByte
import ot.k0

internal fun ByteArray.parseBurnerStatus(): BurnerStatusTLV {
    // TLV values grouped by tag
    val allFields = this.group()

    // Tags 1, 2 and 3 are required, and a missing one throws IllegalStateException through error;
    // tags 4 to 6 are optional and become null.
    return BurnerStatusTLV(
        actualIntensity = allFields[5]?.k0()?.readUByte(),
        burnerState = allFields[3]?.k0()?.readByte() ?: error("Non-nullable property `burnerState` was null."),
        burnerType = allFields[2]?.k0()?.readUByte() ?: error("Non-nullable property `burnerType` was null."),
        flameSensed = allFields[6]?.k0()?.readByte(),
        index = allFields[1]?.k0()?.readUByte() ?: error("Non-nullable property `index` was null."),
        targetIntensity = allFields[4]?.k0()?.readUByte(),
    )
}
