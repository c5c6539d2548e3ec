/*
 * Holds the minimum, maximum and starting burner intensity plus a step size for an intensity
 * slider, with hand-written equality, hashing and text form. createDefault gives ONE to TEN,
 * starting at FIVE, with step 1.
 */
package com.zensaro.common.widgets.slider

import com.zensaro.model.BurnerIntensity

class IntensitySliderSettings(
    val minLevel: BurnerIntensity,
    val maxLevel: BurnerIntensity,
    val initialLevel: BurnerIntensity,
    val stepLevel: Int
) {
    companion object {
        fun createDefault(): IntensitySliderSettings {
            return IntensitySliderSettings(
                BurnerIntensity.ONE,
                BurnerIntensity.TEN,
                BurnerIntensity.FIVE,
                1
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntensitySliderSettings) return false

        // The three levels are compared by reference identity and stepLevel by value. hashCode
        // folds the same four fields with multiplier 31, so equal instances hash alike.
        if (minLevel !== other.minLevel) return false
        if (maxLevel !== other.maxLevel) return false
        if (initialLevel !== other.initialLevel) return false
        if (stepLevel != other.stepLevel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = minLevel.hashCode()
        result = 31 * result + maxLevel.hashCode()
        result = 31 * result + initialLevel.hashCode()
        result = 31 * result + stepLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "IntensitySliderSettings(minLevel=$minLevel, maxLevel=$maxLevel, initialLevel=$initialLevel, stepLevel=$stepLevel)"
    }
}
