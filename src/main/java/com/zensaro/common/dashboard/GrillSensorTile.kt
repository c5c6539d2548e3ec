/*
 * Draws the dashboard's grill temperature tile in a portrait row layout and a landscape layout,
 * along with previews of both. Each public tile is a clickable Material Card that fills its given
 * bounds and is outlined through sensorTileOutline. Each passes the current and target
 * temperatures to ActiveProbeContent, sized by a SensorTileHelper.HeightInfo. The portrait tile
 * always uses a single Row and drops the text label while loading. The landscape tile swaps to the
 * private SmallerGrillTile row while loading, and otherwise places the icon/label group and the
 * probe content with ConstraintLayout.
 */
package com.zensaro.common.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.GrillIconTint
import com.zensaro.common.ui.R
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureTarget
import com.zensaro.model.TemperatureUnit

/**
 * Grill sensor tile, showing the grill temperature and its target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GrillSensorTile(
    modifier: Modifier,
    grillTemp: Temperature?,
    grillTarget: Temperature?,
    tempUnit: TemperatureUnit,
    isLoading: Boolean,
    showLabel: Boolean,
    grillHeightInfo: SensorTileHelper.HeightInfo,
    onClick: () -> Unit,
) {
    // The onClick overload of Card is the experimental Material API, hence the OptIn. fillMaxSize
    // is chained after the caller's modifier, so the tile fills whatever size the caller imposes,
    // such as 320 by 100 dp in the previews.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxSize()
            .sensorTileOutline(showLabel, SensorTileHelper.outlineColor(), SensorTileHelper.outlineWidth()),
        shape = RoundedCornerShape(16.dp),
        elevation = 4.dp
    ) {

        // The row spans the card's width so the weighted spacer below has room to push the probe
        // content to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_grill),
                contentDescription = stringResource(id = R.string.grill_icon_description),
                modifier = Modifier.padding(start = 10.dp, top = 10.dp, bottom = 10.dp),
                colorFilter = ColorFilter.tint(GrillIconTint)
            )

            // Only the label is hidden during loading, so a loading tile still shows the icon and
            // the probe content.
            if (!isLoading) {
                Text(
                    text = stringResource(id = R.string.grill_label),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }

            // The weighted spacer takes all leftover width, so the probe content stays
            // right-aligned whether or not the label is shown.
            Spacer(modifier = Modifier.weight(1F))

            // isLoading is passed through as the fourth positional argument. The landscape layout
            // fills that same slot with false, and SmallerGrillTile fills it with isMultiLine =
            // true.
            ActiveProbeContent(
                grillTemp,
                grillTarget,
                tempUnit,
                isLoading,
                grillHeightInfo,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
    }
}

/**
 * Grill sensor tile for the landscape layout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GrillSensorTileLandscape(
    modifier: Modifier,
    grillTemp: Temperature?,
    grillTarget: Temperature?,
    tempUnit: TemperatureUnit,
    showLabel: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // Both values come from HeightInfo. labelOffset is later negated and used as a bottom margin.
    val labelFontSize = sensorHeightInfo.labelFontSize
    val labelOffset = sensorHeightInfo.labelOffset

    // This card has the same click, fill and outline setup as the portrait tile, but twice the
    // elevation.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxSize()
            .sensorTileOutline(showLabel, SensorTileHelper.outlineColor(), SensorTileHelper.outlineWidth()),
        shape = RoundedCornerShape(16.dp),
        elevation = 8.dp
    ) {
        // While loading, the whole constrained layout is replaced by one compact row, and the
        // separate text label is not drawn.
        if (isLoading) {
            SmallerGrillTile(grillTemp, grillTarget, tempUnit, sensorHeightInfo)
        } else {
            ConstraintLayout {
                // createRefs is destructured into one reference per constrained child, and each
                // reference is bound by exactly one constrainAs.
                val (labelId, probeContent) = createRefs()

                // -- icon and label --
                Row(
                    modifier = Modifier.constrainAs(labelId) {
                        // The icon and label are pinned to the top-start corner with a 10 dp start
                        // inset, the same start padding the portrait icon uses.
                        start.linkTo(parent.start, 10.dp)
                        top.linkTo(parent.top, 4.dp)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_grill),
                        contentDescription = stringResource(id = R.string.grill_icon_description),
                        modifier = Modifier
                            .size(32.dp),
                        colorFilter = ColorFilter.tint(GrillIconTint)
                    )

                    // Alpha and font size are read from HeightInfo rather than fixed, so the
                    // label's look follows the height information the caller supplies.
                    Text(
                        text = stringResource(id = R.string.grill_label),
                        modifier = Modifier.alpha(sensorHeightInfo.labelAlpha),
                        fontSize = labelFontSize,
                        style = MaterialTheme.typography.body1
                    )
                }

                // -- probe content --
                ActiveProbeContent(
                    grillTemp,
                    grillTarget,
                    tempUnit,
                    false,
                    sensorHeightInfo,
                    modifier = Modifier.constrainAs(probeContent) {
                        // The probe content is anchored to the bottom-end corner, which keeps it
                        // clear of the top-start label group.
                        end.linkTo(parent.end, 8.dp)
                        // a negative margin lets the content reach past the bottom edge
                        bottom.linkTo(parent.bottom, -labelOffset)
                    }
                )
            }
        }

    }

}

/**
 * Light-theme portrait preview showing 485 °F against a 575 °F target, with showLabel set to true.
 */
