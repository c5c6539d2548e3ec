package com.syrerex.common.widgets.temperature

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 *	Shrinks the font size each time the laid out text overflows.
 */
private class TemperatureWidgetShrinkOnOverflow(
	private val fontSize: MutableState<Float>
): (TextLayoutResult) -> Unit {

	override fun invoke(textLayoutResult: TextLayoutResult) {
		// Each overflowing layout cuts the size by 10%, e.g. 20 to 18 to 16.2, with no lower
		// bound.
		if (textLayoutResult.hasVisualOverflow) {
			fontSize.value = fontSize.value * SHRINK_FACTOR
		}
	}

	private companion object {
		const val SHRINK_FACTOR = 0.90f
	}
}
