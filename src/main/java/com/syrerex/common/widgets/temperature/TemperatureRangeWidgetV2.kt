package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.theme.condensedFamily
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.toDisplayString

/**
 * A temperature range as "min-max" in [unit] at [textSize] in [textColor], then the degree sign and
 * unit letter at a third of the size in [unitColor]. A missing bound is left out; with neither
 * bound nothing is drawn. [onTextLayout] receives the layout of the bounds' text, so callers can
 * align its baseline with other texts.
 */
@Composable
fun TemperatureRangeWidgetV2(
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit,
    minTemperature: Temperature?,
    maxTemperature: Temperature?,
    unit: TemperatureUnit,
    textSize: TextUnit,
    textColor: Color = Color.Unspecified,
    unitColor: Color = textColor,
) {
    val bounds = listOfNotNull(minTemperature, maxTemperature)
    if (bounds.isEmpty()) return
    val contentColor = LocalContentColor.current
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Text(
            text = bounds.joinToString("-") { it.toDisplayString(unit) },
            style = TextStyle(
                color = if (textColor != Color.Unspecified) textColor else contentColor,
                fontSize = textSize,
                fontFamily = condensedBoldFamily,
            ),
            maxLines = 1,
            onTextLayout = onTextLayout,
        )
        Text(
            text = "\u00b0" + unit.symbol,
            style = TextStyle(
                color = if (unitColor != Color.Unspecified) unitColor else contentColor,
                fontSize = textSize / 3,
                fontFamily = condensedFamily,
            ),
            maxLines = 1,
        )
    }
}
