/*
 * Treats battery levels below 10 as low, so exactly 10 is not low.
 */
package com.syrerex.util

object PortableHelper {
    fun isLowBattery(batteryLevel: Int): Boolean {
        return batteryLevel < 10
    }
}
