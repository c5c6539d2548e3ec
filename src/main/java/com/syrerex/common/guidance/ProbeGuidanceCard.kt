/*
 * Builds Compose cards for a cooking probe: a full guidance card with a header, an overflow menu,
 * a temperature summary and a graph; a compact variant with only the summary and menu; and an
 * appliance tile with a header and a temperature widget. Every card is drawn through a
 * caller-supplied `card` composable, which receives a modifier, a click handler and the column
 * content, so the caller picks the outer container. The private ProbeInfoCard is shared by the
 * first two cards. It shows a label chosen from the target's type and a "current / target" line,
 * sized by getTemperatureFontSize from isDoneCooking. GuidanceCardGraph passes the chart series
 * and target data built from the probe info to CookSessionGraph.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lighthousegames.logging.logging
import com.syrerex.common.recipe.CookInfoCard
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.LabelTextColor
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.common.widgets.buildTargetData
import com.syrerex.common.widgets.graph.CookSessionGraph
import androidx.compose.foundation.layout.offset
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget
import java.time.Clock

/**
 * Module-level logger, used only by GuidanceCardGraph to write its inputs each time it composes.
 */
private val logger = logging()

/**
 * Full guidance card: tapping the card body calls onProbeSelected with just the probe info, while
 * the overflow menu calls onMenuSelected with the whole card data.
 */
@Composable
fun ProbeGuidanceCard(
    modifier: Modifier = Modifier,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    clock: Clock,
    temperatureUnit: TemperatureUnit,
    data: ProbeGuidanceCardData,
    chart: List<ProbeTargetChartData>,
    isDoneCooking: Boolean = false,
    onMenuSelected: (ProbeGuidanceCardData) -> Unit,
    onProbeSelected: (ProbeTargetInfo) -> Unit,
) {
    // Portable probes show the appliance name, wired probes a fixed label.
    val subtitle = when (data.probeTargetInfo.target) {
        is WiredProbeTarget -> stringResource(R.string.Q1)
        is PortableProbeTarget -> data.probeTargetInfo.slot.applianceInfo?.name
    }
    // Once cooking is done the card fills the available height; otherwise it is capped at 290dp,
    // and the graph at the bottom gets whatever room is left under that cap.
    card(
        modifier
            .then(if (isDoneCooking) Modifier.fillMaxHeight() else Modifier.heightIn(max = 290.dp)),
        { onProbeSelected(data.probeTargetInfo) },
    ) {
        // The header takes weight 1f, so the overflow menu keeps its own width at the end of the
        // row.
        Row {
            // startedAtMillis is passed as null here, so the header is built only from the slot
            // name, the subtitle and the slot icon.
            GuidanceHeader(
                Modifier
                    .padding(
                        start = CommonTheme.dimensions.contentPadding,
                        top = CommonTheme.dimensions.contentPadding,
                    )
                    .weight(1f),
                clock = clock,
                title = data.probeTargetInfo.slot.bestDisplayName,
                startedAtMillis = null,
                subtitle = subtitle,
                content = { CookTargetIcon(data.probeTargetInfo.slot) },
            )
            GuidanceOverflowMenu(
                onMoreClicked = { onMenuSelected(data) },
                testTag = "btn-probeOverflowMenu",
            )
        }

        // Shares the summary block with the compact card; isDoneCooking switches its temperature
        // text to the larger headline size.
        ProbeInfoCard(
            modifier = Modifier.padding(CommonTheme.dimensions.contentPadding).fillMaxWidth(),
            info = data.probeTargetInfo,
            unit = temperatureUnit,
            isDoneCooking = isDoneCooking
        )
        // Target data is rebuilt on each composition from the probe info in the current unit,
        // using the current resources for any labels.
        GuidanceCardGraph(
            modifier = Modifier
                .padding(
                    start = CommonTheme.dimensions.contentPadding,
                    end = 6.dp,
                    bottom = CommonTheme.dimensions.contentPadding,
                )
                .fillMaxSize(),
            info = data.probeTargetInfo,
            temperatures = chart,
            targets = data.probeTargetInfo.buildTargetData(temperatureUnit, LocalResources.current),
            unit = temperatureUnit
        )
    }
}

/**
 * Compact card with no header or graph: both a tap on the card and the overflow menu call
 * onMenuSelected with the same data.
 */
