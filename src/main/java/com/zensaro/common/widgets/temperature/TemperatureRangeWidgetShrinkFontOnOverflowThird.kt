/*
 * Each time a text layout result reports visual overflow, the shared font size state is multiplied
 * by 0.9, e.g. 20 to 18 to 16.2. Anything that reads the state recomposes with the new value.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.text.TextLayoutResult

private class TemperatureRangeWidgetShrinkFontOnOverflowThird(
    private val fontSizeState: MutableFloatState,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.hasVisualOverflow) {
            fontSizeState.floatValue = fontSizeState.floatValue.times(0.9f)
        }
    }
}
