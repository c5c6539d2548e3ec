/*
 * Draws a probe's current temperature and, after a 4dp gap, its target as either one temperature
 * or a min–max range. Font sizes come from the tile's height info and depend on whether the probe
 * is active. All widgets receive the same remembered heightRatio state. Each target widget is
 * shifted down by a pixel offset derived from the font metrics of both sizes. The previews at the
 * end render the composable with a Fahrenheit reading and no target.
 */
package com.zensaro.common.dashboard

import android.graphics.Paint

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.AppTheme
import com.zensaro.common.theme.TargetTempTextColor
import com.zensaro.common.widgets.temperature.FontsSubstitutionHelper
import com.zensaro.common.widgets.temperature.TemperatureRangeWidget
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureTarget
import com.zensaro.model.TemperatureUnit

import kotlin.math.abs

@Composable
fun ActiveProbeContent(
    temperature: Temperature?,
    target: TemperatureTarget?,
    tempUnit: TemperatureUnit,
    isActive: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    modifier: Modifier
) {
    // Both sizes are TextUnits; their bare .value numbers are scaled to pixels inside the offset
    // lambdas below.
    val curTempFontSize = sensorHeightInfo.getCurTempFontSize(isActive)
    val targetTempFontSize = sensorHeightInfo.getTargetTempFontSize(isActive)

    // Read here so the offset lambdas can turn font sizes into pixels without touching composition
    // locals.
    val density = LocalDensity.current.density
    val fontScale = LocalDensity.current.fontScale

    val context = LocalContext.current
    // Without remember, the typeface would be looked up on every recomposition. With no keys, it
    // is not fetched again if the context changes.
    val typeface = remember { FontsSubstitutionHelper.getFontSpecificTypeface(context) }

    // One state object, starting at 1f, shared by the current and target widgets so both see the
    // same value.
    val heightRatio = remember { mutableStateOf(1f) }

    Row(modifier = modifier) {

        // Copies the theme style and replaces only the font size.
        val currentTempStyle = MaterialTheme.typography.d().copy(fontSize = curTempFontSize)

        TemperatureWidget(
            value = temperature,
            unit = tempUnit,
            textStyle = currentTempStyle,
            heightRatio = heightRatio,
            modifier = Modifier
        )

        Spacer(modifier = Modifier.width(4.dp))

        // A null target, or any TemperatureTarget that is neither subtype, draws nothing after the
        // spacer.
        when (target) {
            is Temperature -> {
                TemperatureWidget(
                    value = target,
                    unit = tempUnit,
                    textStyle = MaterialTheme.typography.d().copy(
                        color = TargetTempTextColor,
                        fontSize = targetTempFontSize
                    ),
                    heightRatio = heightRatio,
                    // Offsets the target by a third of the difference between the font tops of both sizes
                    modifier = Modifier.offset {
                        // The lambda runs at placement, so a new Paint is built each time. The
                        // same Paint is measured twice by changing textSize between reads, and
                        // each fontMetricsInt read returns its own snapshot.
                        val paint = Paint()
                        paint.typeface = typeface
                        // Converts sp to px: for example, 40 sp at density 2.75 and font scale 1.0
                        // gives 110 px.
                        paint.textSize = fontScale * density * curTempFontSize.value
                        val currentTempFontMetrics = paint.fontMetricsInt
                        paint.textSize = targetTempFontSize.value * fontScale * density
                        val targetTempFontMetrics = paint.fontMetricsInt
                        // top is negative and its magnitude grows with text size. If the current
                        // top is -120 px and the target top is -60 px, the difference is -60, /3
                        // gives -20, and abs makes it 20, shifting the target 20 px down. Integer
                        // division truncates before abs.
                        IntOffset(0, abs((currentTempFontMetrics.top - targetTempFontMetrics.top) / 3))
                    }
                )
            }

            is TemperatureRange -> {
                // Uses the same offset arithmetic as the single target, with the range's min and
                // max passed separately.
                TemperatureRangeWidget(
                    minTemperature = target.minTemperature,
                    maxTemperature = target.maxTemperature,
                    unit = tempUnit,
                    textStyle = MaterialTheme.typography.d().copy(
                        color = TargetTempTextColor,
                        fontSize = targetTempFontSize
                    ),
                    heightRatio = heightRatio,
                    // Offsets the target by a third of the difference between the font tops of both sizes
                    modifier = Modifier.offset {
                        val paint = Paint()
                        paint.typeface = typeface
                        paint.textSize = fontScale * density * curTempFontSize.value
                        val currentTempFontMetrics = paint.fontMetricsInt
                        paint.textSize = targetTempFontSize.value * fontScale * density
                        val targetTempFontMetrics = paint.fontMetricsInt
                        IntOffset(0, abs((currentTempFontMetrics.top - targetTempFontMetrics.top) / 3))
                    }
                )
            }

            else -> {
            }
        }

    }
}

/**
 * Light theme, phone height info, active probe, 30.5 °F and no target, at 60% width and 120dp
 * height.
 */
@Preview
@Composable
fun CurrentTargetTempWidgetLightPreview() {
    AppTheme(
        darkTheme = false
    ) {
        val temperature = Temperature.Fahrenheit(30.5)
        ActiveProbeContent(
            temperature = temperature,
            target = null,
            tempUnit = TemperatureUnit.Fahrenheit,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(120.dp),
            isActive = true,
            sensorHeightInfo = SensorTileHelper.getHeightInfo(isTablet = false),
        )
    }
}

/**
 * Same arguments as the light preview, rendered in the dark theme.
 */
@Preview
@Composable
fun CurrentTargetTempWidgetDarkPreview() {
    AppTheme(
        darkTheme = true
    ) {
        val temperature = Temperature.Fahrenheit(30.5)
        ActiveProbeContent(
            temperature = temperature,
            target = null,
            tempUnit = TemperatureUnit.Fahrenheit,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(120.dp),
            isActive = true,
            sensorHeightInfo = SensorTileHelper.getHeightInfo(isTablet = false),
        )
    }
}

/**
 * Passes exactly the light preview's arguments, so nothing in this code sets a landscape size.
 */
@Composable
@Preview
fun ActiveTargetTempLandscapePreview() {
    AppTheme(
        darkTheme = false
    ) {
        val temperature = Temperature.Fahrenheit(30.5)
        ActiveProbeContent(
            temperature = temperature,
            target = null,
            tempUnit = TemperatureUnit.Fahrenheit,
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(120.dp),
            isActive = true,
            sensorHeightInfo = SensorTileHelper.getHeightInfo(isTablet = false),
        )
    }
}
