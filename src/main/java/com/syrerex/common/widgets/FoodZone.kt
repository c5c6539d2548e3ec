/*
 * Draws a grill's food zone (a grate picture) above a row of numbered valve indicators. The entry
 * composables take the grate picture from a URL when one is given; otherwise they pick a drawable
 * from the cook mode and, for indirect cooking, the temperature. The valves come either from live
 * burner statuses or from a plain count, where cook mode and temperature decide which ones are
 * lit. Each valve is a square Canvas that draws a red glow when on, a numbered disc and,
 * optionally, an arc gauge of actual and target intensity. A burner that is on without a sensed
 * flame pulses instead. Temperature bands map to both a grate drawable and a set of lit valve
 * indices, and both throw outside 0..350°C or 0..700°F.
 */
package com.syrerex.common.widgets

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.ScaledAsyncThumbnail
import com.syrerex.common.theme.ApplianceTheme
import com.syrerex.common.theme.OverlayText
import com.syrerex.common.theme.pearl
import com.syrerex.common.theme.silver
import com.syrerex.common.theme.white
import com.syrerex.common.theme.defaultFont
import com.syrerex.common.ui.R
import com.syrerex.cook.Burners
import com.syrerex.model.BurnerState
import com.syrerex.model.BurnerStatus
import com.syrerex.model.BurnerType
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import kotlin.math.roundToInt

/**
 * Compact preset of FoodZoneAndBurners with a 2 dp inset, no vertical offset and 10 dp burner
 * spacing. Like every FoodZoneAndBurners call, it never shows the food zone label.
 */
@Composable
fun FoodZoneAndBurnersSmall(
  cookMode: CookMode,
  temp: Temperature?,
  temperatureUnit: TemperatureUnit,
  burners: Burners,
  grateImageUrl: String? = null,
  enabled: Boolean = true,
  modifier: Modifier = Modifier
) {
  FoodZoneAndBurners(
    cookMode,
    temp,
    temperatureUnit,
    burners,
    2.dp,
    0.dp,
    10.dp,
    grateImageUrl,
    enabled,
    modifier
  )
}

/**
 * Stacks the food zone over count-based valves. The defaults use valveSize (36 dp) as the gap
 * between valves and indicatorSize (24 dp) as the horizontal padding around the row. Unlike
 * FoodZoneAndBurners, the burner states here are derived from cookMode and temp rather than passed
 * in.
 */
@Composable
fun FoodZoneAndValves(
  cookMode: CookMode,
  temp: Temperature?,
  temperatureUnit: TemperatureUnit,
  burners: Int,
  valveSpacing: Dp = valveSize,
  valveGap: Dp = indicatorSize,
  grateImageUrl: String? = null,
  enabled: Boolean = true,
  modifier: Modifier
) {
  Column(
    modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The label flag is hard-coded to true, so the food zone label shows even when enabled is
    // false; enabled only reaches the valves.
    FoodZone(
      cookMode,
      temp,
      temperatureUnit,
      grateImageUrl,
      Modifier.fillMaxWidth(),
      true,
    )
    Spacer(modifier = Modifier.height(14.dp))
    ValvesView(cookMode, temp, temperatureUnit, burners, valveSpacing, enabled, Modifier.fillMaxWidth().padding(horizontal = valveGap))
  }
}

/**
 * Shows two cards of equal size side by side: one with every burner lit and one with burners 1 and
 * 5 lit. indicatorSize serves as the burner spacing.
 */
@Composable
private fun ValveAndBurnersTilePreview(tileWidth: Dp, tileHeight: Dp) {
  ApplianceTheme {
    Surface {
      Row(
        Modifier.fillMaxSize().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Card(
          modifier = Modifier.width(tileWidth).height(tileHeight),
          shape = ApplianceTheme.shapes.medium,
        ) {
          BurnersView(allBurnersOn(), indicatorSize, modifier = Modifier.fillMaxWidth())
        }
        Spacer(modifier = Modifier.width(20.dp))
        Card(
          modifier = Modifier.width(tileWidth).height(tileHeight),
          shape = ApplianceTheme.shapes.medium,
        ) {
          BurnersView(mixedBurners(), indicatorSize, modifier = Modifier.fillMaxWidth())
        }
        Spacer(modifier = Modifier.width(20.dp))
      }
    }
  }
}

