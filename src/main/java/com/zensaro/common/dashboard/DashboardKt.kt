/*
 * Builds the landscape cook dashboard: a column of sensor tiles beside a cook session graph, plus
 * helpers that turn selection and scrubbing state into what those two widgets draw. Tiles are
 * keyed by the string "cavity" or by a ProbeTarget. The same keys live in the deselected-tiles
 * list, which the tiles toggle, the graph filters on and buildTargetTemperatureData reads.
 * DashboardLandscape remembers nothing itself: the caller passes MutableState holders for
 * deselection and scrubbing, and the graph's callbacks write into them through onScrubbing. While
 * scrubbing is on, tiles show the scrubbed values instead of live ones, and the remaining
 * functions supply sample data and previews.
 */
package com.zensaro.common.dashboard

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evvatix.charts.ChartData
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.DeviceTheme
import com.zensaro.common.theme.borderColor
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.toTargetTemperatureData
import com.zensaro.common.widgets.graph.CookSessionGraph
import com.zensaro.common.widgets.graph.TargetTemperatureData
import com.zensaro.model.CavityInfo
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.ProgramInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureTarget
import com.zensaro.model.TemperatureUnit
import org.lighthousegames.logging.logging

/**
 * Logger shared by every function in this file; each message here is logged at debug level.
 */
private val log = logging()

/**
 * Preview helper that renders the tile column with sample data; isSelected decides whether a
 * cavity tile is included and numProbes picks how many of the four sample probes appear. Nothing
 * is deselected, scrubbing is off and taps are ignored.
 */
@Composable
private fun ShowSensorTiles(isSelected: Boolean, numProbes: Int) {
    Surface {
        val cavityInfo: CavityInfo = CavityInfo(
            Temperature.ofFahrenheit(400), Temperature.ofFahrenheit(500)
        )
        val probeTargetInfos = sampleProbeTargetInfos(numProbes)
        val deselectedTiles = emptyList<Any>()
        LandscapeSensorTiles(
            if (isSelected) cavityInfo else null,
            probeTargetInfos,
            probeTargetInfos.map { it.target },
            TemperatureUnit.FAHRENHEIT,
            Modifier,
            deselectedTiles,
            false
        ) { _ -> }
    }
}

/**
 * Sample PROBE_1 reading with a named program, a current temperature of 155°F and a target of
 * 195°F, in the same argument order that createProbeTargetInfo uses; the other numbers and flags
 * are fixed sample values.
 */
fun defaultProbeTargetInfo(): ProbeTargetInfo = ProbeTargetInfo(
    ProbeTarget.PROBE_1,
    ProgramInfo("Brisket, Packer Cut", false),
    Temperature.ofFahrenheit(155),
    Temperature.ofFahrenheit(195),
    10000L,
    300000L,
    10L,
    false,
    false
)

/**
 * Up to four sample probes covering distinct cases: PROBE_1 with a program, PROBE_2 with no
 * reading, PROBE_3 with a reading and a target, PROBE_4 with a reading only. take returns the
 * first numProbes entries, so 2 gives PROBE_1 and PROBE_2, anything above 4 still gives four, and
 * a negative count throws IllegalArgumentException.
 */
fun sampleProbeTargetInfos(numProbes: Int): List<ProbeTargetInfo> = listOf(
    defaultProbeTargetInfo(),
    createProbeTargetInfo(ProbeTarget.PROBE_2, null),
    createProbeTargetInfo(ProbeTarget.PROBE_3, Temperature.ofFahrenheit(100), Temperature.ofFahrenheit(120)),
    createProbeTargetInfo(ProbeTarget.PROBE_4, Temperature.ofFahrenheit(122))
).take(numProbes)

/**
 * Sample info without a program, so its tile falls back to the numbered probe label; the remaining
 * numeric and flag arguments match defaultProbeTargetInfo.
 */
private fun createProbeTargetInfo(
    probeTarget: ProbeTarget,
    currentTemp: Temperature?,
    targetTemp: TemperatureTarget? = null
): ProbeTargetInfo {
    return ProbeTargetInfo(
        probeTarget,
        null,
        currentTemp,
        targetTemp,
        10000L,
        300000L,
        10L,
        false,
        false
    )
}

/**
 * Returns the target-temperature overlay for the graph, which is produced only when exactly one
 * sensor remains selected; with zero or several selected the result is an empty list.
 */
