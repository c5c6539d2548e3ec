/*
 * Sets the accessibility content description to one of two prepared strings, chosen by the
 * temperature unit.
 */
package com.syrerex.common.widgets.temperature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.syrerex.model.TemperatureUnit

private class TemperatureWidgetContentDescription(
	private val unit: TemperatureUnit,
	private val celsius: String,
	private val fahrenheit: String
): (SemanticsPropertyReceiver) -> Unit {

	override fun invoke(semantics: SemanticsPropertyReceiver) {
		// Because this when is an expression, it must cover every TemperatureUnit value.
		semantics.contentDescription = when (unit) {
			TemperatureUnit.CELSIUS -> celsius
			TemperatureUnit.FAHRENHEIT -> fahrenheit
		}
	}
}
