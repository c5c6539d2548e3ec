/*
 * Builds the landscape cook-session dashboard: a scrolling column of sensor tiles beside a
 * cook-session graph, plus helpers for target-temperature lines and chart scrubbing.
 * DashboardLandscape drives the flow. It turns the probe chart data into slots, picks live or
 * scrubbed values for the tiles, and keeps a shared deselectedTiles list whose keys ("cavity" or a
 * ProbeTarget) are toggled by tapping tiles and used to hide graph series. Dragging the graph's
 * end-tile label calls handleChartScrubbing, which writes the dragged values into the scrubbing
 * states, while the drag-state callback flips isScrubbing so the tiles show those values. The mock
 * builders feed the ShowSensorTiles preview.
 */
package com.syrerex.common.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evvatix.charts.ChartData
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.R
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.graph.CookSessionGraph
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.common.widgets.toTargetTemperatureData
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.model.CavityInfo
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget

/**
 * Logger for debug traces of tile toggling, scrubbing and target selection.
 */
private val log = logging()

/**
 * Fixed tile height once more than five tiles are shown, so the column scrolls instead of
 * shrinking tiles further.
 */
private val tileSizeLarge = 60.dp
/**
 * Matches the 8.dp spacing of the tile column; five tiles have four gaps between them, which the
 * five-tile height calculation subtracts.
 */
private val tileSpacing = 8.dp

/**
 * Puts the sensor tiles and the graph side by side and links them through caller-owned
 * MutableStates, so selection and scrubbing survive recomposition and are shared between both
 * children. probeSlots keeps the first slot per ProbeTarget and orders slots by the target index.
 */
@Composable
fun DashboardLandscape(
    modifier: Modifier = Modifier,
    cavityInfo: CavityInfo?,
    cookTargets: List<CookTargetInfo>?,
    temperatureUnit: TemperatureUnit,
    cavityChartData: ChartData?,
    probesChartData: List<ProbeTargetChartData>,
    timersChartData: List<ChartData>,
    targetTemperatureData: List<TargetTemperatureData>,
    deselectedTiles: MutableState<List<Any>>,
    showGrillTempSensorTile: Boolean,
    isScrubbing: MutableState<Boolean>,
    scrubbingCavityInfo: MutableState<CavityInfo?>,
    scrubbingProbeTargetInfo: MutableState<List<ProbeTargetInfo>>,
    isCompact: Boolean = false,
    sensorTilesHeight: Dp = LocalConfiguration.current.screenHeightDp.dp,
    isPortrait: Boolean,
    showSensorTiles: Boolean,
) {
    // One slot per probe target, ordered by probe index
    val probeSlots =
        probesChartData
            .map { it.displayableProbeSlot }
            .distinctBy { it.probeTarget }
            .sortedBy { it.probeTarget.index }

    // Weights 0.3 and 0.6 split the free width 1:2, so the graph gets two thirds. When the tiles
    // are not shown, the graph is the only weighted child and fills the row.
    Row(modifier = modifier.fillMaxSize()) {
        // A null value hides the grill tile. The elvis applies only to the live value, so without
        // live cavity data the tile still appears, empty. While scrubbing, the scrubbed value is
        // used as it is.
        val displayedCavityInfo =
            if (showGrillTempSensorTile) {
                if (isScrubbing.value) scrubbingCavityInfo.value else cavityInfo ?: CavityInfo.empty()
            } else {
                null
            }
        // Tiles appear only in landscape and only when enabled; the graph is always shown.
        if (!isPortrait && showSensorTiles) {
            LandscapeSensorTiles(
                cavityInfo = displayedCavityInfo,
                cookTargets = if (isScrubbing.value) scrubbingProbeTargetInfo.value else cookTargets,
                probeSlots = probeSlots,
                temperatureUnit = temperatureUnit,
                modifier =
                    Modifier
                        .padding(end = 16.dp)
                        .fillMaxHeight()
                        .weight(0.3f),
                deselectedTiles = deselectedTiles.value,
                isScrubbing = isScrubbing.value,
                isCompact = isCompact,
                sensorTilesHeight = sensorTilesHeight,
                toggleSelectedTile = { tileContent ->
                    val deselected = deselectedTiles.value.toMutableList()
                    if (deselected.contains(tileContent)) {
                        // A key already in the list means the tile was deselected, so removing it
                        // selects it again. The list is copied and reassigned so the MutableState
                        // sees a new value and recomposes.
                        log.debug { "Tile for $tileContent selected." }
                        deselected.remove(tileContent)
                    } else {
                        log.debug { "Tile for $tileContent deselected." }
                        deselected.add(tileContent)
                    }
                    deselectedTiles.value = deselected
                },
            )
        }
        // The graph always gets the live cavityInfo. The cavity series is dropped when "cavity" is
        // deselected, and probe series are filtered by their chart id against the same deselected
        // keys. End tiles are hidden in compact mode.
        CookSessionGraph(
            cavityInfo,
            if (deselectedTiles.value.contains("cavity")) null else cavityChartData,
            probesChartData.filterNot { deselectedTiles.value.contains(it.id) },
            timersChartData,
            targetTemperatureData,
            temperatureUnit,
            Modifier
                .fillMaxHeight()
                .weight(0.6f),
            showEndTiles = !isCompact,
            isPremium = true,
            onEndTileLabelDrag = { _, chartDataPointList ->
                handleChartScrubbing(
                    dataPoints = chartDataPointList,
                    showGrillTempSensorTile = showGrillTempSensorTile,
                    temperatureUnit = temperatureUnit,
                    setScrubbingCavityInfo = { scrubbingCavityInfo.value = it },
                    setScrubbingProbeTargetInfo = { scrubbingProbeTargetInfo.value = it },
                )
            },
            onEndTileLabelDragStateChanged = { scrubbing ->
                log.debug { "scrubbing: $scrubbing" }
                isScrubbing.value = scrubbing
            },
        )
    }
}

