package com.syrerex.connect.models.device

/**
 * The fill of the pellet hopper, in the steps the grill reports. [Unknown] means no reading.
 */
sealed class FuelLevel {
    object Unknown : FuelLevel()
    object Full : FuelLevel()
    object FullToHalf : FuelLevel()
    object HalfToQuarter : FuelLevel()
    object QuarterToLow : FuelLevel()
    object Low : FuelLevel()
}
