/*
 * Unwraps a FuelPercent to its percentage, giving null for Unknown.
 */
package com.zensaro.model

fun FuelPercent.toPercentage(): Int? {
    return when(this) {
        is FuelPercent.Known -> percentage
        FuelPercent.Unknown -> null
    }
}
