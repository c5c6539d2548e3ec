/*
 * Adapts a composable that takes a Dp into a composable with no arguments, calling it with the
 * stored Float width read as dp.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class MeasureTextWidthContentPlaceable(
    private val content: @Composable (Dp) -> Unit,
    private val textWidth: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content(textWidth.dp)
    }
}
