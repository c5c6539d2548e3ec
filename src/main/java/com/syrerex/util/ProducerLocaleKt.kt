/*
 * Maps Fahrenheit to US and every other unit to METRIC, so this function never returns UK.
 */
package com.syrerex.util

import com.syrerex.model.TemperatureUnit

fun TemperatureUnit.toProducerLocale(): ProducerLocale {
    return if (this == TemperatureUnit.FAHRENHEIT) {
        ProducerLocale.US
    } else {
        ProducerLocale.METRIC
    }
}