/**
 * Five gas burners, with the first two on, plus an IR rotisserie at index 5 whose state follows
 * isIrOn. BurnersView skips IR entries, so only five valves render from this set.
 */
fun burnersWithRotisserie(isIrOn: Boolean): Burners {
  return Burners(listOf(
    createBurnerStatus(0, true),
    createBurnerStatus(1, true),
    createBurnerStatus(2, false),
    createBurnerStatus(3, false),
    createBurnerStatus(4, false),
    createBurnerStatus(5, isIrOn, BurnerType.IR_ROTISSERIE),
  ))
}

fun allBurnersOn(): Burners {
  return Burners(listOf(
    createBurnerStatus(0, true),
    createBurnerStatus(1, true),
    createBurnerStatus(2, true),
    createBurnerStatus(3, true),
    createBurnerStatus(4, true),
  ))
}

fun mixedBurners(): Burners {
  return Burners(listOf(
    createBurnerStatus(0, true),
    createBurnerStatus(1, false),
    createBurnerStatus(2, false),
    createBurnerStatus(3, false),
    createBurnerStatus(4, true),
    ))
}

/**
 * index becomes the valve label after adding one, so index 0 is drawn as "1".
 */
private fun createBurnerStatus(
  index: Int,
  isOn: Boolean,
  type: BurnerType = BurnerType.GAS_BURNER
): BurnerStatus {
  // Off burners get zero target and actual intensities. On burners report a sensed flame, so they
  // render as lit, not igniting.
  return BurnerStatus(
    index = index,
    burnerType = type,
    burnerState = if (isOn) BurnerState.ON else BurnerState.OFF,
    targetIntensityIdealized = if (isOn) 0xAAu else 0u,
    actualIntensityIdealized = if (isOn) 0x7Fu else 0u,
    flameSensed = isOn,
  )
}

/**
 * A non-null grateImageUrl takes precedence, and cookMode and temp are then ignored. Otherwise the
 * drawable comes from the mode, and only INDIRECT depends on the temperature.
 */
@Composable
fun FoodZone(
  cookMode: CookMode,
  temp: Temperature?,
  temperatureUnit: TemperatureUnit,
  grateImageUrl: String? = null,
  modifier: Modifier,
  enabled: Boolean,
) {
  if (grateImageUrl != null) {
    FoodZone(
      grateImageUrl,
      modifier,
      enabled,
    )
  } else {
    // This when is an expression with no else branch, so it must list every CookMode value; a new
    // mode needs an entry here before the code compiles.
    val iconRes = when (cookMode) {
      CookMode.NONE,
      CookMode.MANUAL,
      CookMode.CUSTOM,
      CookMode.SMOKE,
      CookMode.OBSERVER,
      CookMode.STEAM,
      CookMode.SEAR,
      CookMode.WARM -> R.drawable.none_grate

      CookMode.GRILL -> R.drawable.grill_grate

      // A null temp falls back to the cool image. A non-null temp outside the supported bands
      // throws from grateImageResource. For example, 200°C maps to the mid image.
      CookMode.INDIRECT -> if (temp != null) temp.grateImageResource(temperatureUnit) else R.drawable.grate_indirect_cool
      CookMode.SIMPLE_INTENSITY -> R.drawable.grill_grate
    }
    FoodZone(
      iconRes,
      modifier,
      enabled,
    )
  }
}

/**
 * Keeps the image's aspect ratio and fills its height. The label, when enabled, is centered and
 * passed through verticalOffset with −35 dp.
 */
@Composable
fun FoodZone(
  grateImageUrl: String,
  modifier: Modifier,
  enabled: Boolean,
) {
  Box {
    ScaledAsyncThumbnail(grateImageUrl, null, modifier, contentScale = ContentScale.FillHeight)
    if (enabled) {
      Text(
        text = stringResource(R.string.food_zone_label),
        modifier = Modifier.align(Alignment.Center).verticalOffset((-35).dp),
        color = OverlayText,
      )
    }
  }
}

/**
 * Unlike the URL variant, this one stretches the drawable with FillBounds to whatever bounds the
 * modifier gives, so the aspect ratio can change.
 */