fun buildTargetTemperatureData(
    cavityChartData: ChartData?,
    cavityInfo: CavityInfo?,
    cookTargetInfos: List<CookTargetInfo>?,
    deselectedTiles: List<Any>,
    temperatureUnit: TemperatureUnit,
    context: Context
): List<Any> {

    // Candidates are "cavity" (only when cavity chart data exists) followed by every cook target,
    // for example [cavity, PROBE_1, PROBE_2].
    val allSelectableItems = ((if (cavityChartData == null) emptyList<Any>() else listOf<Any>("cavity"))
            + (cookTargetInfos?.map { it.target } ?: emptyList()))

    // minus drops every entry equal to a deselected key, so deselecting cavity and PROBE_1 in the
    // example leaves [PROBE_2], and that probe's overlay is returned.
    val selected = allSelectableItems.minus(deselectedTiles)

    log.d { "selected: $selected deselected: $deselectedTiles" }

    // The cavity case yields nothing when there is no cavity info or no cavity target; the probe
    // case needs a matching entry that is a ProbeTargetInfo, otherwise it also falls back to an
    // empty list. Keys of any other type hit the else branch.
    val data = (if (selected.size == 1) when (val key = selected.first()) {
        "cavity" -> listOfNotNull(cavityInfo?.let { ci ->
            ci.targetCavityTemp?.let { targetCavityTemp ->
                TargetTemperatureData(context.resources, targetCavityTemp, temperatureUnit)
            }
        })

        is ProbeTarget -> cookTargetInfos?.firstOrNull {
            it.target == key
        }?.let { it as? ProbeTargetInfo }?.let { probeTargetInfo ->
            probeTargetInfo.toTargetTemperatureData(temperatureUnit, context.resources)
        } ?: emptyList()

        else -> emptyList()
    } else emptyList())

    log.d { "targetTemperatureData: $data" }

    return data
}

/**
 * Puts the tiles in the left 40% and the graph in the right 60% of the row. The graph always
 * receives the live cavityInfo and the given targetTemperatureData, while the tiles switch to the
 * scrubbing holders whenever isScrubbing is true. probeTiles joins probes known from target infos
 * with probes that only have chart data; Set plus removes duplicates, and sorting by slotIndex
 * keeps tile order stable.
 */
@Composable
fun DashboardLandscape(
    cavityInfo: CavityInfo?,
    probeTargetInfos: List<CookTargetInfo>?,
    temperatureUnit: TemperatureUnit,
    cavityChartData: ChartData?,
    probesChartData: List<ChartData>,
    timersChartData: List<ChartData>,
    targetTemperatureData: List<Any>,
    deselectedTiles: MutableState<List<Any>>,
    isScrubbing: MutableState<Boolean>,
    scrubbingCavityInfo: MutableState<CavityInfo?>,
    scrubbingProbeTargetInfo: MutableState<List<ProbeTargetInfo>>,
    modifier: Modifier = Modifier
) {
    // Determine which probe targets to show in the sensor tiles
    val probeTiles = ((probeTargetInfos?.mapNotNull { it.target as? ProbeTarget }?.toSet()
        ?: emptySet()) +
            probesChartData.mapNotNull { it.id as? ProbeTarget }).sortedBy { it.slotIndex }
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        LandscapeSensorTiles(
            cavityInfo = if (isScrubbing.value) scrubbingCavityInfo.value else cavityInfo,
            probeTargetInfos = if (isScrubbing.value) scrubbingProbeTargetInfo.value else probeTargetInfos,
            probeTargets = probeTiles,
            temperatureUnit = temperatureUnit,
            modifier = Modifier.padding(end = 16.dp).fillMaxHeight().weight(0.4f),
            deselectedTiles = deselectedTiles.value,
            isScrubbing = isScrubbing.value
        ) { tile ->
            val selectedTile = tile
            // A new list is built and assigned rather than mutating the current one, so the state
            // holder sees a changed value and recomposes. A tapped key that is already deselected
            // is removed (selected again), otherwise it is added.
            deselectedTiles.value = deselectedTiles.value.toMutableList().apply {
                if (contains(selectedTile)) {
                    log.d { "Tile for $selectedTile selected." }
                    remove(selectedTile)
                } else {
                    log.d { "Tile for $selectedTile deselected." }
                    add(selectedTile)
                }
            }
        }
        // Deselected sensors are hidden from the graph: cavity data becomes null when "cavity" is
        // deselected, and probe series whose id is in the list are dropped; timer series are
        // passed through unfiltered.
        CookSessionGraph(
            modifier = Modifier.fillMaxHeight().weight(0.6f)
                .clip(RoundedCornerShape(16.dp))
                .border(Dp.Hairline, borderColor, RoundedCornerShape(16.dp)),
            cavityInfo = cavityInfo,
            cavityChartData = cavityChartData.takeUnless { deselectedTiles.value.contains("cavity") },
            probesChartData = probesChartData.filterNot {
                deselectedTiles.value.contains(it.id)
            },
            timersChartData = timersChartData,
            targetTemperatureData = targetTemperatureData,
            temperatureUnit = temperatureUnit,
            onScrubbing = { _, points ->
                onScrubbing(
                    points,
                    temperatureUnit,
                    { scrubbingCavityInfo.value = it },
                    { scrubbingProbeTargetInfo.value = it }
                )
            },
            enabledChange = {
                log.d { "scrubbing: $it" }
                isScrubbing.value = it
            }
        )
    }
}