/**
 * Draws a vertically scrolling column with the grill tile first (if any), then one tile per probe
 * slot in the given order. Every tile gets the same computed height.
 */
@Composable
private fun LandscapeSensorTiles(
    cavityInfo: CavityInfo?,
    cookTargets: List<CookTargetInfo>?,
    probeSlots: List<DisplayableProbeSlot>,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier,
    deselectedTiles: List<Any>,
    isScrubbing: Boolean,
    isCompact: Boolean,
    sensorTilesHeight: Dp,
    toggleSelectedTile: (Any) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While scrubbing, highlighting depends only on having a temperature and ignores
        // deselection. Otherwise a deselected grill tile is drawn unhighlighted.
        val grillHighlighted =
            if (isScrubbing) {
                cavityInfo?.temperatureIn(temperatureUnit) != null
            } else {
                cavityInfo?.temperatureIn(temperatureUnit) != null && !deselectedTiles.contains("cavity")
            }

        // Maps each ProbeTarget to its ProbeTargetInfo. Other cook-target types are dropped, and
        // for a repeated target toMap keeps the last entry. The map is null when cookTargets is
        // null, and then every probe tile gets no info.
        val targetInfoMap =
            cookTargets?.mapNotNull {
                (it as? ProbeTargetInfo)?.let { slot ->
                    slot.target to slot
                }
            }?.toMap()

        // Counts the grill tile only when cavity data is present.
        val totalTileCount = probeSlots.size + if (cavityInfo != null) 1 else 0
        val largeSensorTiles = totalTileCount >= 5

        // Five or more tiles: fixed height above five, else five tiles fill the height;
        // fewer tiles share the height equally
        val tileSize =
            if (largeSensorTiles) {
                // Example with sensorTilesHeight 400dp: five tiles give (400 - 8*4)/5 = 73.6dp
                // each; seven tiles give the fixed 60dp each.
                if (totalTileCount > 5) {
                    tileSizeLarge
                } else {
                    (sensorTilesHeight - tileSpacing * 4) / 5
                }
            } else {
                // Fewer than five tiles split the height evenly, e.g. three tiles at 400dp give
                // about 133.3dp each.
                sensorTilesHeight / totalTileCount
            }

        // The flag is true for two or fewer tiles, the same threshold that shows program names on
        // probe tiles.
        val heightInfo = SensorTileHelper.calculateHeightInfo(tileSize, totalTileCount <= 2)

        // Tapping the grill tile toggles the "cavity" key in the caller's deselected list.
        if (cavityInfo != null) {
            GrillSensorTile(
                Modifier.height(heightInfo.height),
                cavityInfo.temperatureIn(temperatureUnit),
                cavityInfo.targetTemperature,
                temperatureUnit,
                grillHighlighted,
                heightInfo,
                largeSensorTiles,
                isCompact,
                { toggleSelectedTile("cavity") },
            )
        }

        // A slot with no matching info still gets a tile, with no current or target temperature.
        probeSlots.forEach { displayableProbeSlot ->
            val targetInfo = targetInfoMap?.get(displayableProbeSlot.probeTarget)
            AddProbeSensorTile(
                modifier = Modifier.height(heightInfo.height),
                slot = displayableProbeSlot,
                probeInfo = targetInfo,
                showProgramName = totalTileCount <= 2,
                temperatureUnit = temperatureUnit,
                largeSensorTiles = largeSensorTiles,
                sensorHeightInfo = heightInfo,
                editable = true,
                deselectedTiles = deselectedTiles,
                isScrubbing = isScrubbing,
                toggleSelectedTile = toggleSelectedTile,
                isCompact = isCompact,
            )
        }
    }
}

