/*
 * Shows a probe's current temperature beside its target in one row, using one of two layouts.
 * ActiveProbeContent reads both font sizes from sensorHeightInfo, then either hands everything to
 * ActiveProbeContentForAppliance when isAppliance is true, or builds its own row. That own row
 * holds a TemperatureWidget plus a target widget picked by the target's type. There, the target
 * text is pushed down by an offset worked out from the typeface's font metrics at both sizes, and
 * every widget shares one scale state. Dimmed mode forces white text, and the appliance layout
 * also drops its gradients.
 */
package com.syrerex.common.dashboard

import android.graphics.Paint
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.Slate
import com.syrerex.common.widgets.temperature.FontsSubstitutionHelper
import com.syrerex.common.widgets.temperature.TemperatureWidget
import com.syrerex.common.widgets.temperature.TemperatureRangeWidget
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit
import kotlin.math.abs

/**
 * Gap placed between the current and target widgets in both layouts.
 */
private val spacing = 8.dp

@Composable
fun ActiveProbeContent(
    temperature: Temperature?,
    target: TemperatureTarget?,
    tempUnit: TemperatureUnit,
    isDimmed: Boolean,
    isActive: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    modifier: Modifier,
    isAppliance: Boolean = false,
) {
    // height holds the current-temperature font size and baseLine the target font size; both
    // change with isActive.
    val height = sensorHeightInfo.curTempFontSize(isActive)
    val baseLine = sensorHeightInfo.targetTempFontSize(isActive)
    if (isAppliance) {
        ActiveProbeContentForAppliance(
            modifier = modifier,
            isDimmed = isDimmed,
            temperature = temperature,
            target = target,
            temperatureUnit = tempUnit,
            activeColor = height,
            inactiveColor = baseLine)
    } else {
        // fontScale times density times the sp value gives pixels, for example 40sp at density
        // 2.75 and fontScale 1.0 gives 110px for Paint.textSize.
        val fontScale = LocalDensity.current.fontScale
        val density = LocalDensity.current.density
        val context = LocalContext.current
        // The typeface is loaded once and reused by both offset functions rather than on each
        // recomposition.
        val typeface = remember { FontsSubstitutionHelper.loadTypeface(context) }

        // Starts at 1.0; the same state object goes to every widget in the row, so a write by one
        // is seen by all.
        val sizeState = remember { mutableStateOf(1.0f) }

        // Vertical shift taken from the difference in font top between the two text sizes
        fun measureTextOffset(size1: TextUnit, size2: TextUnit): IntOffset {
            val paint = Paint()
            paint.typeface = typeface
            paint.textSize = fontScale * density * size1.value
            val size = paint.fontMetricsInt

            paint.textSize = size2.value * fontScale * density
            val lowsize = paint.fontMetricsInt
            // Example: tops of -60 and -30 give -30, divided by 3 is -10 (integer division
            // truncates), and abs makes a downward shift of 10px.
            val y = abs((size.top - lowsize.top) / 3);
            return IntOffset(0, y)
        }

        // Does the same calculation as measureTextOffset; used when the target is a single
        // Temperature.
        fun measureTextOffset1(size1: TextUnit, size2: TextUnit): IntOffset {
            val paint = Paint()
            paint.typeface = typeface
            paint.textSize = fontScale * density * size1.value
            val size = paint.fontMetricsInt

            paint.textSize = size2.value * fontScale * density
            val lowsize = paint.fontMetricsInt
            val y = abs((size.top - lowsize.top) / 3);
            return IntOffset(0, y)
        }

        Row(modifier) {
            val tempTextStyle = MaterialTheme.typography.displayLarge.copy(fontSize = height)
            // Dimmed overrides both theme colors with white.
            val tempTextColor = if (isDimmed) Color.White else MaterialTheme.colorScheme.onSurface
            val targetTextColor = if (isDimmed) Color.White else Slate
            TemperatureWidget(
                temperature = temperature,
                temperatureUnit = tempUnit,
                fontStyle = tempTextStyle.copy(color = tempTextColor),
                fontScale = sizeState,
                modifier = Modifier
            )
            Spacer(Modifier.width(spacing))

            // A null target, or any type other than these two, draws nothing after the spacer; the
            // offset lambdas run at placement, so Paint measuring happens then.
            when (target) {
                is Temperature -> TemperatureWidget(
                    temperature = target,
                    temperatureUnit = tempUnit,
                    fontStyle = MaterialTheme.typography.displayLarge.copy(color = targetTextColor, fontSize = baseLine),
                    fontScale = sizeState,
                    modifier = Modifier.offset { measureTextOffset1(height, baseLine) },
                    )
                is TemperatureRange -> TemperatureRangeWidget(
                    minTemperature = target.minTemperature,
                    maxTemperature = target.maxTemperature,
                    temperatureUnit = tempUnit,
                    fontStyle = MaterialTheme.typography.displayLarge.copy(color = targetTextColor, fontSize = baseLine),
                    fontScale = sizeState,
                    modifier = Modifier.offset { measureTextOffset(height, baseLine) },
                    )
                else -> {}
            }
        }
    }
}

/**
 * Appliance layout: the incoming TextUnits activeColor and inactiveColor are used as font sizes,
 * and the gradients default to ApplianceTheme colors.
 */
@Composable
fun ActiveProbeContentForAppliance(
    modifier: Modifier = Modifier,
    temperature: Temperature?,
    target: TemperatureTarget?,
    temperatureUnit: TemperatureUnit,
    activeColor: TextUnit,
    inactiveColor: TextUnit,
    isDimmed: Boolean,
    list: List<Color> = ApplianceTheme.colors.temperatureGradient,
    targetList: List<Color> = ApplianceTheme.colors.targetGradient,
) {
    // Both texts sit on one baseline
    Row(modifier) {
        // Takes up all the leftover width, so both texts end up at the row's end edge.
        Spacer(Modifier.weight(1f))
        // Dimmed mode swaps both theme text colors for white, matching the other layout.
        val tempTextColor = if (isDimmed) Color.White else ApplianceTheme.colors.temperatureText
        val targetTextColor = if (isDimmed) Color.White else ApplianceTheme.colors.targetText
        // showUnit is false here, so only the target widget may show a unit; an empty gradient
        // list is passed when dimmed.
        TemperatureWidgetV2(
            temperature = temperature,
            unit = temperatureUnit,
            fontSize = activeColor,
            modifier = Modifier.alignByBaseline(),
            color = tempTextColor,
            showUnit = false,
            gradientColors = if (isDimmed) emptyList() else list)
        Spacer(Modifier.width(spacing))
        // Only a single Temperature target is passed on; a range or null target sends null with
        // the label "-".
        TemperatureWidgetV2(
            temperature = if (target is Temperature) target else null,
            unit = temperatureUnit,
            fontSize = inactiveColor,
            modifier = Modifier.alignByBaseline(),
            color = targetTextColor,
            label = "-",
            gradientColors = if (isDimmed) emptyList() else targetList)
    }
}
