package com.syrerex.common.widgets.temperature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.theme.condensedFamily
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.toDisplayString

/** The degree sign drawn after the value. */
private const val DEGREE = "\u00b0"

/**
 * One temperature in [unit] at [fontSize]: the whole degrees, then the degree sign and the unit
 * letter at a third of the size when [showUnit]. A null temperature shows [label] instead (nothing
 * when it is null too). A non-empty [gradientColors] paints the text top to bottom with those
 * colors instead of [color]; a disabled widget is drawn at half opacity.
 */
@Composable
fun TemperatureWidgetV2(
    temperature: Temperature?,
    unit: TemperatureUnit,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    showUnit: Boolean = true,
    label: String? = null,
    gradientColors: List<Color> = emptyList(),
    enabled: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val textColor = if (color != Color.Unspecified) color else LocalContentColor.current
    val baseStyle = if (gradientColors.size > 1) {
        TextStyle(brush = Brush.verticalGradient(gradientColors))
    } else {
        TextStyle(color = gradientColors.firstOrNull() ?: textColor)
    }
    val valueText = temperature?.toDisplayString(unit) ?: label ?: ""
    Row(
        modifier = modifier.alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = valueText,
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            style = baseStyle.merge(TextStyle(fontSize = fontSize, fontFamily = condensedBoldFamily)),
            maxLines = 1,
            onTextLayout = onTextLayout,
        )
        if (showUnit && temperature != null) {
            Text(
                text = DEGREE + unit.symbol,
                style = baseStyle.merge(TextStyle(fontSize = fontSize / 3, fontFamily = condensedFamily)),
                maxLines = 1,
            )
        }
    }
}

/** 300 °F at 100 sp, as the preview shows it. */
@Composable
internal fun TemperatureWidgetV2PreviewContent() {
    Surface {
        TemperatureWidgetV2(Temperature.fromFahrenheit(300), TemperatureUnit.FAHRENHEIT, 100.sp)
    }
}

/**
 * A temperature range as "min-max" in [unit] at [textSize], then the degree sign and unit letter
 * at a third of the size, in [tokenTextColor]. [tokenBackgroundColor], when given, fills a
 * [width]-wide bar between the bounds' text and the unit, [spacing] away from each.
 */
@Composable
fun TemperatureRangeWidget(
    modifier: Modifier,
    minTemperature: Temperature,
    maxTemperature: Temperature,
    unit: TemperatureUnit,
    textSize: TextUnit = 26.sp,
    tokenTextColor: Color = Color.Unspecified,
    tokenBackgroundColor: Color = Color.Unspecified,
    width: Dp = Dp.Unspecified,
    spacing: Dp = Dp.Unspecified,
) {
    val textColor = if (tokenTextColor != Color.Unspecified) tokenTextColor else LocalContentColor.current
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Text(
            text = minTemperature.toDisplayString(unit) + "-" + maxTemperature.toDisplayString(unit),
            style = TextStyle(color = textColor, fontSize = textSize, fontFamily = condensedBoldFamily),
            maxLines = 1,
        )
        if (tokenBackgroundColor != Color.Unspecified && width != Dp.Unspecified) {
            val gap = if (spacing != Dp.Unspecified) spacing else 0.dp
            Spacer(
                Modifier
                    .padding(horizontal = gap)
                    .size(width, 2.dp)
                    .background(tokenBackgroundColor),
            )
        }
        Text(
            text = DEGREE + unit.symbol,
            style = TextStyle(color = textColor, fontSize = textSize / 3, fontFamily = condensedFamily),
            maxLines = 1,
        )
    }
}