/**
 * Works out the highlight state and label for one probe tile, then hands everything to
 * ProbeSensorTile. A tap toggles this probe's ProbeTarget as its deselection key. The highlight
 * rule matches the grill tile's: while scrubbing, only the presence of a temperature counts.
 */
@Composable
fun AddProbeSensorTile(
    modifier: Modifier,
    slot: DisplayableProbeSlot,
    probeInfo: ProbeTargetInfo?,
    showProgramName: Boolean = false,
    temperatureUnit: TemperatureUnit,
    largeSensorTiles: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    editable: Boolean,
    deselectedTiles: List<Any>,
    isScrubbing: Boolean,
    toggleSelectedTile: (Any) -> Unit,
    isCompact: Boolean = false,
) {
    val probeTarget = slot.probeTarget
    val highlighted =
        if (isScrubbing) {
            probeInfo?.currentTemperature != null
        } else {
            probeInfo?.currentTemperature != null && !deselectedTiles.contains(probeTarget)
        }
    // Fallback order for the name: the program name (only when showProgramName is set and a name
    // exists), then the slot name from the probe info, then a string resource formatted with the
    // slot label. A null probeInfo always falls through to the string resource.
    val name =
        if (showProgramName && probeInfo?.programInfo?.name != null) {
            probeInfo?.programInfo?.name ?: ""
        } else {
            probeInfo?.displayableProbeSlot?.name
                ?: stringResource(R.string.q0, slot.label)
        }

    ProbeSensorTile(
        modifier,
        slot,
        name,
        probeInfo?.currentTemperature,
        probeInfo?.targetTemperature,
        temperatureUnit,
        editable,
        largeSensorTiles,
        highlighted,
        sensorHeightInfo,
        { toggleSelectedTile(probeTarget) },
        isCompact,
    )
}

/**
 * Sample info with a program name, 155°F current and 195°F target; the remaining numbers and flags
 * are passed positionally to the constructor.
 */
fun createMockProbeTargetInfo(target: ProbeTarget = WiredProbeTarget.PROBE_1): ProbeTargetInfo =
    ProbeTargetInfo(
        target.createProbeSlot(),
        ProgramInfo("Brisket, Packer Cut", false),
        Temperature.fromFahrenheit(155),
        null,
        Temperature.fromFahrenheit(195),
        10_000L,
        300_000L,
        10L,
        false,
        false,
    )

/**
 * Up to eight samples: four wired probes with varied temperature and target combinations, then
 * four portable probes. take keeps the first count entries, returns all eight when count is
 * larger, and throws IllegalArgumentException when count is negative.
 */
