/*
 * Maps a TLV burner status record onto the BurnerStatus model.
 */
@file:JvmName("BurnerStatusKt")

package com.syrerex.sdk.cloud.models

import com.syrerex.model.BurnerState
import com.syrerex.model.BurnerStatus
import com.syrerex.model.BurnerType
import com.syrerex.sdk.tlvmodels.BurnerStatusTLV

fun BurnerStatusTLV.toBurnerStatus(): BurnerStatus {
    // The index is masked to 0..255, so -1 becomes 255. The locked and flameSensed flags are true
    // only for positive bytes, and stay null when absent.
    return BurnerStatus(
        index = index.toInt().and(0xFF),
        burnerType = BurnerType.fromCode(burnerType.toByte()),
        burnerState = BurnerState.fromCode(burnerState),
        targetIntensityIdealized = targetIntensity,
        actualIntensityIdealized = actualIntensity,
        locked = locked?.toByte()?.let { it > 0 },
        flameSensed = flameSensed?.toByte()?.let { it > 0 },
    )
}
