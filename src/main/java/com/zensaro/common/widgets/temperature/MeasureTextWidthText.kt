/*
 * Adapts a stored string and style into a composable with no arguments that renders them as a
 * single Material 3 Text.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

private class MeasureTextWidthText(private val text: String, private val style: TextStyle) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = text, style = style)
    }
}
