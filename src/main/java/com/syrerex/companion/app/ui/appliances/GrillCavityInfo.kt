/*
 * Renders one grill cavity's status row: a cook-mode label on the left and two temperatures pushed
 * to the right edge, the second drawn in olive. The label comes from cookModeText and may gain the
 * intensity level. Each temperature widget reports its text ascent back into local state, and the
 * resulting pair is passed to both widgets so their baselines line up.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.theme.olive
import com.syrerex.common.widgets.alignToBaseline
import com.syrerex.common.widgets.textAscent
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.companion.app.ui.appliances.grillmode.cookModeText
import com.syrerex.model.CookMode
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.data.ApplianceGrillMode

@Composable
fun GrillCavityInfo(
    mode: ApplianceGrillMode?,
    temperature: Temperature?,
    secondTemperature: Temperature?,
    cookMode: CookMode,
    temperatureUnit: TemperatureUnit,
    intensity: SimpleIntensity?
) {
    // Null when cookModeText gives no label for this mode and cook mode; the label is then left
    // out while the temperatures still show.
    val cookModeText = cookModeText(mode, cookMode)
    val textStyle = TextStyle(
        fontSize = 28.sp,
        fontFamily = condensedBoldFamily,
        fontWeight = FontWeight.Bold
    )
    // The whole row, label included, is drawn only when a current temperature exists; with a null
    // temperature nothing is emitted.
    if (temperature != null) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (cookModeText != null) {
                // With an intensity, the level follows a colon, so a label "Grill" with level 3
                // reads "Grill: 3".
                Text(
                    text = if (intensity == null) cookModeText else "$cookModeText: ${intensity.level}",
                    style = textStyle,
                )
            }
            // This weighted spacer takes the remaining width, pushing the temperature group to the
            // row's end whether or not the label is present.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both sizes stay 0 until each widget reports through onTextLayout; every change
                // rebuilds lines and re-runs the baseline alignment.
                var firstSize by remember { mutableFloatStateOf(0f) }
                var secondSize by remember { mutableFloatStateOf(0f) }
                // Baseline offsets of both temperature texts, used to align them to each other
                val lines = remember(firstSize, secondSize) {
                    listOf(firstSize, secondSize)
                }
                // This shows the current temperature, and each of its layouts stores the text
                // ascent in firstSize.
                TemperatureWidgetV2(
                    temperature,
                    temperatureUnit,
                    fontSize = 28.sp,
                    modifier = Modifier.alignToBaseline(1, lines),
                    onTextLayout = { firstSize = it.textAscent() }
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The second reading, in olive, gets the same lines list, so both widgets align
                // from the same pair of ascents.
                TemperatureWidgetV2(
                    secondTemperature,
                    temperatureUnit,
                    fontSize = 28.sp,
                    modifier = Modifier.alignToBaseline(1, lines),
                    color = olive,
                    onTextLayout = { secondSize = it.textAscent() }
                )
            }
        }
    }
}
