/*
 * Fuel level as either a known integer percentage or Unknown.
 */
package com.zensaro.model

sealed class FuelPercent {
    data class Known(val percentage: Int) : FuelPercent()
    object Unknown : FuelPercent()
}
