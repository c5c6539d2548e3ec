/*
 * Draws a clickable card for a recipe session on a timed target. A header row holds the recipe
 * title, subtitle and start time beside an overflow menu. When timed target info exists, a timed
 * info card and a monitoring section limited to the timer tab follow. A divider and the recipe
 * steps come last. The same clock goes to the header and the info card so both read time from one
 * source. A light preview and a fixed sample TimedTargetInfo follow the card.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensaro.common.recipe.MonitorTab
import com.zensaro.common.recipe.monitoringSectionWithTabs
import com.zensaro.common.recipe.timedInfoCard
import com.zensaro.companion.theme.AppTheme
import com.zensaro.model.ProgramInfo
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimedTargetInfo
import com.zensaro.recipe.RecipeSession

import java.time.Clock

/**
 * A null timedTargetInfo hides both timed sections and gives the steps a null duration;
 * onCardClick covers the whole card, while onMoreClick belongs only to the overflow menu.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimedSessionGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    recipeSession: RecipeSession,
    timedTargetInfo: TimedTargetInfo?,
    temperatureUnit: TemperatureUnit,
    highlighted: Boolean,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    Card(
        modifier = modifier,
        onClick = onCardClick,
        shape = RoundedCornerShape(10.dp),
        elevation = 8.dp,
    ) {
        Column {
            Row {
                // Zero width with weight 1 lets the header take whatever row width the menu
                // leaves, so a long title cannot push the menu out of the card.
                GuidanceRecipeHeader(
                    clock = clock,
                    title = recipeSession.recipe.title(),
                    subtitle = recipeSession.recipe.subtitle(),
                    timeStarted = recipeSession.timeStarted,
                    modifier = Modifier
                        .padding(
                            start = AppTheme.dimensions.minContentPadding,
                            top = AppTheme.dimensions.minContentPadding
                        )
                        .width(0.dp)
                        .weight(1f)
                )
                GuidanceOverflowMenu(
                    onMoreClick = onMoreClick
                )
            }
            // The spacer sits inside this check so no gap is left when there is no timed info.
            if (timedTargetInfo != null) {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimensions.contentSpacing)
                )
                timedInfoCard(
                    clock = clock,
                    timedTargetInfo = timedTargetInfo,
                    recipeSession = recipeSession,
                    modifier = Modifier
                        .then(Modifier.fillMaxWidth())
                        .padding(
                            start = AppTheme.dimensions.minContentPadding,
                            end = AppTheme.dimensions.minContentPadding
                        ),
                )
            }
            // The active step id may match no step in the recipe, and then the monitoring section
            // is skipped even when timed info is present.
            val currentStep = recipeSession.recipe.stepForId(recipeSession.activeStepId)
            if (currentStep != null && timedTargetInfo != null) {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimensions.contentSpacing)
                )

                // Only the timer tab is shown, so grill stats and probe targets are empty, no
                // fetch is in progress, temperature editing does nothing, and highlighted drives
                // the start-timer highlight.
                monitoringSectionWithTabs(
                    tabsToShow = listOf(MonitorTab.TIMER),
                    timedTargetInfo = timedTargetInfo,
                    recipeSession,
                    currentStep = currentStep,
                    grillStats = listOf(),
                    probeTargetsInfo = listOf(),
                    temperatureUnit = temperatureUnit,
                    fetchGrillSystemsInProgress = false,
                    modifier = Modifier
                        .then(Modifier.fillMaxWidth())
                        .padding(
                            start = AppTheme.dimensions.minContentPadding,
                            end = AppTheme.dimensions.minContentPadding
                        ),
                    startTimerHighlightState = highlighted,
                    editTemp = { },
                )
            }

            // Spacer, one-dp divider and spacer separate the status area above from the steps
            // below.
            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.contentSpacing)
            )

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
            )

            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.contentSpacing)
            )

            // The timed duration is passed on when known, otherwise null.
            GuidanceSteps(
                recipeSession,
                timedTargetInfo?.duration,
                modifier = Modifier
                    .then(Modifier.fillMaxWidth())
            )

            Spacer(
                modifier = Modifier.height(AppTheme.dimensions.contentSpacing),
            )
        }
    }
}

@LightPreview
@Composable
internal fun TimedGuidanceCardLightPreview() {
    AppTheme(useDarkTheme = false) {
    }
}

/**
 * Builds a new TimedTargetInfo with fixed values on each call: the first timed target, a "Brisket"
 * program, zero start time and zero duration.
 */
fun sampleTimedTargetInfo(): TimedTargetInfo {
    return TimedTargetInfo(
        timedTarget = TimedTarget.TIMED_1,
        programInfo = ProgramInfo("Brisket", false),
        startTime = 0L,
        setPoint = 100L,
        duration = 0L,
    )
}
