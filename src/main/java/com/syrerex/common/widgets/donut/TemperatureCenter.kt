/*
 * Shows a donut's centre: a sub text above the current temperature and a target temperature, all
 * read as Compose state from a TemperatureProgress. The three texts share one scale factor that
 * starts at 1 and is cut by 5% each time the sub text's layout overflows its width. Every cut
 * recomposes all three with smaller fonts, and nothing is drawn until a sub text layout fits.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.primaryFontFamily
import com.syrerex.common.theme.secondaryFontFamily
import com.syrerex.common.widgets.donut.progress.TemperatureProgress
import com.syrerex.common.widgets.temperature.TemperatureWidget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

@Composable
fun TemperatureCenter(
    modifier: Modifier,
    temperatureProgress: TemperatureProgress,
    temperatureUnit: TemperatureUnit,
    donutStyle: DonutStyle
) {
    // Each collected flow triggers recomposition when it emits. progressValue is wrapped into a
    // Temperature below, while targetTempState is passed through as it is.
    val progressValue by temperatureProgress.progressValue.collectAsState()
    val targetTemperatureZone by temperatureProgress.targetTempState.collectAsState()
    val subText by temperatureProgress.subText.collectAsState()
    val primaryFontSize = donutStyle.primaryFontSize
    val additionalFontSize = donutStyle.additionalFontSize

    // Content is only drawn once the sub text has been laid out without overflowing
    var textSize by remember { mutableStateOf(false) }
    // Shared by the sub text's and both temperature widgets' font sizes. It is held as a State so that each reduction
    // recomposes them with smaller text.
    val scale = remember { mutableStateOf(1f) }
    // The whole column is hidden from accessibility services, so none of these texts are read out.
    Column(
        modifier = modifier.semantics { hideFromAccessibility() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    // drawWithContent only skips drawing. The text is still measured and placed,
                    // so it keeps its space and its overflow can still be checked while it is
                    // invisible.
                    if (textSize) {
                        this.drawContent()
                    }
                },
            onTextLayout = { result: TextLayoutResult ->
                if (result.didOverflowWidth) {
                    // For example, two overflowing layouts give 1 × 0.95 = 0.95, then 0.9025, so a
                    // 20 sp sub text becomes about 18 sp. The shrinking stops at the first layout
                    // that fits.
                    val scaledValue = scale.value.times(0.95f)
                    scale.value = scaledValue
                } else {
                    // Only the sub text's width is checked here. The two temperature widgets
                    // follow its scale, but their own overflow is not measured.
                    textSize = true
                }
            },
            text = subText,
            fontSize = additionalFontSize * scale.value
        )

        // The current temperature uses the primary size, with its unit at half that size. For
        // example, a 40 sp primary size at scale 0.95 gives 38 sp digits and a 19 sp unit.
        TemperatureWidget(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    if (textSize) {
                        this.drawContent()
                    }
                },
            temperature = Temperature(progressValue),
            temperatureUnit = temperatureUnit,
            genericStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = primaryFontSize * scale.value,
                fontFamily = primaryFontFamily
            ),
            substitutionStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = primaryFontSize * scale.value,
                fontFamily = secondaryFontFamily
            ),
            tempUnitStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = primaryFontSize / 2 * scale.value,
                fontFamily = primaryFontFamily
            )
        )

        // The target temperature uses the additional size. Each of its three styles is merged with
        // the theme's target temperature colour, which overrides the default font's colour.
        TemperatureWidget(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .drawWithContent {
                    if (textSize) {
                        this.drawContent()
                    }
                },
            temperature = targetTemperatureZone,
            temperatureUnit = temperatureUnit,
            genericStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = additionalFontSize * scale.value,
                fontFamily = primaryFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.targetTemperatureText)),
            substitutionStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = additionalFontSize * scale.value,
                fontFamily = secondaryFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.targetTemperatureText)),
            tempUnitStyle = CommonTheme.typography.defaultFont.copy(
                fontSize = additionalFontSize / 2 * scale.value,
                fontFamily = primaryFontFamily
            ).merge(TextStyle(color = CommonTheme.colors.targetTemperatureText))
        )

    }
}
