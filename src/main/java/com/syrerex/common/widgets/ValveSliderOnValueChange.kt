package com.syrerex.common.widgets

import androidx.compose.runtime.MutableIntState
import kotlin.math.roundToInt

/**
 * Handles value updates when the slider is dragged by the user.
 *
 * Rounds the float slider value to an integer, updates the internal state,
 * and calls the external [onValueChange] callback with the valve index and
 * the rounded integer value.
 *
 * This ensures valve values remain as integers.
 */
internal class ValveSliderOnValueChange(
    private val valueState: MutableIntState,
    private val onValueChange: (Int, Int) -> Unit,
    private val valveIndex: Int,
) : (Float) -> Unit {
    /**
     * Invoked with the updated slider value. Rounds it to an integer, updates the internal state,
     * and calls the external [onValueChange] callback with the valve index and the rounded integer value.
     */
    override fun invoke(value: Float) {
        // Update local valve value to rounded integer
        valueState.intValue = value.roundToInt()
        // Notify parent composable of the updated value and valve index
        onValueChange(valveIndex, value.roundToInt())
    }
}