/**
 * Converts the chart values under the scrub position into readings the tiles can show, then pushes
 * both results through the setters. Each value is taken as already being in the display unit, so
 * 350.0 with FAHRENHEIT becomes Temperature.ofFahrenheit(350.0).
 */
fun onScrubbing(
    dataPoints: List<Pair<ChartData, Double>>,
    temperatureUnit: TemperatureUnit,
    setScrubbingCavityInfo: (CavityInfo) -> Unit,
    setScrubbingProbeTargetInfo: (List<ProbeTargetInfo>) -> Unit
) {
    // Stays null unless a cavity point is seen; if several cavity points arrive, the last one
    // wins.
    var scrubbingCavityInfo: CavityInfo? = null
    val scrubProbeTargetInfos = mutableListOf<ProbeTargetInfo>()
    dataPoints.forEach { (data, value) ->
        // Turn each scrubbed chart value into a temperature for its sensor
        if (data.id is ProbeTarget) {
            log.d { "scrub probe ${data.id}: $value" }
            val probeTarget = data.id as ProbeTarget
            val temperature = when (temperatureUnit) {
                TemperatureUnit.FAHRENHEIT -> Temperature.ofFahrenheit(value)
                TemperatureUnit.CELSIUS -> Temperature.ofCelsius(value)
            }
            // Only the target and the current temperature are filled; program and target
            // temperature are null, so scrubbed probe tiles show the numbered probe label.
            scrubProbeTargetInfos += ProbeTargetInfo(
                probeTarget, null, temperature, null, null, null, null, false, false
            )
        } else if (data.id is String) {
            log.d { "scrub ${data.id}: $value" }
            // String ids other than "cavity" are logged and otherwise ignored, as are ids of any
            // other type.
            if ("cavity" == data.id) {
                val temperature = when (temperatureUnit) {
                    TemperatureUnit.FAHRENHEIT -> Temperature.ofFahrenheit(value)
                    TemperatureUnit.CELSIUS -> Temperature.ofCelsius(value)
                }
                scrubbingCavityInfo = CavityInfo(temperature)
            }
        }
    }
    // With no cavity point the tiles get CavityInfo.empty rather than null. The probe list is
    // replaced as a whole, so a probe absent at this position has no info and its tile is drawn
    // disabled.
    setScrubbingCavityInfo(scrubbingCavityInfo ?: CavityInfo.empty)
    setScrubbingProbeTargetInfo(scrubProbeTargetInfos)
}

/**
 * Preview with three sample probes in Fahrenheit and no chart data; the scrubbing holders start
 * from the same sample values.
 */
@Composable
private fun DashboardLandscapePreview() {
    DeviceTheme(false) {
        val cavityInfo = CavityInfo(
            Temperature.ofFahrenheit(400), Temperature.ofFahrenheit(500)
        )
        val probeTargetInfos = sampleProbeTargetInfos(3)
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            DashboardLandscape(
                cavityInfo,
                probeTargetInfos,
                TemperatureUnit.FAHRENHEIT,
                null,
                emptyList(),
                emptyList(),
                emptyList(),
                remember { mutableStateOf<List<Any>>(emptyList()) },
                remember { mutableStateOf(false) },
                remember { mutableStateOf<CavityInfo?>(cavityInfo) },
                remember { mutableStateOf(probeTargetInfos) }
            )
        }
    }
}

/**
 * Same as the previous preview but with two probes and Celsius display.
 */