@Composable
fun FoodZone(
  iconRes: Int,
  modifier: Modifier,
  enabled: Boolean,
) {
  Box {
    Image(
      painter = painterResource(iconRes),
      contentDescription = null,
      modifier = modifier,
      contentScale = ContentScale.FillBounds,
    )
    if (enabled) {
      Text(
        text = stringResource(R.string.food_zone_label),
        modifier = Modifier.align(Alignment.Center).verticalOffset((-35).dp),
        color = OverlayText,
      )
    }
  }
}

/**
 * The food zone always gets false for its label; enabled affects only the burner row.
 * foodZoneInset and foodZoneOffset feed the horizontalInset and verticalOffset modifiers of the
 * grate.
 */
@Composable
fun FoodZoneAndBurners(
  cookMode: CookMode,
  temp: Temperature?,
  temperatureUnit: TemperatureUnit,
  burners: Burners,
  foodZoneInset: Dp,
  foodZoneOffset: Dp,
  burnerSpacing: Dp,
  grateImageUrl: String? = null,
  enabled: Boolean = true,
  modifier: Modifier = Modifier,
) {
  Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    FoodZone(
      cookMode,
      temp,
      temperatureUnit,
      grateImageUrl,
      Modifier.fillMaxWidth().horizontalInset(foodZoneInset).verticalOffset(foodZoneOffset),
      false,
    )
    Spacer(modifier = Modifier.height(8.dp))
    BurnersView(
      burners,
      burnerSpacing,
      enabled,
      Modifier.fillMaxWidth()
    )
  }
}

/**
 * The temperature is rounded before the bands are checked. For example, 180.6°C rounds to 181 and
 * maps to mid, while 400°F maps to mid through 351..450. Negative values and values above 350°C or
 * 700°F throw.
 */
private fun Temperature.grateImageResource(temperatureUnit: TemperatureUnit): Int {
  return if (temperatureUnit == TemperatureUnit.CELSIUS) {
    val temperature = celsius.roundToInt()
    when {
      temperature in 0..180 -> R.drawable.grate_indirect_cool
      temperature in 181..230 -> R.drawable.grate_indirect_mid
      temperature in 231..350 -> R.drawable.grate_indirect_hot
      else -> throw IllegalArgumentException("Unable to map ${celsius}°C to grate image")
    }
  } else {
    val temperature = fahrenheit.roundToInt()
    when {
      temperature in 0..350 -> R.drawable.grate_indirect_cool
      temperature in 351..450 -> R.drawable.grate_indirect_mid
      temperature in 451..700 -> R.drawable.grate_indirect_hot
      else -> throw IllegalArgumentException("Unable to map ${fahrenheit}°F to grate image")
    }
  }
}

/**
 * Uses the same bands as grateImageResource. With five burners, cool gives [0, 4], mid gives [0,
 * 1, 4] and hot gives [0, 1, 2, 3, 4]. With one burner, cool gives [0, 0], which still just lights
 * valve 0 because callers test membership.
 */
private fun Temperature.grateImageIndices(burners: Int, temperatureUnit: TemperatureUnit): List<Int> {
  return if (temperatureUnit == TemperatureUnit.CELSIUS) {
    val temperature = celsius.roundToInt()
    when {
      temperature in 0..180 -> listOf(0, burners - 1)
      temperature in 181..230 -> listOf(0, 1, burners - 1)
      temperature in 231..350 -> (0..<burners).toList()
      else -> throw IllegalArgumentException("Unable to map ${celsius}°C to grate image")
    }
  } else {
    val temperature = fahrenheit.roundToInt()
    when {
      temperature in 0..350 -> listOf(0, burners - 1)
      temperature in 351..450 -> listOf(0, 1, burners - 1)
      temperature in 451..700 -> (0..<burners).toList()
      else -> throw IllegalArgumentException("Unable to map ${fahrenheit}°F to intensity string")
    }
  }
}

/**
 * GRILL lights every valve and INDIRECT lights the temperature-derived set. A null temperature, or
 * any other mode, leaves all valves unlit.
 */