@Composable
fun PortableDeviceProbeGuidanceCard(
    modifier: Modifier = Modifier,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    temperatureUnit: TemperatureUnit,
    data: ProbeGuidanceCardData,
    isDoneCooking: Boolean = false,
    onMenuSelected: (ProbeGuidanceCardData) -> Unit,
) = card(
    modifier,
    { onMenuSelected(data) },
) {
    Row {
        // weight(1f) lets the summary take the row width left after the menu.
        ProbeInfoCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CommonTheme.dimensions.contentPadding,
                    vertical = CommonTheme.dimensions.verticalPadding,
                )
                .weight(1f),
            info = data.probeTargetInfo,
            unit = temperatureUnit,
            isDoneCooking = isDoneCooking
        )
        GuidanceOverflowMenu(
            onMoreClicked = { onMenuSelected(data) },
            testTag = "btn-probeOverflowMenu",
        )
    }
}

/**
 * Appliance tile that accepts null info: the header is then skipped and the widget receives null
 * for current, target and ambient temperatures.
 */
@Composable
fun ProbeApplianceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    info: ProbeTargetInfo?,
    temperatureUnit: TemperatureUnit,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onCardClick: () -> Unit,
) = card(modifier, onCardClick) {
    info?.let {
        TargetInfoHeader(
            info = it,
            clock = clock,
        )
    }
    // The weighted spacer pushes the temperature widget to the bottom of the card's column.
    Spacer(Modifier.weight(1f))
    // The -35dp offset draws the widget higher than its laid-out place without changing the space
    // it takes in the column.
    ProbeTileTemperatureWidget(
        currentTemperature = info?.currentTemp,
        targetTemperature = info?.targetTemp,
        roastTemperature = info?.ambientTemp,
        unit = temperatureUnit,
        modifier = Modifier.offset(y = (-35).dp),
    )
}

@Composable
private fun ProbeInfoCard(
    modifier: Modifier = Modifier,
    info: ProbeTargetInfo,
    unit: TemperatureUnit,
    isDoneCooking: Boolean,
) {
    // The font size is read once, so the current value, the slash and the target all share it.
    CookInfoCard(modifier, firstColumn = {
        val temperatureTextSize = getTemperatureFontSize(isDoneCooking)
        Text(
            text = stringResource(
                when (info.targetTemp) {
                    is TemperatureRange -> R.string.i1
                    is Temperature -> R.string.h1
                    // The label follows the target's type: one string for a range, one for a
                    // single temperature, and one when there is no target.
                    null -> R.string.g1
                }
            ),
            color = LabelTextColor,
            style = MaterialTheme.typography.titleMedium,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // showUnit is false, so only the number is shown before the slash.
            TemperatureWidgetV2(
                temperature = info.currentTemp,
                unit = unit,
                fontSize = temperatureTextSize,
                modifier = Modifier,
                showUnit = false,
            )
            Text(
                text = "/",
                fontSize = temperatureTextSize,
                style = MaterialTheme.typography.bodySmall
            )
            // The nullable target is passed through as it is, so TargetTemperature handles range,
            // single value and missing target.
            TargetTemperature(
                temperatureTarget = info.targetTemp,
                unit = unit,
                textSize = temperatureTextSize
            )
        }
    })
}

/**
 * It is composable because it reads MaterialTheme; done cooking gives headlineLarge's font size,
 * any other case a fixed 28sp.
 */
@Composable
private fun getTemperatureFontSize(isDoneCooking: Boolean): TextUnit {
    return if (isDoneCooking) {
        MaterialTheme.typography.headlineLarge.fontSize
    } else {
        28.sp
    }
}

@Composable
private fun GuidanceCardGraph(
    modifier: Modifier = Modifier,
    info: CookTargetInfo?,
    temperatures: List<ProbeTargetChartData>,
    targets: List<TargetTemperatureData>,
    unit: TemperatureUnit,
) {
    // info is used only in this log line; the graph is drawn from temperatures and targets alone.
    logger.i { "Graph(target: $info $targets)" }
    // The graph shows the probe's series and targets only: no cavity, no timers and no end-tile
    // drag callbacks. This holds even when isDoneCooking is true.
    CookSessionGraph(
        null,
        null,
        modifier = modifier,
        probeData = temperatures,
        timers = emptyList(),
        targetTemperatures = targets,
        temperatureUnit = unit,
        onEndTileLabelDrag = null,
        onEndTileLabelDragStateChanged = null
    )
}
