/*
 * On each text layout with visual overflow, the shared float state is scaled to 90 percent, so 10
 * becomes 9. Layouts that fit leave it unchanged.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.text.TextLayoutResult

private class TemperatureWidgetShrinkFontOnOverflowFourth(
    private val valueState: MutableFloatState,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.hasVisualOverflow) {
            valueState.floatValue *= 0.9f
        }
    }
}
