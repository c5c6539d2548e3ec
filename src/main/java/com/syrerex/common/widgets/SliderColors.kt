/*
 * Holds enabled and disabled slider colors and picks one by state. thumbColor looks only at the
 * enabled flag, while thumbColorFor and trackColorFor also choose the active or inactive variant.
 * Equality and hashing cover all ten colors, so two instances built from the same colors compare
 * equal and hash alike.
 */
package com.syrerex.common.widgets

import androidx.compose.ui.graphics.Color

class SliderColors(
    private val enabledThumbColor: Color,
    private val enabledActiveTrackColor: Color,
    private val enabledActiveThumbColor: Color,
    private val enabledInactiveTrackColor: Color,
    private val enabledInactiveThumbColor: Color,
    private val disabledThumbColor: Color,
    private val disabledActiveTrackColor: Color,
    private val disabledActiveThumbColor: Color,
    private val disabledInactiveTrackColor: Color,
    private val disabledInactiveThumbColor: Color
) {

    /**
     * Uses the standalone thumb colors, which are separate from the active and inactive thumb
     * colors.
     */
    fun thumbColor(enabled: Boolean): Color {
        return if (enabled) enabledThumbColor else disabledThumbColor
    }

    /**
     * Enabled is checked first, then active; for example, enabled false with active true gives
     * disabledActiveThumbColor.
     */
    fun thumbColorFor(enabled: Boolean, active: Boolean): Color {
        return if (enabled) {
            if (active) enabledActiveThumbColor else enabledInactiveThumbColor
        } else {
            if (active) disabledActiveThumbColor else disabledInactiveThumbColor
        }
    }

    fun trackColorFor(enabled: Boolean, active: Boolean): Color {
        return if (enabled) {
            if (active) enabledActiveTrackColor else enabledInactiveTrackColor
        } else {
            if (active) disabledActiveTrackColor else disabledInactiveTrackColor
        }
    }

    /**
     * Compares field by field and stops at the first mismatch; any color added to the class must
     * appear both here and in hashCode so that equal instances keep hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SliderColors) return false
        if (enabledThumbColor != other.enabledThumbColor) return false
        if (enabledActiveTrackColor != other.enabledActiveTrackColor) return false
        if (enabledActiveThumbColor != other.enabledActiveThumbColor) return false
        if (enabledInactiveTrackColor != other.enabledInactiveTrackColor) return false
        if (enabledInactiveThumbColor != other.enabledInactiveThumbColor) return false
        if (disabledThumbColor != other.disabledThumbColor) return false
        if (disabledActiveTrackColor != other.disabledActiveTrackColor) return false
        if (disabledActiveThumbColor != other.disabledActiveThumbColor) return false
        if (disabledInactiveTrackColor != other.disabledInactiveTrackColor) return false
        if (disabledInactiveThumbColor != other.disabledInactiveThumbColor) return false
        return true
    }

    /**
     * Folds in each color's hash in the same order as equals, multiplying the running value by 31
     * before adding the next; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = enabledThumbColor.hashCode()
        result = 31 * result + enabledActiveTrackColor.hashCode()
        result = 31 * result + enabledActiveThumbColor.hashCode()
        result = 31 * result + enabledInactiveTrackColor.hashCode()
        result = 31 * result + enabledInactiveThumbColor.hashCode()
        result = 31 * result + disabledThumbColor.hashCode()
        result = 31 * result + disabledActiveTrackColor.hashCode()
        result = 31 * result + disabledActiveThumbColor.hashCode()
        result = 31 * result + disabledInactiveTrackColor.hashCode()
        result = 31 * result + disabledInactiveThumbColor.hashCode()
        return result
    }
}
