package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.model.CookProgram
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.cookengine.SimpleDescription
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Probe temperature target of a cook step: a scalar bound ([Above], [Below]) or a range
 * ([InsideRange], [OutsideRange]).
 */
@Serializable
sealed class TemperatureTargetStep : SimpleDescription {
    /**
     * The JSON key is "minimum", not the property name, so renaming the property leaves the wire
     * format unchanged.
     */
    @Serializable
    data class Above(@SerialName("minimum") val minCelsius: Double) : TemperatureTargetStep()

    /**
     * The JSON key is "maximum", not the property name.
     */
    @Serializable
    data class Below(@SerialName("maximum") val maxCelsius: Double) : TemperatureTargetStep()

    /**
     * The property names are the JSON keys here, so renaming a field changes the serialized form.
     */
    @Serializable
    data class InsideRange(val floorCelsius: Double, val ceilingCelsius: Double) : TemperatureTargetStep()

    @Serializable
    data class OutsideRange(val lowCelsius: Double, val highCelsius: Double) : TemperatureTargetStep()

    /**
     * Trigger bound in Celsius, or null if the target is a range (no scalar bound).
     */
    val boundCelsius: Double?
        get() = when (this) {
            is Above -> minCelsius
            is Below -> maxCelsius
            else -> null
        }

    /**
     * True while [value] (°C) does not yet meet the target; for an inside-range that means outside
     * it, for an outside-range inside it.
     */
    fun isNotSatisfiedBy(value: Double): Boolean = when (this) {
        is Below -> value >= maxCelsius
        is Above -> value <= minCelsius
        is InsideRange -> value !in floorCelsius..ceilingCelsius
        is OutsideRange -> value in lowCelsius..highCelsius
    }

    /** True for range targets. */
    val isRange: Boolean get() = this is InsideRange || this is OutsideRange

    /**
     * Temperature to clamp [probeTemp] to: the scalar bound, or the range bound the probe has
     * passed, or null when the probe lies between a range's bounds.
     */
    fun clampProbeTemp(probeTemp: Temperature): Temperature? = when (this) {
        is Above -> Temperature.fromCelsius(minCelsius)
        is Below -> Temperature.fromCelsius(maxCelsius)
        is InsideRange -> when {
            // Equality with a bound returns null. With a range of 60..70, a probe at 55 clamps to
            // 60 and one at 75 clamps to 70.
            probeTemp.celsius < floorCelsius -> Temperature.fromCelsius(floorCelsius)
            probeTemp.celsius > ceilingCelsius -> Temperature.fromCelsius(ceilingCelsius)
            else -> null // already inside
        }
        is OutsideRange -> when {
            // With a range of 60..70, a probe at 75 clamps to 70, one at 50 clamps to 60, and one
            // at 65 gives null.
            probeTemp.celsius > highCelsius -> Temperature.fromCelsius(highCelsius)
            probeTemp.celsius < lowCelsius -> Temperature.fromCelsius(lowCelsius)
            else -> null // between the bounds
        }
    }

    /** Trigger at the probe's own temperature for an inside-range, or null while the probe is inside it. */
    fun InsideRange.insideRangeTrigger(probeTemp: Temperature): CookProgram.Trigger? = when {
        // The trigger carries the probe's current reading, not the bound.
        probeTemp.celsius < floorCelsius -> CookProgram.Trigger.ProbeTempBelow(probeTemp.milliCelsius)
        probeTemp.celsius > ceilingCelsius -> CookProgram.Trigger.ProbeTempAbove(probeTemp.milliCelsius)
        else -> null
    }

    /** Trigger at the probe's own temperature for an outside-range, or null if neither comparison holds. */
    fun OutsideRange.outsideRangeTrigger(probeTemp: Temperature): CookProgram.Trigger? = when {
        // The low check runs first. With 60..70, a probe at 65 gives ProbeTempBelow and one at 50
        // gives ProbeTempAbove. The result is null only when low >= high.
        probeTemp.celsius > lowCelsius -> CookProgram.Trigger.ProbeTempBelow(probeTemp.milliCelsius)
        probeTemp.celsius < highCelsius -> CookProgram.Trigger.ProbeTempAbove(probeTemp.milliCelsius)
        else -> null
    }

    /**
     * Lowers this target to a cloud trigger. Scalar bounds map directly; ranges depend on [probeTemp].
     */
    fun toTrigger(probeTemp: Temperature): CookProgram.Trigger? = when (this) {
        is Above -> CookProgram.Trigger.ProbeTempBelow(Temperature.fromCelsius(minCelsius).milliCelsius)
        is Below -> CookProgram.Trigger.ProbeTempAbove(Temperature.fromCelsius(maxCelsius).milliCelsius)
        is InsideRange -> insideRangeTrigger(probeTemp)
        is OutsideRange -> outsideRangeTrigger(probeTemp)
    }
}
