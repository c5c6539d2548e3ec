/*
 * Draws a rounded, elevated card for one probe, showing its icon, its label and its temperature
 * content in one of two layouts. When isJustice is true, a compact row puts the icon beside the
 * content. Otherwise a ConstraintLayout pins the icon and label to the top-left corner and the
 * content to the bottom-right corner. Inactive tiles are faded to medium alpha and ignore clicks,
 * and the highlight border needs the tile to be both enabled and active. ProbeContent picks the
 * active or inactive body, and SensorTileHelper.HeightInfo supplies the font size, offset and
 * alpha.
 */
package com.zensaro.common.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.widgets.CookTargetIcon
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureTarget
import com.zensaro.model.TemperatureUnit

import org.lighthousegames.logging.logging

private val log = logging()

@Composable
@Preview()
private fun SensorTileDarkPreview() {
    CommonTheme(true) {
        Surface {
            CreatePreviewProbeSensorTile()
        }
    }
}

@Composable
@Preview()
private fun SensorTileLightPreview() {
    CommonTheme(false) {
        Surface {
            CreatePreviewProbeSensorTile()
        }
    }
}

/**
 * Shared preview body: an active, enabled, full-layout tile fixed at 160 by 100 dp with the
 * default height info.
 */
@Composable
@Preview()
private fun CreatePreviewProbeSensorTile() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ProbeSensorTile(
            modifier = Modifier.size(160.dp, 100.dp),
            probeTarget = ProbeTarget.PROBE_1,
            probeLabel = "Probe 1",
            temperature = Temperature.fromFahrenheit(485),
            isf = Temperature.fromFahrenheit(575),
            tempUnit = TemperatureUnit.FAHRENHEIT,
            isActive = true,
            isJustice = false,
            isEnabled = true,
            sensorHeightInfo = SensorTileHelper.HeightInfo.default(),
            onClick = {},
        )
    }
}

/**
 * The compact layout ignores the caller's height info and always uses HeightInfo.default(), with a
 * fixed 32 dp icon and no probeLabel text.
 */
@Composable
private fun ShowSmallerVersionTile(
    target: ProbeTarget,
    temperature: Temperature?,
    isf: TemperatureTarget?,
    unit: TemperatureUnit,
    isActive: Boolean,
) {
    Row(
        modifier = Modifier
            .padding(start = 10.dp, end = 8.dp)
            .alpha(if (isActive) ContentAlpha.high else ContentAlpha.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CookTargetIcon(target, Modifier.size(32.dp), isActive)
        // Passes true for showLabel because this layout has no separate label row.
        ProbeContent(
            temperature,
            isf,
            unit,
            isActive,
            true,
            SensorTileHelper.HeightInfo.default(),
        )
    }
}

/**
 * Inactive content receives only the label flag, height info and modifier, so temperature, isf and
 * unit are dropped whenever isActive is false.
 */
@Composable
private fun ProbeContent(
    temperature: Temperature?,
    isf: TemperatureTarget?,
    unit: TemperatureUnit,
    isActive: Boolean,
    showLabel: Boolean,
    heightInfo: SensorTileHelper.HeightInfo,
    modifier: Modifier = Modifier,
) {
    if (isActive) {
        ActiveProbeContent(
            temperature,
            isf,
            unit,
            showLabel,
            heightInfo,
            modifier,
        )
    } else {
        InactiveProbeContent(
            showLabel,
            heightInfo,
            modifier,
        )
    }
}

/**
 * The caller's modifier sets the outer size, and fillMaxSize makes the card fill it. Both layouts
 * apply the same active or inactive alpha to their content.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ProbeSensorTile(
    modifier: Modifier,
    probeTarget: ProbeTarget,
    probeLabel: String,
    temperature: Temperature?,
    isf: TemperatureTarget?,
    tempUnit: TemperatureUnit,
    isActive: Boolean,
    isJustice: Boolean,
    isEnabled: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    onClick: (ProbeTarget) -> Unit,
) {
    // Icon size depends strictly on the label font: for example, 18 sp gives a 32 dp icon, while
    // exactly 16 sp gives 20 dp.
    val labelFontSize = sensorHeightInfo.labelFontSize()
    // Larger label text gets a larger icon
    val iconSize = (if (labelFontSize.value > 16.0f) 32 else 20).dp
    // A null temperature gives no offset, so the content sits flush with the bottom edge instead
    // of being pushed below it.
    val contentOffset = if (temperature == null) 0.dp else sensorHeightInfo.contentOffset()
    Card(
        onClick = {
            if (isActive) {
                onClick(probeTarget)
            }
        },
        modifier = modifier
            .fillMaxSize()
            .sensorTileHighlight(
                isEnabled && isActive,
                SensorTileHelper.highlightColor(),
                SensorTileHelper.defaultColor(),
            ),
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp,
    ) {
        if (isJustice) {
            ShowSmallerVersionTile(
                probeTarget,
                temperature,
                isf,
                tempUnit,
                isActive,
            )
        } else {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isActive) ContentAlpha.high else ContentAlpha.medium),
            ) {
                // Two references place the label row and the probe content independently within
                // the same parent.
                val (labelRow, probeContent) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(labelRow) {
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top, 4.dp)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CookTargetIcon(probeTarget, Modifier.size(iconSize), isActive)
                    // The label alpha from the height info multiplies with the layout's own alpha,
                    // so an inactive tile dims its label twice.
                    Text(
                        text = probeLabel,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .alpha(sensorHeightInfo.labelAlpha()),
                        fontSize = labelFontSize,
                        style = MaterialTheme.typography.body1,
                    )
                }
                // showLabel is false here because the label row above already shows probeLabel.
                ProbeContent(
                    temperature,
                    isf,
                    tempUnit,
                    isActive,
                    false,
                    sensorHeightInfo,
                    Modifier
                        .semantics {
                            // Exposes the test tag as a resource id so that UI automation outside
                            // Compose can find this node.
                            testTagsAsResourceId = true
                            // No separator is added, so "Probe 1" yields the tag
                            // "txt-probeContentProbe 1".
                            testTag = "txt-probeContent" + probeLabel
                        }
                        .constrainAs(probeContent) {
                            // The content is anchored to the bottom-right corner with an 8 dp
                            // inset from the end.
                            end.linkTo(parent.end, 8.dp)
                            // Negative margin lets the content extend below the bottom edge
                            bottom.linkTo(parent.bottom, -contentOffset)
                        },
                )
            }
        }
    }
}
