/*
 * Turns valve settings into burner requests, one per list entry, with each request's burner id
 * taken from the entry's position in the list.
 */
package com.syrerex.model

data class BurnerRequest(
    val burnerId: UByte,
    val targetIntensity: UByte,
    val burnerOn: Boolean,
    val lockIntensity: Boolean,
)

internal fun ValveData.toBurnerRequest(index: Int): BurnerRequest {
    /**
     * burnerOn is true only for a level above 0.
     */
    val level = targetIntensity
    return BurnerRequest(
        burnerId = index.toUByte(),
        targetIntensity = level.encodeStops(type.stopCount),
        burnerOn = level > 0,
        lockIntensity = locked,
    )
}

internal fun List<ValveData>.toBurnerRequests(): List<BurnerRequest> {
    return mapIndexed { index, valveData ->
        valveData.toBurnerRequest(index)
    }
}
