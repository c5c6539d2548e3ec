/*
 * Draws a temperature target with a widget picked by its type. A single Temperature goes to
 * TemperatureWidgetV2, and a TemperatureRange goes to TemperatureRangeWidget with its min and max.
 * Null or any other target goes to TemperatureWidgetV2 with a null value. Every branch wraps its
 * content size and uses the same text size and label colour.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.olive
import com.syrerex.common.widgets.temperature.TemperatureRangeWidget
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit

@Composable
internal fun TargetTemperature(
    temperatureTarget: TemperatureTarget?,
    unit: TemperatureUnit,
    textSize: TextUnit = 26.sp,
    labelColor: Color = olive,
) {
    // In the range branch, labelColor serves as both the token text and the token background, with
    // 12 dp token width and 2 dp spacing.
    when (temperatureTarget) {
        is Temperature -> TemperatureWidgetV2(
            temperatureTarget,
            unit,
            textSize,
            Modifier.wrapContentSize(),
            labelColor,
        )

        is TemperatureRange -> TemperatureRangeWidget(
            modifier = Modifier.wrapContentSize(),
            minTemperature = temperatureTarget.minTemperature,
            maxTemperature = temperatureTarget.maxTemperature,
            unit = unit,
            textSize = textSize,
            tokenTextColor = labelColor,
            tokenBackgroundColor = labelColor,
            width = 12.dp,
            spacing = 2.dp,
        )

        else -> TemperatureWidgetV2(
            null,
            unit,
            textSize,
            Modifier.wrapContentSize(),
            labelColor,
        )
    }
}
