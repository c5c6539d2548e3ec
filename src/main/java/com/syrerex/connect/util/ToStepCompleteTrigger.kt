/*
 * Maps a cloud cook-program trigger to the app's step-completion trigger. Time-elapsed and ETA
 * triggers both become timers carrying their millisecond count. Probe temperature thresholds are
 * converted from milli-Celsius and must give a valid temperature, or the call throws
 * IllegalStateException. Any other trigger maps to Unknown.
 */
package com.syrerex.connect.util

import com.zensaro.sdk.cloud.models.CookProgram
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.models.step.Trigger
import core.shared.common.temperature.TemperatureConverter

val toStepCompleteTrigger: (CookProgram.Trigger) -> Trigger = { toTrigger ->
    when (toTrigger) {
        is CookProgram.Trigger.TimeElapsed -> Trigger.Timers(toTrigger.milliseconds)
        is CookProgram.Trigger.EtaElapsed -> Trigger.Timers(toTrigger.milliseconds)
        is CookProgram.Trigger.ProbeTempAbove -> toTrigger.milliCelsius
            .let { TemperatureConverter.convert(it.toFloat(), TemperatureUnit.MC) as? Temperature.Valid }
            .let { checkNotNull(it) { "received a `CookProgram.Trigger.ProbeTempAbove` with an invalid temperature: ${toTrigger.milliCelsius}\u02daMC" } }
            .let { Trigger.TemperatureAbove(it) }
        is CookProgram.Trigger.UserConfirmation -> Trigger.UserConfirmation
        else -> Trigger.Unknown
    }
}
