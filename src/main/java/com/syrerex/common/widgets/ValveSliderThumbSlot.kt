package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

/**
 * Draws the draggable thumb of the slider.
 *
 * The thumb is shown as a colored bar whose appearance depends on whether
 * the valve value is greater than zero.
 *
 * This represents the user's current valve position.
 */
internal class ValveSliderThumbSlot(
    private val color: Color,
    private val valueState: MutableIntState,
) : @Composable (VerticalSliderState) -> Unit {
    /**
     * Called by the slider to render the draggable thumb of the valve slider.
     *
     * The thumb is shown as a colored bar whose appearance changes based on whether the current value is greater than zero.
     * This visually represents the valve's current position on the vertical slider track.
     */
    @Composable
    override fun invoke(sliderState: VerticalSliderState) {
        // Only whether the value is above zero reaches Thumb, so zero and negative values look the
        // same. Reading intValue here recomposes the thumb when the state changes.
        Thumb(
            color = color,
            isOn = valueState.intValue > 0,
        )
    }
}
