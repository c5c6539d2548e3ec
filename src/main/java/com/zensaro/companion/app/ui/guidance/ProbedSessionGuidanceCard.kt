/*
 * Renders a clickable card that guides the user through the active step of a recipe session that
 * uses a probe. The card stacks a header with an overflow menu. When the session's active step is
 * found, it then shows an optional graph widget row, followed by either a countdown player for
 * rest steps or a tabbed graph whose tabs depend on the step's triggers. A divider and the step
 * list always come last. Click, menu and rest-complete events go back to the caller through the
 * lambda parameters, and the card keeps no state of its own beyond its inputs.
 */
package com.zensaro.companion.app.ui.guidance

import android.content.res.Configuration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.common.recipe.MonitorTab
import com.zensaro.common.recipe.RecipePlayerGraph
import com.zensaro.common.recipe.RecipePlayerGraphWidgetRow
import com.zensaro.common.recipe.RecipeSessionPlayer
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.widgets.graph.TargetTemperatureData
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.ProgramInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.StepType

import java.time.Clock

/**
 * The opt-in is needed because the Material Card overload that takes onClick is experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProbedSessionGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    recipeSession: RecipeSession,
    probeTargetInfo: ProbeTargetInfo?,
    probeTargetChartData: List<ProbeTargetChartData>,
    targetTemperatures: List<TargetTemperatureData>?,
    temperatureUnit: TemperatureUnit,
    isConnectedToAppliance: Boolean,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
    onRestCountDownComplete: (RecipeSession) -> Unit,
) {
    // Read once so the card background and the tab indicator color below start from the same
    // value.
    val cardBackgroundColor = CommonTheme.colors.cardBackgroundColor
    Card(
        onClick = onCardClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = cardBackgroundColor,
        elevation = AppTheme.dimens.cardElevation,
    ) {
        Column {
            Row {
                // A zero width with weight 1 lets the header take only the space left after the
                // overflow menu is measured, so a long title wraps instead of pushing the menu off
                // the card.
                GuidanceHeader(
                    clock = clock,
                    title = recipeSession.recipe.title,
                    recipeDescription = recipeSession.recipe.description,
                    timeStarted = recipeSession.timeStarted,
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimens.padding,
                            top = AppTheme.dimens.padding,
                        )
                        .width(0.dp)
                        .weight(1f),
                )
                GuidanceOverflowMenu(
                    onClick = onMoreClick
                )
            }
            // When the active step id matches no step, the whole monitoring section is skipped and
            // the card shows only the header, divider and step list.
            val step: RecipeStep? = recipeSession.recipe.findStep(recipeSession.activeStepId)
            if (step != null) {
                // The widget row needs both values, so it and its spacer are left out when either
                // is null, while the graph below still renders.
                if (probeTargetInfo != null && targetTemperatures != null) {
                    Spacer(
                        modifier = Modifier.height(AppTheme.dimens.spacing)
                    )
                    RecipePlayerGraphWidgetRow(
                        clock = clock,
                        probeTargetInfo = probeTargetInfo,
                        temperatureUnit = temperatureUnit,
                        targetTemperatures = targetTemperatures,
                        recipeSession = recipeSession,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = AppTheme.dimens.padding,
                                end = AppTheme.dimens.padding,
                            ),
                    )
                }
                Spacer(
                    modifier = Modifier.height(AppTheme.dimens.spacing)
                )

                // Temperature-triggered steps show graph and temperature; timer steps show the timer.
                val tabs: List<MonitorTab> = when {
                    (step.hasCavityTrigger() || step.hasProbeTrigger()) && step.temperatureTarget > 0 -> {
                        listOf(MonitorTab.GRAPH, MonitorTab.TEMPERATURE)
                    }
                    step.hasTimerTrigger() -> {
                        // A timer step also gets a graph tab only if some step in the recipe is
                        // probe-based.
                        if (recipeSession.recipe.hasProbeSteps()) {
                            listOf(MonitorTab.TIMER, MonitorTab.GRAPH)
                        } else {
                            listOf(MonitorTab.TIMER)
                        }
                    }
                    else -> listOf(MonitorTab.GRAPH)
                }

                // Rest steps replace the tabbed graph with the session player in a square,
                // horizontally centered box; when its countdown runs out, the session is passed to
                // onRestCountDownComplete.
                if (step.type == StepType.REST) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .aspectRatio(1f)
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .padding(horizontal = AppTheme.dimens.padding),
                    ) {
                        // The player receives probeTargetInfo even when it is null, unlike the
                        // widget row above.
                        RecipeSessionPlayer(
                            recipeSession = recipeSession,
                            step = step,
                            probeTargetInfo = probeTargetInfo,
                            isConnectedToAppliance = isConnectedToAppliance,
                            onCountDownTimerElapsed = {
                                onRestCountDownComplete(recipeSession)
                            },
                        )
                    }
                } else {
                    // Card color with the elevation overlay applied, if any.
                    val tabIndicatorColor: Color = LocalElevationOverlay.current
                        ?.apply(cardBackgroundColor, AppTheme.dimens.cardElevation)
                        ?: CommonTheme.colors.cardBackgroundColor

                    // Null target temperatures become an empty list here, so the graph still draws
                    // when the widget row above was skipped.
                    RecipePlayerGraph(
                        tabs = tabs,
                        probeTargetInfo = probeTargetInfo,
                        recipeSession = recipeSession,
                        step = step,
                        chartData = probeTargetChartData,
                        targetTemperatures = targetTemperatures ?: emptyList(),
                        temperatureUnit = temperatureUnit,
                        tabIndicatorColor = tabIndicatorColor,
                        readOnly = false,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.dimens.padding),
                        connectedToAppliance = isConnectedToAppliance,
                        onSkipRest = {},
                    )
                }
            }
            // From here on the layout is the same whether or not an active step was found.
            Spacer(
                modifier = Modifier.height(AppTheme.dimens.spacing)
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
            )
            Spacer(
                modifier = Modifier.height(AppTheme.dimens.spacing)
            )
            // The duration is null when there is no probe target info.
            GuidanceSteps(
                recipeSession = recipeSession,
                duration = probeTargetInfo?.duration,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(
                modifier = Modifier.height(AppTheme.dimens.spacing)
            )
        }
    }
}

/**
 * Light-mode preview using the shared idle-session sample and the fixture below, with empty chart
 * and target lists.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL)
@Composable
fun ProbedGuidanceCardLightPreview() {
    CompanionTheme(false) {
        ProbedSessionGuidanceCard(
            clock = Clock.systemDefaultZone(),
            recipeSession = IdlePlayerPreviewHelper.recipeSession,
            probeTargetInfo = sampleProbeTargetInfo(),
            probeTargetChartData = emptyList(),
            targetTemperatures = emptyList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            isConnectedToAppliance = true,
            onCardClick = {},
            onRestCountDownComplete = {},
            onMoreClick = {},
        )
    }
}

/**
 * Preview fixture with a probe reading below the cavity reading, no target or pit temperature, a
 * duration of 10 and the timer not paused.
 */
fun sampleProbeTargetInfo(): ProbeTargetInfo {
    return ProbeTargetInfo(
        probeTarget = ProbeTarget.PROBE_1,
        programInfo = ProgramInfo("Brisket", false),
        probeTemperature = Temperature.ofDeciCelsius(1000),
        cavityTemperature = Temperature.ofDeciCelsius(2000),
        targetTemperature = null,
        pitTemp = null,
        duration = 10,
        isTimerPaused = false,
        wasRound = false,
    )
}
