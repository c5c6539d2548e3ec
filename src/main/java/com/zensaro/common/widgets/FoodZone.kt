/*
 * Draws a heat-zone image with a row of numbered dials below it in Jetpack Compose. FoodZone picks
 * the image from the cook mode and, for INDIRECT, from the rounded temperature. The paired layouts
 * stack that image over either BurnersView, which follows live burner states, or ValvesView, which
 * works out the lit dials from the cook mode and temperature. Both rows draw each dial with Valve
 * on a square Canvas. Two private band lookups throw for readings outside their ranges, so
 * out-of-band input fails during composition.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.DARK_MODE_FOREGROUND
import com.zensaro.common.theme.DeviceTheme
import com.zensaro.common.theme.OFF_COLOR
import com.zensaro.common.theme.ON_COLOR
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.ui.R
import com.zensaro.cook.Burners
import com.zensaro.model.BurnerState
import com.zensaro.model.BurnerStatus
import com.zensaro.model.BurnerType
import com.zensaro.model.CookMode
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

import kotlin.math.roundToInt

/**
 * Stacks the unlabelled heat image above live burner dials and shifts the whole column by widthPx
 * and heightPx through offsetXPx and offsetYPx. width is the fixed gap that BurnersView places
 * around each dial.
 */
@Composable
fun FoodZoneAndBurners(
    cookMode: CookMode,
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    burners: Burners,
    widthPx: Int,
    heightPx: Int,
    width: Dp,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.offsetXPx(widthPx).offsetYPx(heightPx), horizontalAlignment = Alignment.CenterHorizontally) {
        FoodZone(cookMode = cookMode, temperature = temperature, temperatureUnit = temperatureUnit, modifier = Modifier.fillMaxWidth(), isLabelled = false)
        // Place burners view *below* the image area.
        BurnersView(burners = burners, width = width, modifier= Modifier.fillMaxWidth())
    }
}

@Composable
fun FoodZoneAndBurners(
    cookMode: CookMode,
    temperature: Temperature?,
    temperatureUnit: TemperatureUnit,
    burners: Burners,
    width: Dp,
    modifier: Modifier
) {
    // Delegates with both pixel offsets at zero, so the column stays where its modifier places it.
    FoodZoneAndBurners(
        cookMode = cookMode,
        temperature = temperature,
        temperatureUnit = temperatureUnit,
        burners = burners,
        widthPx = 0,
        heightPx = 0,
        width = width,
        modifier = modifier
    )
}


/**
 * Shows the labelled heat image over dials whose state comes from the cook mode and temperature,
 * not from burner states. index is passed through as the dial count.
 */