fun createMockProbeTargetInfoList(count: Int) =
    listOf(
        createMockProbeTargetInfo(),
        createProbeTargetInfo(WiredProbeTarget.PROBE_2, null),
        createProbeTargetInfo(WiredProbeTarget.PROBE_3, Temperature.fromFahrenheit(100), Temperature.fromFahrenheit(120)),
        createProbeTargetInfo(WiredProbeTarget.PROBE_4, Temperature.fromFahrenheit(122)),
        createProbeTargetInfo(PortableProbeTarget(4, "", ""), Temperature.fromFahrenheit(122), Temperature.fromFahrenheit(122)),
        createProbeTargetInfo(PortableProbeTarget(5, "", ""), Temperature.fromFahrenheit(122), Temperature.fromFahrenheit(122)),
        createProbeTargetInfo(PortableProbeTarget(6, "", ""), Temperature.fromFahrenheit(122), Temperature.fromFahrenheit(122)),
        createProbeTargetInfo(PortableProbeTarget(7, "", ""), Temperature.fromFahrenheit(122), Temperature.fromFahrenheit(122)),
    ).take(
        count,
    )

/**
 * Like the single mock but without program info; the target temperature defaults to null.
 */
private fun createProbeTargetInfo(
    target: ProbeTarget,
    currentTemp: Temperature?,
    targetTemp: TemperatureTarget? = null,
): ProbeTargetInfo =
    ProbeTargetInfo(
        target.createProbeSlot(),
        null,
        currentTemp,
        null,
        targetTemp,
        10_000L,
        300_000L,
        10L,
        false,
        false,
    )

/**
 * Returns target-temperature lines only when exactly one series stays selected. Candidates are
 * "cavity" (when cavity chart data exists) plus every probe target in cookTargets, minus
 * deselectedTiles. Example: cavity data and probes 1 and 2, with "cavity" and probe 1 deselected,
 * leaves probe 2, so its target lines are returned. Zero or several remaining targets give an
 * empty list.
 */
fun buildTargetTemperatureData(
    cavityChartData: ChartData?,
    cavityInfo: CavityInfo?,
    cookTargets: List<CookTargetInfo>?,
    deselectedTiles: List<Any>,
    temperatureUnit: TemperatureUnit,
    context: Context,
): List<TargetTemperatureData> {
    val selectedTargets = if (cavityChartData != null) listOf<Any>("cavity") else emptyList<Any>()
    // Holds the ProbeTarget of every ProbeTargetInfo; other cook-target types are skipped, and
    // null cookTargets gives an empty list.
    val deselectedTargets = cookTargets?.mapNotNull { cookTarget -> if (cookTarget is ProbeTargetInfo) cookTarget.target else null } ?: emptyList<Any>()
    // Combine all selected targets
    val allSelectedTargets = selectedTargets.plus(deselectedTargets).minus(deselectedTiles.toSet())

    log.debug { "selected: $allSelectedTargets deselected: $deselectedTiles" }

    // Generate target temperature data for selected targets
    val targetTemperatureData =
        if (allSelectedTargets.size == 1) {
            // A single remaining key is either a ProbeTarget or the "cavity" string; any other
            // value yields no lines.
            when (val target = allSelectedTargets.first()) {
                is ProbeTarget -> {
                    // Takes the first cook target whose target matches. A missing match, or a
                    // match that is not a ProbeTargetInfo, yields an empty list.
                    val cookTarget =
                        cookTargets?.find { it.target == target }
                    when (cookTarget) {
                        is ProbeTargetInfo -> {
                            cookTarget.toTargetTemperatureData(temperatureUnit, context.resources)
                        }

                        else -> null
                    } ?: emptyList()
                }
                "cavity" -> {
                    // At most one line, built from the cavity target temperature; no cavity info
                    // or no target gives an empty list.
                    cavityInfo
                        ?.targetTemperature
                        ?.let {
                            TargetTemperatureData(
                                context.resources,
                                it,
                                temperatureUnit,
                            )
                        }?.let { listOf(it) }
                        ?: emptyList()
                }
                else -> emptyList()
            }
        } else {
            emptyList()
        }
    log.debug { "targetTemperatureData: $targetTemperatureData" }
    return targetTemperatureData
}

