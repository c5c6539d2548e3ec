package com.syrerex.common.widgets

import androidx.compose.runtime.Composable

/**
 * Draws the vertical track tick marks behind the slider.
 *
 * The track visually represents the range of valve values
 * and applies the correct spacing, padding, and tick sizes
 * from [ValveSliderParams].
 */
internal class ValveSliderTrackSlot(
    private val fraction: Float,
    private val params: ValveSliderParams,
) : @Composable (VerticalSliderState) -> Unit {
    /**
     * Called by the slider to render the vertical tick marks behind the thumb.
     *
     * The track represents the range of valve values and visually shows tick positions based on spacing, padding, and size parameters.
     */
    @Composable
    override fun invoke(sliderState: VerticalSliderState) {
        // Argument names differ on the two sides: valveIconSize feeds trackSize, tickWidth feeds
        // tickHeight and segmentsBetweenTicks feeds spacing. fraction is fixed when this slot is
        // created.
        Track(
            sliderState = sliderState,
            fraction = fraction,
            padding = params.trackPadding,
            trackSize = params.valveIconSize,
            tickHeight = params.tickWidth,
            spacing = params.segmentsBetweenTicks,
        )
    }
}