@Composable
fun FoodZoneAndValves(cookMode: CookMode,
                      temperature: Temperature?,
                      temperatureUnit: TemperatureUnit,
                      index: Int,
                      width: Dp,
                      modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        FoodZone(cookMode = cookMode, temperature = temperature, temperatureUnit = temperatureUnit, modifier = Modifier.fillMaxWidth(), isLabelled = true)
        ValvesView(cookMode = cookMode, temperature = temperature, numValves = index, valveWidth = width, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Gap between dials and between the two rows, used only by the previews below.
 */
private val spacing = 25.dp

/**
 * Lays out one equally weighted dial for each burner whose isIrValve() is false, with a
 * fixed-width spacer before the first dial and after every dial, so five such burners get six
 * spacers. Dials are labelled index + 1 and lit only when the state is ON. Filtered-out burners
 * leave no gap, so the labels can skip numbers.
 */
@Composable
fun BurnersView(burners: Burners, width: Dp, modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        Spacer(Modifier.width(width))
        for (status in burners.value) {
            if (status.burnerType.isIrValve() == false) {
                Valve(status.index + 1, status.burnerState == BurnerState.ON, Modifier.weight(1f))
                Spacer(Modifier.width(width))
            }
        }
    }
}


/**
 * GRILL lights every dial and INDIRECT lights the ones burnerIndicesForTemperature picks, or none
 * when temperature is null. Every other mode composes nothing here.
 */
@Composable
fun ValvesView(cookMode: CookMode, temperature: Temperature?, numValves: Int, valveWidth: Dp, modifier: Modifier) {

    // Based on this mode, enable a subset of burners
    when (cookMode) {
        CookMode.GRILL -> ValvesView(
            numValves = numValves,
            burnersToEnable = (0..<numValves).toList(),
            valveWidth = valveWidth,
            modifier = modifier
        )

        CookMode.INDIRECT -> ValvesView(
            numValves = numValves,
            burnersToEnable = temperature?.let { burnerIndicesForTemperature(it, numValves) } ?: emptyList(),
            valveWidth = valveWidth,
            modifier = modifier
        )

        else -> {}
    }
}

/**
 * Draws numValves dials numbered from 1 and lights those whose zero-based position is in
 * burnersToEnable. Duplicate or out-of-range entries in that list only take part in the membership
 * test.
 */
@Composable
private fun ValvesView(
    numValves: Int,
    burnersToEnable: List<Int>,
    valveWidth: Dp,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Half-weight spacers on both ends keep the valves centred
        Spacer(Modifier.weight(.5f))

        (0..<numValves).forEach { i ->
            if (i != 0) {
                // Fixed gaps go only between dials, so n dials get n - 1 gaps. With zero dials
                // only the two half-weight spacers remain.
                Spacer(Modifier.width(valveWidth))
            }
            Valve(
                index = i + 1,  // Display as 1-indexed
                isOn = i in burnersToEnable,
                modifier = Modifier.weight(1f)
            )
        }


        Spacer(Modifier.weight(.5f))
    }
}

@Composable
fun Valve(index: Int, isOn: Boolean, modifier: Modifier) {
    // The measurer is kept across recompositions and handed to drawText below.
    val tm = rememberTextMeasurer()
    val density = LocalDensity.current
    // aspectRatio(1f) makes the canvas square, so the radii taken from width and from height below
    // agree.
    Canvas(modifier = modifier.aspectRatio(1f)) {
        val cx = size.width / 2
        val cy = size.height / 2

        if (isOn) {

            // Glow ring
            val ringRadius = size.width / 2
            // Red fades to transparent over half the width, so the glow reaches the canvas edge.
            val ringBrush = Brush.radialGradient(
                colors = listOf(
                    Color(0xFFEC1C02),
                    Color.Transparent,
                ), center = Offset(cx, cy), radius = ringRadius
            )
            drawOval(
                brush = ringBrush,
                topLeft = Offset(cx - ringRadius, cy - ringRadius),
                size = Size(ringRadius * 2, ringRadius * 2)
            )

            // Flame glow below the ring centre
            val flameWidth = size.width * 0.56f
            val flameHeight = 0.7f * flameWidth
            // The flame centre sits 0.7 × 0.56 = 0.392 canvas widths below the middle. On a 100 px
            // dial that is about 39 px down, with an oval radius of 56 px.
            val fCenterY = cy + flameHeight
            val flameBrush = Brush.radialGradient(
                0f to Color(0x52CD0707),
                0.34f to Color(0x52FF5B28),
                1f to Color.Transparent,
                center = Offset(cx, fCenterY), radius = flameWidth
            )
            drawOval(
                brush = flameBrush,
                topLeft = Offset(
                    cx - flameWidth,
                    fCenterY - flameWidth
                ),
                size = Size(flameWidth * 2, flameWidth * 2)
            )
        }

        // Circle/Valve
        val valveRadius = size.height * .45f
        // The label position uses fixed fractions of valveRadius, not the measured text size. At
        // 100 px height, valveRadius is 45 and the disc radius is 33.75, and the text's top-left
        // lands 10.8 px left of centre and 29.25 px above it, so wider labels extend further
        // right.
        val x = cx - valveRadius * .24f
        val y = cy - valveRadius * .65f
        val numberOffset = Offset(x, y)
        // The font size in sp equals valveRadius in pixels, so the label scales with the dial.
        val fontSize = with(density) { valveRadius.toSp() }

        // With no center given, the disc is centred on the canvas. It is drawn after the glows so
        // it sits on top of them.
        drawCircle(
            color = if (isOn) ON_COLOR else OFF_COLOR, radius = valveRadius * .75f
        )

        val text = "$index"

        val textStyle = TextStyle(
            color = Color.White,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = regularFamily
        )
        drawText(
            textMeasurer = tm,
            text = text,
            topLeft = numberOffset,
            style = textStyle
        )
    }
}

