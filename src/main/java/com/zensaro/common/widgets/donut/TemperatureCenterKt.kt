/*
 * Shows the centre of a temperature donut: a subtitle above the current temperature and the target
 * temperature, all read from a TemperatureProgress's state flows and sized from a DonutStyle. The
 * text size is found by trial, with the subtitle's layout callback cutting one shared scale factor
 * and each cut recomposing all three texts. Every text is laid out but left undrawn until a
 * subtitle layout passes the check, so the shrinking steps never appear on screen. A preview
 * renders the centre at a fixed width with Fahrenheit display.
 */
package com.zensaro.common.widgets.donut

import a1.q1_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.w_2
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.NumberFontFamily
import com.zensaro.common.theme.SymbolFontFamily
import com.zensaro.common.widgets.donut.progress.TemperatureProgress
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit

import t1.t_2

@Composable
fun TemperatureCenter(
    modifier: Modifier,
    temperatureProgress: TemperatureProgress,
    temperatureUnit: TemperatureUnit,
    donutStyle: DonutStyle
) {
    // Each collectAsState subscribes while in composition, so a new current, target or subtitle
    // value recomposes the centre and keeps the scale already reached.
    val currentTemp by temperatureProgress.currentTemperature.collectAsState()
    val targetTemp by temperatureProgress.targetTemperature.collectAsState()
    val subtitleStr by temperatureProgress.subtitle.collectAsState()

    // These base sizes are never used directly; every font size below multiplies one of them by
    // textScale.
    val largeTextSize = donutStyle.largeTextSize
    val smallTextSize = donutStyle.smallTextSize

    // Content is drawn only once the subtitle fits; until then every overflowing layout shrinks all text by 5%
    val showText = remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .semantics { t_2.h(this) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The subtitle and both temperature widgets use this scale.
        var textScale by remember { mutableStateOf(1F) }

        Text(
            text = subtitleStr,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    // Skipping drawContent keeps the text's measured space in the layout, so the
                    // column's size and centring are already what they will be once the text is
                    // shown.
                    if (showText.value) {
                        drawContent()
                    }
                },
            fontSize = smallTextSize * textScale,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.h()) {
                    // Each cut reassigns state, which recomposes and lays out the subtitle again;
                    // starting from 1 the scale goes to 0.95, then 0.9025, and so on until h()
                    // returns false.
                    textScale *= 0.95F
                } else {
                    // Nothing here sets showText back to false, so once shown the text stays
                    // visible even if a later layout shrinks it again.
                    showText.value = true
                }
            }
        )

        // The third style is half the large size, so with largeTextSize at 120 sp and a scale of 1
        // the three styles get 120, 120 and 60 sp.
        TemperatureWidget(
            Temperature(currentTemp),
            temperatureUnit,
            CommonTheme.typography.display.copy(
                fontSize = largeTextSize * textScale,
                fontFamily = NumberFontFamily
            ),
            CommonTheme.typography.display.copy(
                fontSize = largeTextSize * textScale,
                fontFamily = SymbolFontFamily
            ),
            CommonTheme.typography.display.copy(
                fontSize = largeTextSize / 2 * textScale,
                fontFamily = NumberFontFamily
            ),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    if (showText.value) {
                        drawContent()
                    }
                }
        )

        // The same three-style pattern at the small size, each merged with the theme accent
        // colour; at smallTextSize 30 sp and scale 0.95 the sizes are 28.5, 28.5 and 14.25 sp.
        TemperatureWidget(
            targetTemp,
            temperatureUnit,
            CommonTheme.typography.display.copy(
                fontSize = smallTextSize * textScale,
                fontFamily = NumberFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.accent)),
            CommonTheme.typography.display.copy(
                fontSize = smallTextSize * textScale,
                fontFamily = SymbolFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.accent)),
            CommonTheme.typography.display.copy(
                fontSize = smallTextSize / 2 * textScale,
                fontFamily = NumberFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.accent)),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    if (showText.value) {
                        drawContent()
                    }
                }
        )
    }
}

@Preview
@Composable
fun TempCenterPreview() {
    // The progress is built from 420 °C with Fahrenheit as its unit, and the same unit is passed
    // to the centre below so both agree.
    val temperatureProgress = TemperatureProgress(Temperature.fromCelsius(420.0), LocalContext.current, TemperatureUnit.FAHRENHEIT)

    val donutStyle = DonutStyle.create(
        10,
        5,
        q1_2.h(DonutColors.colorBlue),
        384.dp,
        120.sp,
        30.sp
    )

    CommonTheme(false) {
        Surface(
            modifier = w_2.q(Modifier, 300.dp)
        ) {
            TemperatureCenter(
                Modifier,
                temperatureProgress = temperatureProgress,
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
                donutStyle = donutStyle
            )
        }
    }
}