@Composable
private fun DashboardLandscape2Preview() {
    DeviceTheme(false) {
        val cavityInfo = CavityInfo(
            Temperature.ofFahrenheit(400), Temperature.ofFahrenheit(500)
        )
        val probeTargetInfos = sampleProbeTargetInfos(2)
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            DashboardLandscape(
                cavityInfo,
                probeTargetInfos,
                TemperatureUnit.CELSIUS,
                null,
                emptyList(),
                emptyList(),
                emptyList(),
                remember { mutableStateOf<List<Any>>(emptyList()) },
                remember { mutableStateOf(false) },
                remember { mutableStateOf<CavityInfo?>(cavityInfo) },
                remember { mutableStateOf(probeTargetInfos) }
            )
        }
    }
}

/**
 * Stacks an optional cavity tile and one tile per probeTarget, each weighted equally in the
 * column. Sizing, condensed mode and labels depend only on the tile count. A cavity plus three
 * probes gives four tiles, a quarter of the screen height each (200dp on an 800dp-high screen),
 * condensed layout, and numbered labels instead of program names.
 */
@Composable
private fun LandscapeSensorTiles(
    cavityInfo: CavityInfo?,
    probeTargetInfos: List<CookTargetInfo>?,
    probeTargets: List<ProbeTarget>,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier,
    deselectedTiles: List<Any>,
    isScrubbing: Boolean,
    toggleSelectedTile: ((tile: Any) -> Unit)
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tile is drawn enabled only when it has a reading; while scrubbing, deselection is
        // ignored, so every sensor with a scrubbed value lights up.
        val showEnabledTiles = when {
            isScrubbing -> cavityInfo?.getTempForUnit(temperatureUnit) != null
            else -> cavityInfo?.getTempForUnit(temperatureUnit) != null && !deselectedTiles.contains("cavity")
        }
        // Only ProbeTargetInfo entries are indexed by target; other CookTargetInfo kinds are
        // skipped, and a duplicated target keeps its last entry.
        val probeTargetInfosMap = probeTargetInfos?.mapNotNull { info ->
            (info as? ProbeTargetInfo)?.let { it.target to it }
        }?.toMap()
        // Each tile gets an even share of the screen height
        val numCardTiles = probeTargets.size + (if (cavityInfo != null) 1 else 0)
        val finalHeightDp = LocalConfiguration.current.screenHeightDp.dp / numCardTiles
        // The height info is computed once and shared by all tiles; the boolean marks layouts with
        // at most two tiles.
        val sensorHeightInfo = SensorTileHelper.run {
            getHeightInfo(
                finalHeightDp, numCardTiles <= 2
            ).also {
                log.d { "$it tileHeight: $finalHeightDp ratio:${it.ratio} changeRate:${it.changeRate}" }
            }
        }
        val isCondensed = numCardTiles >= 4

        // The cavity tile toggles the literal key "cavity", which must match the key used by
        // buildTargetTemperatureData and by the graph filter in DashboardLandscape.
        if (cavityInfo != null) {
            GrillSensorTile(
                Modifier.weight(1f),
                cavityInfo.getTempForUnit(temperatureUnit),
                cavityInfo.targetCavityTemp,
                temperatureUnit,
                showEnabledTiles,
                sensorHeightInfo,
                isCondensed
            ) { toggleSelectedTile("cavity") }
        }

        // A probe without an info entry still gets a tile with null values, so probes that only
        // have chart data stay visible.
        probeTargets.forEach { probeTarget ->
            AddProbeSensorTile(
                Modifier.weight(1f),
                probeTarget, probeTargetInfosMap?.get(probeTarget),
                numCardTiles <= 2,
                temperatureUnit,
                isCondensed,
                sensorHeightInfo,
                deselectedTiles,
                isScrubbing,
                toggleSelectedTile
            )
        }
    }
}

/**
 * Adapts one probe to ProbeSensorTile: it chooses the label and enabled state and binds the tap to
 * toggle this probe's key. LandscapeSensorTiles passes numCardTiles <= 2 as isSelectedTile, so
 * from there the program name is used only in layouts with at most two tiles.
 */
