/*
 * Sets the receiving semantics node's content description to the stored text, which accessibility
 * services then announce for that node.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class TemperatureRangeWidgetSetSemanticsText(
    private val text: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
    }
}
