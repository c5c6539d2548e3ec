/*
 * Closed set of conditions a step can wait on: a temperature threshold, timers, user confirmation,
 * or an unrecognised kind.
 */
package com.syrerex.connect.models.step

import com.syrerex.connect.models.Temperature

import java.io.Serializable

sealed class Trigger : Serializable {
    data class TemperatureAbove(val targetTemperature: Temperature.Valid) : Trigger() {
        /**
         * Any non-Valid reading gives false; otherwise the target is met at or above it, e.g.
         * target 60 °C with a reading of 60 °C gives true.
         */
        fun isComplete(temperature: Temperature): Boolean =
            (temperature as? Temperature.Valid)?.let {
                targetTemperature.celsius <= it.celsius
            } ?: false
    }

    data class Timers(val initialTimer: Int, val extendedTimer: Int = 0) : Trigger() {
        /**
         * Only initialTimer is checked; extendedTimer has no effect on completion.
         */
        fun isComplete() = initialTimer == 0
    }

    object UserConfirmation : Trigger()

    object Unknown : Trigger()
}
