/*
 * Gives a semantics node the content description that matches the temperature unit, choosing one
 * of the two stored strings.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.syrerex.model.TemperatureUnit

private class TemperatureRangeWidgetSetUnitDescription(
    private val unit: TemperatureUnit,
    private val celsiusDescription: String,
    private val fahrenheitDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // This when is an expression with no else branch, so adding a TemperatureUnit value stops
        // compilation until that value gets its own branch.
        val description = when (unit) {
            TemperatureUnit.CELSIUS -> celsiusDescription
            TemperatureUnit.FAHRENHEIT -> fahrenheitDescription
        }
        semantics.contentDescription = description
    }
}
