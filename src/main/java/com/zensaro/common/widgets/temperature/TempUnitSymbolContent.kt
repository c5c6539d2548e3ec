/*
 * Draws a degree sign followed by the temperature unit symbol in one row, with both aligned on
 * their text baselines. The symbol is shifted left by an amount computed from the Dp argument and
 * the stored width.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.model.TemperatureUnit

private class TempUnitSymbolContent(
    private val width: Float,
    private val modifier: Modifier,
    private val style: TextStyle,
    private val unit: TemperatureUnit,
    private val unitStyle: TextStyle,
) : @Composable (Dp) -> Unit {

    /**
     * padding works out to (offset + width) / 2. For an offset of 20.dp and a width of 10.dp it is
     * 20 - 5 = 15.dp, so the symbol moves 15.dp to the left.
     */
    @Composable
    override fun invoke(offset: Dp) {
        // Amount by which the unit symbol is pulled back towards the degree sign
        val padding = offset - ((offset - width.dp) / 2)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "\u00b0",
                modifier = Modifier.alignByBaseline(),
                style = style,
            )
            Text(
                text = unit.symbol,
                modifier = Modifier.alignByBaseline().offset(-padding, 0.dp),
                style = unitStyle,
            )
        }
    }
}
