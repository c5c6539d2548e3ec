/*
 * Builds the Compose contents for a recipe session with a timed cook target, in two layouts: a
 * compact appliance card and a fuller guidance card. Both take a caller-supplied `card` slot that
 * receives a modifier, the click handler and a ColumnScope body, so the caller chooses the outer
 * container and these functions only fill it. Timed data arrives as a nullable TimedTargetInfo.
 * When it is null, the target header, the timed info card and the monitoring section are left out,
 * but the step list still renders. The same Clock and RecipeSession are passed unchanged to every
 * child that shows time or steps, and a preview helper builds a fixed sample TimedTargetInfo.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.recipe.MonitoringSectionWithTabs
import com.syrerex.common.recipe.TimedInfoCard
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.orange
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.common.widgets.countDownSeconds
import com.syrerex.common.widgets.largerClickable
import com.syrerex.common.widgets.verticalPadding
import com.syrerex.model.ProgramInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.recipe.RecipeSession
import java.time.Clock

/**
 * Shows one large centered countdown; a null value is formatted as 0, so the widget still renders
 * before any timing data exists.
 */
@Composable
fun TimeApplianceWidget(seconds: Long?) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .verticalPadding((-40).dp),
        text = countDownSeconds(seconds ?: 0L),
        fontSize = 184.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun RemoveRecipeClickable(onRemoveRecipeClick: () -> Unit) {
    // remember keeps one shape instance across recompositions, and that instance is used for both
    // the border and the clickable outline, so the two always match.
    val shape = remember { RoundedCornerShape(8.dp) }
    // The whole full-width bordered column is the tap target: largerClickable gets zero extra
    // padding and the same 8 dp shape as the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, orange, shape)
            .largerClickable(
                padding = remember { PaddingValues(0.dp) },
                shape,
                onClick = onRemoveRecipeClick,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.remove_recipe),
            color = Linen,
        )
    }
}

/**
 * Fills the caller's card with an optional target header, the countdown, and then either one
 * guidance step or the remove-recipe action. With a null info, the header is skipped, the
 * countdown shows 0 and the step list gets a null elapsed time.
 */
@Composable
fun TimedSessionApplianceCard(
    modifier: Modifier = Modifier,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    clock: Clock,
    recipeSession: RecipeSession,
    info: TimedTargetInfo?,
    onCardClick: () -> Unit,
    onRemoveRecipeClick: () -> Unit,
) {
    card(modifier, onCardClick) {
        info?.let {
            TargetInfoHeader(it, clock, recipeSession)
        }
        // The three weight(1f) spacers share the leftover height equally, so the countdown and the
        // lower block stay evenly spaced at any card height; weight is available only because the
        // body runs with a ColumnScope receiver.
        Spacer(Modifier.weight(1f))
        TimeApplianceWidget(info?.totalRemainingTimeMs)
        Spacer(Modifier.weight(1f))
        // Once the timed cook is finished, a remove-recipe action replaces the step list.
        if (info?.isFinished() == true) {
            // Reached only when info is non-null and finished; a null info makes the comparison
            // false, so the step list is shown instead.
            RemoveRecipeClickable(onRemoveRecipeClick)
        } else {
            // Passes maxSteps = 1 and the elapsed time taken from info, which is null when there
            // is no timed info.
            GuidanceSteps(
                recipeSession = recipeSession,
                elapsedTime = info?.timeMillis,
                maxSteps = 1,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(1.dp, orange, RoundedCornerShape(8.dp)),
            )
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Lays out a header row (title, start time, optional target icon, overflow menu), then the timed
 * info card, the monitoring section, a divider and the full step list. Only the monitoring
 * section's graph visibility depends on cardExpanded.
 */
@Composable
fun TimedSessionGuidanceCard(
    modifier: Modifier = Modifier,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    cardExpanded: Boolean,
    clock: Clock,
    recipeSession: RecipeSession,
    info: TimedTargetInfo?,
    temperatureUnit: TemperatureUnit,
    enabled: Boolean,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    card(modifier, onCardClick) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            Row {
                // width(0.dp) combined with weight(1f) gives the header whatever row width is left
                // after the overflow menu is measured, so a long title cannot push the menu off
                // the row's end.
                GuidanceHeader(
                    modifier =
                        Modifier
                            .padding(
                                start = CommonTheme.dimensions.contentPadding,
                                top = CommonTheme.dimensions.contentPadding,
                            )
                            .width(0.dp)
                            .weight(1f),
                    clock = clock,
                    title = recipeSession.recipe.title,
                    maxLines = 2,
                    startedAtMillis = recipeSession.timeStarted,
                    content = info?.target?.let { cookTarget ->
                        {
                            // This lambda is built only when info and its target both exist;
                            // otherwise the header receives null content and no icon.
                            CookTargetIcon(
                                cookTarget = cookTarget,
                                modifier =
                                    Modifier
                                        .height(32.dp),
                            )
                        }
                    },
                )
                GuidanceOverflowMenu(onMoreClicked = onMoreClick)
            }

            // The spacer and TimedInfoCard are emitted only for non-null info; the smart cast lets
            // info be passed directly as targetInfo.
            info?.let {
                Spacer(
                    Modifier
                        .height(CommonTheme.dimensions.sectionSpacing),
                )
                TimedInfoCard(
                    clock = clock,
                    targetInfo = info,
                    session = recipeSession,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = CommonTheme.dimensions.contentPadding,
                                end = CommonTheme.dimensions.contentPadding,
                                bottom = CommonTheme.dimensions.contentPadding,
                            ),
                )
            }
            // The monitoring section needs both a step at the current index and timed info; if
            // either is missing it is skipped. Its temperature graph shows only when cardExpanded; the
            // cap is never reported open here.
            recipeSession.recipe.stepAt(recipeSession.recipe.indexOfStepId(recipeSession.activeStepId))?.let { nextStep ->
                info?.let {
                    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
                    // The two positional lists are passed empty, mustClearTheCap is fixed to false
                    // and the rest-countdown callback does nothing, so this card only displays
                    // monitoring and takes no action when that countdown completes.
                    MonitoringSectionWithTabs(
                        targetInfo = info,
                        session = recipeSession,
                        step = nextStep,
                        emptyList(),
                        emptyList(),
                        temperatureUnit = temperatureUnit,
                        capOpen = false,
                        showTemperatureGraph = cardExpanded,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = CommonTheme.dimensions.contentPadding,
                                    end = CommonTheme.dimensions.contentPadding,
                                ),
                        mustClearTheCap = false,
                        onRestCountDownComplete = { },
                    )
                }
            }
            // The divider and its surrounding spacers are drawn even when info and the monitoring
            // section are absent, so the header block is always separated from the steps.
            Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
            HorizontalDivider(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = CommonTheme.colors.divider,
            )
            Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
            // No maxSteps is passed here, unlike the compact card, which limits the list to one
            // step.
            GuidanceSteps(
                recipeSession = recipeSession,
                elapsedTime = info?.timeMillis,
                modifier =
                    Modifier
                        .fillMaxWidth(),
            )
            // The trailing spacer keeps one section spacing between the last step and the bottom
            // of the card.
            Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
        }
    }
}

/**
 * Preview-only sample: 5,000 ms elapsed and 10,000 ms remaining, with no prompt pending.
 */
fun previewTimedTargetInfo(): TimedTargetInfo =
    TimedTargetInfo(
        target = TimedTarget.TIMED_1,
        program =
            ProgramInfo(
                name = "Brisket",
                false,
            ),
        elapsedTimeMs = 5_000,
        totalRemainingTimeMs = 10_000,
        nextPromptTime = null,
    )