/**
 * Turns the (series, value) pairs under the dragged label into display values and hands them to
 * the two setters once at the end. Each call replaces the previous scrubbed state, so a probe
 * absent from dataPoints drops out of the scrubbed list. Each value is read in the current display
 * unit.
 */
fun handleChartScrubbing(
    dataPoints: List<Pair<ChartData, Double>>,
    showGrillTempSensorTile: Boolean,
    temperatureUnit: TemperatureUnit,
    setScrubbingCavityInfo: (CavityInfo?) -> Unit,
    setScrubbingProbeTargetInfo: (List<ProbeTargetInfo>) -> Unit,
) {
    // Split the data points into cavity and probe temperature info
    val scrubbingProbeTargetInfo = mutableListOf<ProbeTargetInfo>()
    // Only a string id equal to "cavity" sets this value; other string ids and non-string ids are
    // ignored. If several cavity points arrive, the last one wins.
    var scrubbingCavityInfo: CavityInfo? = null
    dataPoints.forEach { item ->
        val (chartData, temperature) = item
        when (chartData) {
            is ProbeTargetChartData -> {
                log.debug { "scrub probe ${chartData.id}: $temperature" }
                // Scrubbed probe info carries only the slot and the scrubbed temperature. It has
                // no program or target, so tiles fall back to slot names and show no target.
                scrubbingProbeTargetInfo +=
                    ProbeTargetInfo(
                        chartData.displayableProbeSlot,
                        null,
                        when (temperatureUnit) {
                            TemperatureUnit.FAHRENHEIT -> Temperature.fromFahrenheit(temperature)
                            TemperatureUnit.CELSIUS -> Temperature.celsius(temperature)
                        },
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                    )
            }
            else -> {
                val target = chartData.id
                when (target) {
                    is String -> {
                        log.debug { "scrub $target: $temperature" }

                        if ("cavity" == target) {
                            val cavityTemperature =
                                when (temperatureUnit) {
                                    TemperatureUnit.FAHRENHEIT -> Temperature.fromFahrenheit(temperature)
                                    TemperatureUnit.CELSIUS -> Temperature.celsius(temperature)
                                }
                            scrubbingCavityInfo = CavityInfo(cavityTemperature)
                        }
                    }
                }
            }
        }
    }

    // Keeps the grill tile visible, though empty, while scrubbing past a point with no cavity
    // value. With the grill tile disabled, null is passed on.
    if (showGrillTempSensorTile && scrubbingCavityInfo == null) {
        scrubbingCavityInfo = CavityInfo.empty()
    }
    setScrubbingCavityInfo(scrubbingCavityInfo)
    setScrubbingProbeTargetInfo(scrubbingProbeTargetInfo)
}

/**
 * Preview harness: a fixed 400°F/500°F cavity, probeCount mock probes, full screen height, nothing
 * deselected, and a no-op toggle. It exercises the tile-size branches through probeCount and
 * showCavity.
 */
@Composable
private fun ShowSensorTiles(
    showCavity: Boolean,
    probeCount: Int,
) {
    Surface {
        val cavityInfo =
            CavityInfo(
                Temperature.fromFahrenheit(400),
                Temperature.fromFahrenheit(500),
            )
        val probeTargets = createMockProbeTargetInfoList(probeCount)
        LandscapeSensorTiles(
            cavityInfo = if (showCavity) cavityInfo else null,
            cookTargets = probeTargets,
            probeSlots = probeTargets.map { it.displayableProbeSlot },
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            modifier = Modifier,
            deselectedTiles = emptyList(),
            isScrubbing = false,
            isCompact = false,
            sensorTilesHeight = LocalConfiguration.current.screenHeightDp.dp,
            toggleSelectedTile = { _ -> },
        )
    }
}