/**
 * Builds a gas-burner sample for the previews: a burner that is on gets state ON, temperature 255
 * and battery 127, and a burner that is off gets OFF and zeros.
 */
private fun createBurnerStatus(index: Int, isOn: Boolean) = BurnerStatus(
    index = index,
    burnerType = BurnerType.GAS_BURNER,
    burnerState = if (isOn) BurnerState.ON else BurnerState.OFF,
    temperature = if (isOn) 255 else 0,
    battery = if (isOn) 127 else 0,
    flameIsOut = isOn
)

private fun burnerIndicesForTemperature(
    temperature: Temperature, burnerCount: Int
): List<Int> {
    // The value is rounded first, so 349.6°F becomes 350 and falls in the three-burner band.
    val temp = temperature.fahrenheit.roundToInt()

    // Below 350 the first and last burners light, from 350 to 445 the second is added, and from
    // 446 to 700 all light; negative values or 701 and above throw. With burnerCount 5 and 400°F
    // the result is [0, 1, 4]. With burnerCount 1 the first and last indices coincide, which the
    // membership test tolerates.
    val burnersToTurnOn = when (temp) {
        in 0..<350 -> listOf(0, burnerCount - 1)
        in 350..<446 -> listOf(0, 1, burnerCount - 1)
        in 446..<701 -> (0..<burnerCount).toList()
        else -> throw IllegalArgumentException("Unable to map ${temperature.fahrenheit}°F to intensity string")
    }
    return burnersToTurnOn
}

private fun grateImageFor(
    temperature: Temperature,
    temperatureUnit: TemperatureUnit
) = if (temperatureUnit == TemperatureUnit.CELSIUS) {
    // Celsius bands are below 180, 180 to 229, and 230 to 350; any other rounded value throws.
    val temp = temperature.celsius.roundToInt()
    when (temp) {
        in 0..<180 -> R.drawable.low_heat
        in 180..<230 -> R.drawable.med_low_heat
        in 230..<351 -> R.drawable.med_heat
        else -> throw IllegalArgumentException("Unable to map ${temperature.celsius}°C to grate image")
    }
} else {
    // The Fahrenheit bands split at 350 and 450, while burnerIndicesForTemperature splits at 446.
    // So 446 to 449°F lights all burners but selects the medium-low image.
    val temp = temperature.fahrenheit.roundToInt()

    when (temp) {
        in 0..<350 -> R.drawable.low_heat
        in 350..<450 -> R.drawable.med_low_heat
        in 450..<701 -> R.drawable.med_heat
        else -> throw IllegalArgumentException("Unable to map ${temperature.fahrenheit}°F to grate image")
    }
}