@Composable
fun ValvesView(cookMode: CookMode, temperature: Temperature?, temperatureUnit: TemperatureUnit, burners: Int, spacing: Dp, enabled: Boolean = true, modifier: Modifier) {
  when (cookMode) {
    CookMode.GRILL -> ValvesView(burners, (0..<burners).toList(), spacing, enabled, modifier)
    CookMode.INDIRECT -> ValvesView(burners, temperature?.grateImageIndices(burners, temperatureUnit) ?: emptyList(), spacing, enabled, modifier)
    else -> ValvesView(burners, emptyList(), spacing, enabled, modifier)
  }
}

/**
 * Spacers go only between valves, and the valves split the remaining width equally through weight.
 * These arguments resolve to the Valve overload without flame sensing, so no gauge is drawn.
 * Duplicate or out-of-range indices in list have no effect because only contains is checked.
 */
@Composable
private fun ValvesView(
  count: Int,
  list: List<Int>,
  valveSpacing: Dp,
  enabled: Boolean = true,
  modifier: Modifier,
  ) {
  Row(modifier) {
    for (index in 0..<count) {
      if (index != 0) {
        Spacer(modifier = Modifier.width(valveSpacing))
      }
      Valve(index + 1, isOn = list.contains(index), enabled = enabled, modifier = Modifier.weight(1f))
    }
  }
}

/**
 * A spacer leads the row and follows every drawn valve, so the spacing also appears at both outer
 * edges. IR burners are skipped together with their spacer. A null flameSensed counts as not
 * sensed, so an on burner with no flame report renders as igniting.
 */
@Composable
fun BurnersView(burners: Burners, spacing: Dp, enabled: Boolean = true, modifier: Modifier) {
  Row(modifier, horizontalArrangement = Arrangement.SpaceBetween) {
    Spacer(modifier = Modifier.width(spacing))
    for (status in burners.burners) {
      if (!status.burnerType.isIr()) {
        Valve(
          status.index + 1,
          status.burnerState == BurnerState.ON,
          status.flameSensed == true,
          status.actualIntensity,
          status.targetIntensity,
          enabled,
          Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(spacing))
      }
    }
  }
}

/**
 * Puts gaps only between valves through spacedBy, with no outer padding. With no enabled
 * parameter, every valve uses the default true, so lit burners get the extra glow.
 */
@Composable
fun CompanionBurnersView(
  burners: Burners,
  spacing: Dp,
  modifier: Modifier
) {
  Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
    for (status in burners.burners) {
      if (!status.burnerType.isIr()) {
        Valve(
          status.index + 1,
          status.burnerState == BurnerState.ON,
          status.flameSensed == true,
          status.actualIntensity,
          status.targetIntensity,
          modifier = Modifier.weight(1f)
        )
      }
    }
  }
}

/**
 * The canvas is made square from the width it is given. When on, a red radial gradient fills the
 * inscribed circle, and enabled adds a second, softer glow. The disc is silver when on and white
 * when off. The gauge is drawn only when showGauge is set.
 */
@Composable
fun Valve(
  number: Int,
  isOn: Boolean,
  actual: Int? = null,
  target: Int? = null,
  showGauge: Boolean = false,
  enabled: Boolean = true,
  modifier: Modifier
) {
  val textMeasurer = rememberTextMeasurer()
  val density = LocalDensity.current
  Canvas(modifier = modifier.aspectRatio(1f)) {
    val centerX = size.width / 2
    val centerY = size.height / 2
    if (isOn) {
      val radius = size.width / 2
      drawOval(
        brush = Brush.radialGradient(
          listOf(Color(0xFFEC1C02), Color.Transparent),
          center = Offset(centerX, centerY),
          radius = radius
        ),
        topLeft = Offset(centerX - radius, centerY - radius),
        size = Size(radius * 2, radius * 2)
      )
      if (enabled) {
        // Additional glow placed below the valve center
        val glowRadius = size.width * 0.56f
        // Worked example: with a width of 100 px, glowRadius is 56 and the glow center sits 39.2
        // px below the valve center. The oval therefore spans from 16.8 px above the center to
        // 95.2 px below it.
        val glowCenterY = centerY + 0.7f * glowRadius
        drawOval(
          brush = Brush.radialGradient(
            0f to Color(0x52CD0707),
            0.34f to Color(0x52FF5B28),
            1f to Color.Transparent,
            center = Offset(centerX, glowCenterY),
            radius = glowRadius
          ),
          topLeft = Offset(centerX - glowRadius, glowCenterY - glowRadius),
          size = Size(glowRadius * 2, glowRadius * 2)
        )
      }
    }
    drawValveLabel(number, if (isOn) silver else white, centerX, centerY, density, textMeasurer)
    if (showGauge) {
      drawBurnerGauge(actual, target)
    }
  }
}