@Composable
fun AddProbeSensorTile(
    modifier: Modifier,
    probeTarget: ProbeTarget,
    probeTargetInfo: ProbeTargetInfo?,
    isSelectedTile: Boolean = false,
    temperatureUnit: TemperatureUnit,
    isSmallerTile: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    deselectedTiles: List<Any>,
    isScrubbing: Boolean,
    toggleSelectedTile: ((tile: Any) -> Unit)
) {
    val showEnabledTiles = when {
        isScrubbing -> probeTargetInfo?.currentTemp != null
        else -> probeTargetInfo?.currentTemp != null && !deselectedTiles.contains(probeTarget)
    }
    // The label is the program name when allowed and present, otherwise the numbered string with a
    // 1-based index; slotIndex 0 shows as probe 1.
    val name = if (isSelectedTile) {
        if (probeTargetInfo?.program?.name != null) {
            probeTargetInfo.program?.name ?: ""
        } else {
            stringResource(R.string.probe_number, probeTarget.slotIndex + 1)
        }
    } else {
        stringResource(R.string.probe_number, probeTarget.slotIndex + 1)
    }
    // probeTargetInfo != null tells the tile whether this probe has any data at all, separately
    // from whether it has a current reading.
    ProbeSensorTile(
        modifier,
        probeTarget, name,
        probeTargetInfo?.currentTemp,
        probeTargetInfo?.targetTemp,
        temperatureUnit,
        probeTargetInfo != null,
        isSmallerTile,
        showEnabledTiles,
        sensorHeightInfo,
        { toggleSelectedTile(probeTarget) }
    )
}

/**
 * Single probe tile preview at a 195dp height, with the program name shown.
 */
@Composable
private fun LandscapeSensorProbeTilePreview() {
    DeviceTheme(false) {
        val probeTargetInfo = defaultProbeTargetInfo()
        val deselectedTiles = emptyList<Any>()
        val heightInfo = SensorTileHelper.getHeightInfo(195.dp, true)
        AddProbeSensorTile(
            Modifier,
            probeTargetInfo.target,
            probeTargetInfo,
            true,
            TemperatureUnit.FAHRENHEIT,
            false,
            heightInfo,
            deselectedTiles,
            false
        ) { }
    }
}

/**
 * This and the following previews render the tile column with and without a cavity tile and with
 * one to four probes, under DeviceTheme first and CommonTheme further down.
 */
@Composable
private fun LandscapeSensorCavityProbeTilePreview() {
    DeviceTheme(false) {
        ShowSensorTiles(true, 1)
    }
}

@Composable
private fun LandscapeSensorCavity2ProbeTilesPreview() {
    DeviceTheme(false) {
        ShowSensorTiles(true, 2)
    }
}

@Composable
private fun LandscapeSensorCavity3ProbeTilesPreview() {
    DeviceTheme(false) {
        ShowSensorTiles(true, 3)
    }
}

@Composable
private fun LandscapeSensor4ProbeTilesPreview() {
    DeviceTheme(false) {
        ShowSensorTiles(false, 4)
    }
}

@Composable
private fun LandscapeSensorCavity4ProbeTilesPreview() {
    DeviceTheme(false) {
        ShowSensorTiles(true, 4)
    }
}

/**
 * Same single-tile preview as the earlier one, under CommonTheme.
 */
@Composable
private fun CommonLandscapeSensorProbeTilePreview() {
    CommonTheme(false) {
        val probeTargetInfo = defaultProbeTargetInfo()
        val deselectedTiles = emptyList<Any>()
        val heightInfo = SensorTileHelper.getHeightInfo(195.dp, true)
        AddProbeSensorTile(
            Modifier,
            probeTargetInfo.target,
            probeTargetInfo,
            true,
            TemperatureUnit.FAHRENHEIT,
            false,
            heightInfo,
            deselectedTiles,
            false
        ) { }
    }
}

@Composable
private fun CommonLandscapeSensorCavityProbeTilePreview() {
    CommonTheme(false) {
        ShowSensorTiles(true, 1)
    }
}

@Composable
private fun CommonLandscapeSensor2ProbeTilesPreview() {
    CommonTheme(false) {
        ShowSensorTiles(false, 2)
    }
}

@Composable
private fun CommonLandscapeSensor3ProbeTilesPreview() {
    CommonTheme(false) {
        ShowSensorTiles(false, 3)
    }
}

@Composable
private fun CommonLandscapeSensor4ProbeTilesPreview() {
    CommonTheme(false) {
        ShowSensorTiles(false, 4)
    }
}

@Composable
private fun CommonLandscapeSensorCavity4ProbeTilesPreview() {
    CommonTheme(false) {
        ShowSensorTiles(true, 4)
    }
}
