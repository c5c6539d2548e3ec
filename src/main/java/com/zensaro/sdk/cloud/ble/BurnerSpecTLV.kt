/*
 * Holds three unsigned byte fields for a burner and maps them onto the BurnerSpec model.
 */
package com.zensaro.sdk.cloud.ble

import com.syrerex.model.BurnerSpec
import com.syrerex.model.BurnerType

internal data class BurnerSpecTLV(val id: UByte, val burnerType: UByte, val stops: UByte) {
    /**
     * id and stops widen to ints in 0..255, while burnerType is cast back to a signed byte for
     * BurnerType.fromCode.
     */
    fun toBurnerSpec(): BurnerSpec =
        BurnerSpec(id = id.toInt().and(0xFF), burnerType = BurnerType.fromCode(burnerType.toByte()), stops = stops.toInt().and(0xFF))
}
