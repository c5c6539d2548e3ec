/*
 * Compose UI for one probe's guidance card: a header row, a temperature info block and a
 * temperature graph, all fed from a single ProbeGuidanceCardData. Tapping the card reports the
 * appliance id and zero-based probe index, while the overflow menu hands the whole data object
 * back to the caller. The info block is chosen by the probe's program: a primitive program shows
 * current temperature against a single target or a range, or only the current temperature when no
 * target is set; every other case, including no program, shows just the current temperature. The
 * graph draws the recorded chart together with target bands derived from the probe target in the
 * chosen unit.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.recipe.CookInfoCard
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.TextPrimary
import com.zensaro.common.theme.mediumFamily
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.widgets.cookTargetIcon
import com.zensaro.common.widgets.toGraphTargets
import com.zensaro.common.widgets.graph.CookSessionGraph
import com.zensaro.common.widgets.temperature.TemperatureWidget
import com.zensaro.common.widgets.temperature.TemperatureWidgetRange
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.AppThemeWrapper
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R
import org.lighthousegames.logging.logging
import java.time.Clock

/**
 * Logger for this file; among the shown code only GuidanceCardGraph writes to it.
 */
private val logger = logging()

/**
 * Builds the card and routes its two callbacks: the click reports the raw probe index, but the
 * title is formatted with index + 1, so a probe at index 0 is passed as 0 to onProbeSelected and
 * shown with the argument 1 in the label.
 */
@Composable
@Suppress("LongMethod")
fun ProbeGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    temperatureUnit: TemperatureUnit,
    data: ProbeGuidanceCardData,
    onRecipeMenuSelected: (ProbeGuidanceCardData) -> Unit,
    onProbeSelected: (applianceId: String, probeIndex: Int) -> Unit
) {
    // The caller's modifier comes first and clickable is chained after it, so the whole card
    // surface, graph included, triggers onProbeSelected.
    Card(
        modifier = modifier.clickable { onProbeSelected(data.applianceId, data.probeTargetInfo.target.index) },
        shape = RoundedCornerShape(10.dp),
        elevation = AppTheme.dimens.cardElevation
    ) {
        Column {
            Row {
                // width(0.dp) plus weight(1f) lets the Row measure the overflow menu first and
                // give the header only the width left over, which keeps the menu pinned at the end
                // however long the title is.
                GuidanceHeader(
                    clock = clock,
                    title = stringResource(R.string.probe_target_label, data.probeTargetInfo.target.index + 1),
                    applianceInfo = data.applianceInfo,
                    subtitle = null,
                    modifier = Modifier
                        .padding(start = AppTheme.dimens.cardStart, top = AppTheme.dimens.cardStart)
                        .width(0.dp)
                        .weight(1f),
                    style = AppTheme.typography.headline
                )
                GuidanceOverflowMenu(
                    onRecipeMenuSelected = { onRecipeMenuSelected(data) },
                    testTag = "btn-probeOverflowMenu"
                )
            }
            // The comparison with true is needed because program may be null; a null program, or
            // one whose isPrimitive is false, falls through to the unassigned layout.
            if (data.probeTargetInfo.program?.isPrimitive == true) {
                PrimitiveProbeInfoCard(data.probeTargetInfo, temperatureUnit)
            } else {
                UnassignedProbeInfoCard(data, temperatureUnit)
            }
            Spacer(Modifier.height(AppTheme.dimens.cardStart))
            // The target bands are computed on every composition from the probe target, the
            // current unit and the Android resources from LocalContext, so the graph follows a
            // unit change without extra state.
            GuidanceCardGraph(
                target = data.probeTargetInfo,
                chart = data.chart,
                temperatureRange =
                    data.probeTargetInfo.toGraphTargets(temperatureUnit, LocalContext.current.resources),
                temperatureUnit = temperatureUnit
            )
            Spacer(Modifier.height(AppTheme.dimens.cardStart))
        }
    }
}

/**
 * Shows an alert label plus current and target temperatures side by side, picking the layout from
 * the runtime type of temperatureTarget.
 */