@Preview
@Composable
fun GrillSensorTileLightPreview() {
    CommonTheme(darkTheme = false) {
        GrillSensorTile(
            modifier = Modifier.size(width = 320.dp, height = 100.dp),
            grillTemp = Temperature.ofFahrenheit(485),
            grillTarget = Temperature.ofFahrenheit(575),
            tempUnit = TemperatureUnit.FAHRENHEIT,
            isLoading = false,
            showLabel = true,
            grillHeightInfo = SensorTileHelper.HeightInfo.empty,
            onClick = { }
        )
    }
}

/**
 * Because isLoading is false here, the preview renders the ConstraintLayout branch rather than
 * SmallerGrillTile.
 */
@Preview
@Composable
fun GrillSensorTileLandscapePreview() {
    CommonTheme(darkTheme = false) {
        GrillSensorTileLandscape(
            modifier = Modifier.fillMaxSize(),
            grillTemp = Temperature.ofFahrenheit(485),
            grillTarget = Temperature.ofFahrenheit(575),
            tempUnit = TemperatureUnit.FAHRENHEIT,
            showLabel = false,
            sensorHeightInfo = SensorTileHelper.HeightInfo.empty,
            isLoading = false,
            onClick = { }
        )
    }
}

/**
 * Compact row used only by the landscape tile while loading. It omits the text label and gives the
 * probe content the multi-line mode.
 */
@Composable
private fun SmallerGrillTile(
    temperature: Temperature?,
    target: TemperatureTarget?,
    unit: TemperatureUnit,
    info: SensorTileHelper.HeightInfo
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(start = 10.dp)
    ) {
        // The icon is sized to 32 dp, matching the icon in the non-loading landscape layout.
        Image(
            painter = painterResource(id = R.drawable.ic_grill),
            contentDescription = stringResource(id = R.string.grill_icon_description),
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(GrillIconTint)
        )
        // Named arguments are used here, while the two public tiles pass theirs by position.
        ActiveProbeContent(
            probeTemp = temperature,
            probeTarget = target,
            tempUnit = unit,
            isMultiLine = true,
            sensorInfo = info,
            modifier = Modifier.padding(end = 8.dp)
        )
    }
}

/**
 * The dark preview goes through CreatePreviewGrillSensorTile, so the portrait tile can be compared
 * under the dark theme.
 */
@Preview
@Composable
fun GrillSensorTileDarkPreview() {
    CommonTheme(darkTheme = true) {
        CreatePreviewGrillSensorTile()
    }
}

/**
 * Wraps the portrait tile in a vertically centered Row, using the same sample values as the light
 * preview.
 */
@Composable
private fun CreatePreviewGrillSensorTile() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        GrillSensorTile(
            modifier = Modifier.size(width = 320.dp, height = 100.dp),
            grillTemp = Temperature.ofFahrenheit(485),
            grillTarget = Temperature.ofFahrenheit(575),
            tempUnit = TemperatureUnit.FAHRENHEIT,
            isLoading = false,
            showLabel = true,
            grillHeightInfo = SensorTileHelper.HeightInfo.empty,
            onClick = { }
        )
    }
}
