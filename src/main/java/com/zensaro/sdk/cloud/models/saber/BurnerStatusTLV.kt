/*
 * Holds burner fields decoded from TLV and maps them onto the public BurnerStatus model.
 */
package com.zensaro.sdk.cloud.models.saber

import com.zensaro.model.BurnerState
import com.zensaro.model.BurnerStatus
import com.zensaro.model.BurnerType
import nt.x_2

internal data class BurnerStatusTLV(
    val index: x_2,
    val burnerType: x_2,
    val burnerState: Byte,
    val targetIntensity: x_2?,
    val actualIntensity: x_2?,
    val flameSensed: Byte?
) {

    /**
     * Unrecognised type or state codes become UNKNOWN; flameSensed is true only for a positive
     * signed byte, so 0 and raw values 0x80 and above give false.
     */
    fun toBurnerStatus() = BurnerStatus(
        index = index.toInt(),
        type = BurnerType.fromCode(burnerType) ?: BurnerType.UNKNOWN,
        state = BurnerState.fromCode(burnerState) ?: BurnerState.UNKNOWN,
        targetIntensity = targetIntensity?.toInt(),
        actualIntensity = actualIntensity?.toInt(),
        flameSensed = flameSensed?.let { it > 0 },
    )
}