@Composable
private fun PrimitiveProbeInfoCard(info: ProbeTargetInfo, temperatureUnit: TemperatureUnit) {
    // Unlike the unassigned layout, this card uses fillMaxWidth before padding, so it spans the
    // card width minus the horizontal insets.
    CookInfoCard(modifier = Modifier.fillMaxWidth()
        .padding(horizontal = AppTheme.dimens.cardStart, vertical = AppTheme.dimens.cardEnd),
            icon = { modifier -> cookTargetIcon(target = info.target,
                                                modifier = modifier.size(20.dp),
                                      isProbe = true) },
            content = {
                when(val target = info.temperatureTarget) {
                    is Temperature -> {
                        // Single-value target: the current reading keeps the theme's default h1
                        // colour, while the target reading is forced to TextPrimary so the two can
                        // be told apart.
                        Text(text = stringResource(R.string.temperature_alert),
                             color = TextPrimary,
                             style = MaterialTheme.typography.body1)
                        Row {
                            TemperatureWidget(
                                temperature = info.currentTemp,
                                temperatureUnit = temperatureUnit,
                                style = MaterialTheme.typography.h1.copy(
                                    fontSize = 28.sp,
                                    fontFamily = regularFamily
                                ),
                                unitStyle = MaterialTheme.typography.h1.copy(
                                    fontSize = 28.sp,
                                    fontFamily = mediumFamily
                                ),
                                secondaryStyle = MaterialTheme.typography.h1.copy(
                                    fontSize = 17.sp,
                                    fontFamily = regularFamily
                                ),
                                modifier = Modifier)
                            // A 4dp gap separates the current reading from the target reading in
                            // this branch and in the range branch.
                            Spacer(Modifier.width(4.dp))
                            TemperatureWidget(
                                temperature = target,
                                temperatureUnit = temperatureUnit,
                                style = MaterialTheme.typography.h1.copy(
                                    color = TextPrimary,
                                    fontSize = 28.sp,
                                    fontFamily = regularFamily
                                ),
                                unitStyle = MaterialTheme.typography.h1.copy(
                                    color = TextPrimary,
                                    fontSize = 28.sp,
                                    fontFamily = mediumFamily
                                ),
                                secondaryStyle = MaterialTheme.typography.h1.copy(
                                    color = TextPrimary,
                                    fontSize = 17.sp,
                                    fontFamily = regularFamily
                                ),
                                modifier = Modifier)
                        }
                    }
                    is TemperatureRange -> {
                        // Range target: the same current reading is followed by a low-to-high pair
                        // taken from the range's start and end.
                        Text(text = stringResource(R.string.temperature_range_alert),
                             color = TextPrimary,
                             style = MaterialTheme.typography.body1)
                        Row {
                            TemperatureWidget(
                                temperature = info.currentTemp,
                                temperatureUnit = temperatureUnit,
                                style = MaterialTheme.typography.h1.copy(
                                    fontSize = 28.sp,
                                    fontFamily = regularFamily
                                ),
                                unitStyle = MaterialTheme.typography.h1.copy(
                                    fontSize = 28.sp,
                                    fontFamily = mediumFamily
                                ),
                                secondaryStyle = MaterialTheme.typography.h1.copy(
                                    fontSize = 17.sp,
                                    fontFamily = regularFamily
                                ),
                                modifier = Modifier)
                            Spacer(Modifier.width(4.dp))
                            // TemperatureWidgetRange gets the same 28sp main, 28sp unit and 17sp
                            // secondary sizes as the single-value widget, so both target layouts
                            // line up.
                            TemperatureWidgetRange(low = target.start,
                                                   high = target.end,
                                                   temperatureUnit = temperatureUnit,
                                                   style = MaterialTheme.typography.h1.copy(
                                                         color = TextPrimary,
                                                         fontSize = 28.sp,
                                                         fontFamily = regularFamily),
                                                         unitStyle = MaterialTheme.typography.h1.copy(
                                color = TextPrimary,
                                fontSize = 28.sp,
                                fontFamily = mediumFamily
                            ), secondaryStyle = MaterialTheme.typography.h1.copy(
                                color = TextPrimary,
                                fontSize = 17.sp,
                                fontFamily = regularFamily
                            ), modifier = Modifier)
                        }
                    }
                    // With no target set, only the current temperature is shown, with the same
                    // label and widget used by the unassigned card.
                    null -> {
                        CurrentTemperature(
                            temperature = info.currentTemp,
                            temperatureUnit = temperatureUnit
                        )
                    }
                }
            })
}


/**
 * The label is always drawn; when the temperature is null only the label appears and no value
 * widget is composed.
 */
@Composable
private fun CurrentTemperature(temperature: Temperature?, temperatureUnit: TemperatureUnit) {
    Text(
        text = stringResource(R.string.temperature),
        color = TextPrimary,
        style = AppTheme.typography.body
    )
    temperature?.let {
        TemperatureWidget(
            temperature = it,
            temperatureUnit = temperatureUnit,
            style = MaterialTheme.typography.h1.copy(
                fontSize = 28.sp,
                fontFamily = regularFamily
            ),
            unitStyle = MaterialTheme.typography.h1.copy(
                fontSize = 28.sp,
                fontFamily = mediumFamily
            ),
            secondaryStyle = MaterialTheme.typography.h1.copy(
                fontSize = 17.sp,
                fontFamily = regularFamily
            ),
            modifier = Modifier
        )
    }
}

/**
 * Used whenever the program is not primitive; it ignores any target and shows only the probe icon
 * and its current temperature.
 */
@Composable
private fun UnassignedProbeInfoCard(
    data: ProbeGuidanceCardData,
    unit: TemperatureUnit
) {
    // This card is padded but not stretched to full width, so its width follows its content.
    CookInfoCard(
        modifier = Modifier.padding(horizontal = AppTheme.dimens.cardStart, vertical = AppTheme.dimens.cardEnd),
        icon = {
            cookTargetIcon(
                target = data.probeTargetInfo.target,
                modifier = it.size(20.dp),
                isProbe = true
            )
        },
        content = {
            CurrentTemperature(
                temperature = data.probeTargetInfo.currentTemp,
                temperatureUnit = unit
            )
        }
    )
}

/**
 * Draws the session graph from the recorded chart and the target bands; target itself is used here
 * only in the log message.
 */
@Composable
private fun GuidanceCardGraph(
    target: CookTargetInfo,
    chart: List<Temperature>,
    temperatureRange: List<TemperatureRange>,
    temperatureUnit: TemperatureUnit
) {
    // Logs at info level on each composition, so it fires on every recomposition of this graph,
    // not just once per card.
    logger.i { "Graph(target: $target $temperatureRange)" }
    // Arguments are passed by position, so their order must match CookSessionGraph's parameter
    // list; the graph has a fixed height from CommonTheme and 20dp horizontal padding.
    CookSessionGraph(
        null,
        null,
        chart,
        emptyList(),
        temperatureRange,
        temperatureUnit,
        Modifier
            .fillMaxWidth()
            .height(CommonTheme.dimens.graphHeight)
            .padding(horizontal = 20.dp),
        false,
        false,
        null,
        null
    )
}


/**
 * Design-time preview rendered inside the app theme wrapper with the light theme.
 */
@Preview
@Composable
private fun ProbeCardPreview() {
    AppThemeWrapper(darkTheme = false) {
        probeComposable()
    }
}