/**
 * Called with a plain Boolean third argument, this overload is the one BurnersView and
 * CompanionBurnersView resolve to. Its steady-state branch always shows the gauge.
 */
@Composable
fun Valve(number: Int, isOn: Boolean, flameSensed: Boolean, actual: Int?, target: Int?, enabled: Boolean = true, modifier: Modifier) {
  // A burner that is on but has no sensed flame yet is still igniting
  if (isOn && !flameSensed) {
    ValveInProgress(number, actual, target, modifier)
  } else {
    Valve(number, isOn, actual, target, showGauge = true, enabled = enabled, modifier = modifier)
  }
}

@Composable
private fun ValveInProgress(number: Int, actual: Int?, target: Int?, modifier: Modifier) {
  // Pulses the label between white and silver, taking one second per direction and reversing each
  // cycle.
  val inf = rememberInfiniteTransition(label = "infinite transition")
  val color by inf.animateColor(
    initialValue = white,
    targetValue = silver,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 1000),
      repeatMode = RepeatMode.Reverse
    ),
    label = "color"
  )
  val textMeasurer = rememberTextMeasurer()
  val density = LocalDensity.current
  // No glow is drawn while the burner is igniting. Only the pulsing disc and the gauge appear.
  Canvas(modifier = modifier.aspectRatio(1f)) {
    drawValveLabel(number, color, center.x, center.y, density, textMeasurer)
    drawBurnerGauge(actual, target)
  }
}

/**
 * Stroke width is in pixels, not dp, so the gauge line keeps the same pixel thickness at every
 * screen density.
 */
private val valveStroke = Stroke(width = 4f, cap = StrokeCap.Round)

/**
 * Public sizes that callers reuse as default valve spacing and padding, not as valve diameters.
 */
val indicatorSize = 24.dp
val valveSize = 36.dp

/**
 * The target arc is pearl at 60% alpha and the track is white at 30% alpha, so the actual arc, in
 * opaque silver, stands out over both.
 */
private val targetColor = pearl.copy(0.6f)
private val trackColor = white.copy(0.3f)

/**
 * The disc is drawn at the DrawScope center with radius 0.36 × height, and the centerX/centerY
 * parameters only position the text. The text is always white; color tints only the disc. For
 * example, at a height of 100 px, inset is 60, radius is 36, the font is 60 px expressed in sp and
 * the text's top-left sits at (centerX − 18, centerY − 36).
 */
private fun DrawScope.drawValveLabel(
  valveNumber: Int,
  color: Color,
  centerX: Float,
  centerY: Float,
  density: Density,
  textMeasurer: TextMeasurer
) {
  val inset = size.height * 0.6f
  val radius = inset * 0.6f
  val fontSize = with(density) { inset.toDp().toSp() }
  drawCircle(color, radius = radius)
  val textStyle = TextStyle(
      color = Color.White,
      fontSize = fontSize,
      fontWeight = FontWeight.Medium,
      fontFamily = defaultFont
  )
  drawText(
    textMeasurer,
    valveNumber.toString(),
    topLeft = Offset(centerX - 0.3f * inset, centerY - radius),
    style = textStyle,
  )
}

/**
 * Angles run clockwise from three o'clock, so the 240° track runs from 150° round to 30° and
 * leaves the gap at the bottom. Intensities are on a 0..10 scale at 24° per unit, computed in
 * floating point; for example, a target of 5 sweeps 120°. The target arc is skipped when it is
 * null or zero, while any non-null actual is drawn.
 */
private fun DrawScope.drawBurnerGauge(actual: Int?, target: Int?) {
  val startAngle = 150f
  val sweepAngle = 240f
  drawArc(trackColor, startAngle, sweepAngle, false, style = valveStroke)
  if (target != null && target > 0) {
    drawArc(targetColor, startAngle, target * sweepAngle / 10, false, style = valveStroke)
  }
  if (actual != null) {
    drawArc(silver, startAngle, actual * sweepAngle / 10, false, style = valveStroke)
  }
}