@Composable
fun FoodZone(cookMode: CookMode, temperature: Temperature?, temperatureUnit: TemperatureUnit, modifier: Modifier, isLabelled: Boolean) {
    // The when is used as a value, so every listed cook mode must map to an image. GRILL and
    // SIMPLE_INTENSITY share the flame image, and INDIRECT without a temperature falls back to low
    // heat.
    val imageRes = when (cookMode) {
        CookMode.GRILL -> R.drawable.flame_heat
        CookMode.INDIRECT -> {
            if (temperature != null) {
                grateImageFor(temperature, temperatureUnit)
            } else R.drawable.low_heat
        }

        CookMode.SIMPLE_INTENSITY -> R.drawable.flame_heat
        CookMode.SMOKE, CookMode.NONE, CookMode.OBSERVER, CookMode.CUSTOM -> R.drawable.no_heat
    }

    val labelTextStyle = SpanStyle(fontSize = 16.sp, baselineShift = BaselineShift.Subscript)
    Box {
        // The caller's modifier sizes the image, not the Box, so the label aligns within the Box
        // that wraps the image.
        Image(
            painter = painterResource(id = imageRes),
            modifier = modifier,
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        if (isLabelled) {
            // The approximate text is followed by the scorch-zone text at 16 sp as a subscript.
            // Both come from string resources, so this must run inside composition.
            val scorchAnnotatedLabel = buildAnnotatedString {
                append(stringResource(R.string.approximate))
                withStyle(labelTextStyle) {
                    append(stringResource(R.string.scorch_zone))
                }
            }
            // The label sits at the bottom centre of the image and is lifted by offsetYPx(-30).
            Text(
                scorchAnnotatedLabel, color = DARK_MODE_FOREGROUND, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offsetYPx(-30)
            )
        }
    }
}

/**
 * Five sample burners with only the first and last on, the same pattern the lowest INDIRECT band
 * gives for five burners.
 */
private fun defaultBurners() = Burners(
    value = listOf(
        createBurnerStatus(0, true),
        createBurnerStatus(1, false),
        createBurnerStatus(2, false),
        createBurnerStatus(3, false),
        createBurnerStatus(4, true)
    )
)

@Preview(name = "Valve and Burners", showSystemUi = true, showBackground = true)
@PreviewScreenSizes
@Composable
private fun ValveAndBurnersTilePreview() {
    DeviceTheme {
        val burners = defaultBurners()
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The lit dials are taken from burners whose state is ON, mapped to their zero-based
            // index, so this row lights dials 1 and 5.
            ValvesView(
                numValves = burners.value.size,
                burnersToEnable = burners.value.filter { it.burnerState == BurnerState.ON }.map { it.index },
                valveWidth = spacing,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(spacing))
            BurnersView(burners, width = spacing, modifier = Modifier.weight(1f))
        }
    }
}


@Preview(name = "Valves Dark Mode", showSystemUi = true, showBackground = true)
@Composable
fun ValvesDarkPreview() {
    DeviceTheme {
        val burners = defaultBurners()
        Row(verticalAlignment = Alignment.CenterVertically) {
            ValvesView(
                numValves = burners.value.size,
                burnersToEnable = burners.value.filter { it.burnerState == BurnerState.ON }.map { it.index },
                valveWidth = spacing,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(spacing))
            BurnersView(burners, width = spacing, modifier = Modifier.weight(1f))
        }
    }
}

@Preview(name = "Food Zone and Valves", showSystemUi = true, showBackground = true)
@Composable
fun FoodZoneValvesPreview() {
    DeviceTheme {
        // GRILL ignores temperature, so a null temperature still lights all three dials.
        FoodZoneAndValves(cookMode = CookMode.GRILL, temperature = null, temperatureUnit = TemperatureUnit.CELSIUS, index = 3, width = 1.dp, modifier = Modifier.fillMaxWidth(1f).height(300.dp))
    }
}

@Preview(name = "Food Zone and Valves Dark", showSystemUi = true, showBackground =
true)
@Composable
fun FoodZoneValvesDarkPreview() {
    DeviceTheme {
        FoodZoneAndValves(cookMode = CookMode.GRILL, temperature = null, temperatureUnit = TemperatureUnit.CELSIUS, index = 3, width = 1.dp, modifier = Modifier.fillMaxWidth(1f).height(300.dp))
    }
}
