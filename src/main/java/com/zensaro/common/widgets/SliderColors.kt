/*
 * Holds ten slider colours and returns one according to the enabled and active flags. The colours
 * can only be read through the three lookup methods. Equality and hashing are value based, so two
 * instances built from the same colours compare equal.
 */
package com.zensaro.common.widgets

import androidx.compose.ui.graphics.Color

class SliderColors(
    private val tickEnabled: Color,
    private val trackEnabledActive: Color,
    private val thumbEnabledActive: Color,
    private val trackEnabledInactive: Color,
    private val thumbEnabledInactive: Color,
    private val tickDisabled: Color,
    private val trackDisabledActive: Color,
    private val thumbDisabledActive: Color,
    private val trackDisabledInactive: Color,
    private val thumbDisabledInactive: Color
) {
    /**
     * Ticks have no active or inactive variant, so only the enabled flag matters here.
     */
    fun tickColor(enabled: Boolean): Color = if (enabled) tickEnabled else tickDisabled

    /**
     * The enabled flag is checked first and the active flag second; for example, enabled false and
     * active true gives thumbDisabledActive.
     */
    fun thumbColor(enabled: Boolean, active: Boolean): Color =
        when {
            enabled ->
                if (active)
                    thumbEnabledActive
                else
                    thumbEnabledInactive
            else ->
                if (active)
                    thumbDisabledActive
                else
                    thumbDisabledInactive
        }

    /**
     * Uses the same two-step choice as thumbColor, but over the four track colours.
     */
    fun trackColor(enabled: Boolean, active: Boolean): Color =
        when {
            enabled ->
                if (active)
                    trackEnabledActive
                else
                    trackEnabledInactive
            else ->
                if (active)
                    trackDisabledActive
                else
                    trackDisabledInactive
        }

    /**
     * Two instances are equal only when all ten colours match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass is never equal to an instance of
        // this base class.
        if (other == null || this::class != other::class) return false

        other as SliderColors

        if (tickEnabled != other.tickEnabled) return false
        if (trackEnabledActive != other.trackEnabledActive) return false
        if (thumbEnabledActive != other.thumbEnabledActive) return false
        if (trackEnabledInactive != other.trackEnabledInactive) return false
        if (thumbEnabledInactive != other.thumbEnabledInactive) return false
        if (tickDisabled != other.tickDisabled) return false
        if (trackDisabledActive != other.trackDisabledActive) return false
        if (thumbDisabledActive != other.thumbDisabledActive) return false
        if (trackDisabledInactive != other.trackDisabledInactive) return false
        if (thumbDisabledInactive != other.thumbDisabledInactive) return false

        return true
    }

    /**
     * Combines all ten colours in the same order as equals, multiplying by 31 at each step, so
     * equal instances get equal hashes. Any new colour field must be added here and in equals.
     */
    override fun hashCode(): Int {
        var result = tickEnabled.hashCode()
        result = 31 * result + trackEnabledActive.hashCode()
        result = 31 * result + thumbEnabledActive.hashCode()
        result = 31 * result + trackEnabledInactive.hashCode()
        result = 31 * result + thumbEnabledInactive.hashCode()
        result = 31 * result + tickDisabled.hashCode()
        result = 31 * result + trackDisabledActive.hashCode()
        result = 31 * result + thumbDisabledActive.hashCode()
        result = 31 * result + trackDisabledInactive.hashCode()
        result = 31 * result + thumbDisabledInactive.hashCode()
        return result
    }
}
