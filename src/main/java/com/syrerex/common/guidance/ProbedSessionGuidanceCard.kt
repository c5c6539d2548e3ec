/*
 * Builds two cards for a recipe session cooked on a probe, a phone guidance card and a larger
 * appliance-screen card, both from the same RecipeSession and optional ProbeTargetInfo. Each
 * renders inside the caller's card composable, which receives the modifier, the recipe click
 * callback and the column content. The phone card looks up the active step by id and shows the
 * monitoring section only when a step is found. In both cards the probe's timeMillis feeds the
 * step list's elapsed time. The appliance card spaces its header, reading and footer with equal
 * weighted spacers, and swaps the next step for a remove action once the probe reports done
 * cooking.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.MonitoringSectionWithTabs
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.orange
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.RecipeSession
import java.time.Clock

/**
 * Card of a recipe session cooked on a probe: the recipe header with its overflow menu, the
 * monitoring section of the active step (graph, temperature, timer or rest countdown) and the
 * upcoming steps. Without an active step the monitoring section is left out.
 */
@Composable
fun ProbedSessionGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    session: RecipeSession,
    probeTargetInfo: ProbeTargetInfo?,
    probeTargetChartData: List<ProbeTargetChartData>,
    targetTemperatures: List<TargetTemperatureData>,
    temperatureUnit: TemperatureUnit,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    isConnectedToAppliance: Boolean,
    onClickRecipe: () -> Unit,
    onClickMenu: () -> Unit,
    onRestCountDownComplete: (RecipeSession) -> Unit,
) = card(modifier, onClickRecipe) {
    Row {
        // The zero width with weight(1f) lets the title fill the space left beside the overflow
        // menu, which this card always shows.
        GuidanceHeader(
            clock = clock,
            title = session.recipe.title,
            maxLines = 2,
            imageUrl = session.recipe.photoUrl,
            startedAtMillis = session.timeStarted,
            modifier = Modifier
                .padding(
                    start = CommonTheme.dimensions.contentPadding,
                    top = CommonTheme.dimensions.contentPadding,
                )
                .width(0.dp)
                .weight(1f),
        )
        GuidanceOverflowMenu(onMoreClicked = onClickMenu, testTag = "btn-probedRecipeOverflowMenu")
    }
    // When findStepById returns null, both the monitoring block and its leading spacer are
    // skipped, so the divider's spacer follows the header directly.
    session.recipe.findStepById(session.activeStepId)?.let { step ->
        Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
        // The graph is shown only while the appliance is connected; the cap is never reported
        // open here.
        MonitoringSectionWithTabs(
            targetInfo = probeTargetInfo,
            session = session,
            step = step,
            probesData = probeTargetChartData,
            targetTemperatureData = targetTemperatures,
            temperatureUnit = temperatureUnit,
            capOpen = false,
            showTemperatureGraph = isConnectedToAppliance,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.dimensions.contentPadding),
            mustClearTheCap = false,
            onRestCountDownComplete = { onRestCountDownComplete(session) },
        )
    }
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
    HorizontalDivider(Modifier.fillMaxWidth().height(1.dp), color = CommonTheme.colors.divider)
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
    // With no probe info the elapsed time passed on is null, the same as in the generic card.
    GuidanceSteps(recipeSession = session, elapsedTime = probeTargetInfo?.timeMillis, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
}

/**
 * Appliance-screen card of a recipe session cooked on a probe: the target header, the large probe
 * reading and either the next step or, once the probe is done cooking, the remove-recipe action.
 */
@Composable
fun ProbedSessionApplianceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    session: RecipeSession,
    probeTargetInfo: ProbeTargetInfo?,
    temperatureUnit: TemperatureUnit,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onClickRecipe: () -> Unit,
    onRemoveRecipe: () -> Unit,
) = card(modifier, onClickRecipe) {
    // Without probe info no header is drawn, but the temperature widget below still renders with
    // null readings.
    probeTargetInfo?.let { TargetInfoHeader(it, clock, session) }
    // The three weight(1f) spacers share the free height equally, so the reading sits midway
    // between the header and the footer row.
    Spacer(Modifier.weight(1f))
    ProbeTileTemperatureWidget(
        currentTemperature = probeTargetInfo?.currentTemp,
        targetTemperature = probeTargetInfo?.targetTemp,
        roastTemperature = probeTargetInfo?.ambientTemp,
        unit = temperatureUnit,
        modifier = Modifier,
    )
    Spacer(Modifier.weight(1f))
    // Comparing with true treats a null probeTargetInfo as not done, so the next step shows
    // instead of the remove action.
    if (probeTargetInfo?.isDoneCooking == true) {
        RemoveRecipeClickable(onRemoveRecipe)
    } else {
        // maxSteps = 1 limits the orange-outlined box to the single next step.
        GuidanceSteps(
            recipeSession = session,
            elapsedTime = probeTargetInfo?.timeMillis,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, orange, RoundedCornerShape(8.dp)),
            maxSteps = 1,
        )
    }
    // The trailing spacer balances the one above the footer, keeping the footer off the card's
    // bottom edge.
    Spacer(Modifier.weight(1f))
}
