/*
 * Describes a fuel level in one of three ways: an exact percentage, unknown, or an approximate
 * band from the appliance controller.
 */
package com.syrerex.model

import com.syrerex.ApplianceController

sealed class FuelPercent {
    data class Known(val percentage: Int) : FuelPercent()
    object Unknown : FuelPercent()

    data class Approximate(val fuelLevel: ApplianceController.FuelLevel) : FuelPercent() {
        /**
         * Turns the band into a representative percentage. For example, FULL_TO_HALF gives 80 and
         * the UNKNOWN band gives 0.
         */
        fun getPercent(): Int {
            return when (fuelLevel) {
                ApplianceController.FuelLevel.FULL -> 100
                ApplianceController.FuelLevel.FULL_TO_HALF -> 80
                ApplianceController.FuelLevel.HALF_TO_QUARTER -> 40
                ApplianceController.FuelLevel.QUARTER_TO_LOW -> 20
                ApplianceController.FuelLevel.LOW -> 5
                ApplianceController.FuelLevel.UNKNOWN -> 0
            }
        }
    }
}
