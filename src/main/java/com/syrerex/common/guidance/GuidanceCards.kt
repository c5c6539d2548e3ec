/*
 * Turns a list of guidance card data into composable cards, one per entry, choosing a layout for
 * each entry from its data type and from the applianceStyle flag. GuidanceTileItems goes through
 * the list in order. It narrows the chart series to the card's own target and hands the entry to
 * the probe, session or timer handler, or draws text cards inline. Each handler builds the same
 * full-width padded modifier and then chooses the concrete card. The caller's card slot and
 * callbacks are passed unchanged down to those cards, and a click calls back with the session,
 * probe info or card data.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonTheme
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTarget
import com.syrerex.recipe.RecipeSession
import java.time.Clock

/**
 * Private to this file; the only use here is the debug trace at the start of GuidanceTileItems.
 */
private val log = logging()

/**
 * Emits its cards directly into the caller's layout in list order and adds no container, so the
 * caller decides how they are arranged. The card slot defaults to GenericGuidanceCardCard and
 * reaches every card type except text cards, which use plain Text.
 */
@Composable
fun GuidanceTileItems(
    clock: Clock,
    cards: List<GuidanceCardData>,
    probeTargetChartData: List<ProbeTargetChartData>,
    temperatureUnit: TemperatureUnit,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit = GenericGuidanceCardCard,
    applianceStyle: Boolean = false,
    onRecipeSelected: ((RecipeSession) -> Unit),
    onMenuSelected: ((GuidanceCardData) -> Unit),
    onRestCountDownComplete: ((RecipeSession) -> Unit),
    onRemoveRecipe: ((RecipeSession) -> Unit),
    onProbeSelected: (ProbeTargetInfo) -> Unit,
) {
    // The log call sits in the composable body, so it runs every time this function composes, not
    // just once per list.
    log.d { "GuidanceTileItems(count:${cards.size}, $temperatureUnit, applianceStyle: $applianceStyle)" }

    // This is a when statement with no else branch, so an entry whose type matches none of the
    // cases below produces no UI.
    cards.forEach { cardData ->
        when (cardData) {
            is ProbeGuidanceCardData -> {
                // Keeps only the series whose slot target equals this probe's target. With series
                // for two probes, each probe card sees only its own series, and it gets an empty
                // list when none match.
                val targetChartData =
                    probeTargetChartData.filter { it.slot.target == cardData.probeTargetInfo.target }
                HandleProbeGuidanceCardData(
                    clock = clock,
                    temperatureUnit = temperatureUnit,
                    guidanceData = cardData,
                    card = card,
                    onMenuSelected = onMenuSelected,
                    applianceStyle = applianceStyle,
                    probeTargetChartData = targetChartData,
                    onProbeSelected = onProbeSelected
                )
            }

            is TextCardData -> {
                // Text cards skip the card slot and take no clicks; they get only the shared
                // modifier.
                Text(
                    text = stringResource(cardData.textId),
                    modifier = establishGuidanceCardModifier(Modifier, applianceStyle),
                )
            }

            is SessionGuidanceCardData -> {
                // Same narrowing, but matched against the session's cookTarget, so a recipe card
                // charts the target the session is cooking on.
                val targetChartData =
                    probeTargetChartData.filter { it.slot.target == cardData.session.cookTarget }
                HandleSessionGuidanceCardData(
                    clock = clock,
                    guidanceData = cardData,
                    temperatureUnit = temperatureUnit,
                    card = card,
                    probeTargetChartData = targetChartData,
                    onRecipeSelected = onRecipeSelected,
                    onMenuSelected = onMenuSelected,
                    onRestCountDownComplete = onRestCountDownComplete,
                    onRemoveRecipe = onRemoveRecipe,
                    applianceStyle = applianceStyle
                )
            }

            is TimerGuidanceCardData -> {
                // Timer cards take no chart data and no temperature unit.
                HandleTimerGuidanceCardData(
                    clock = clock,
                    data = cardData,
                    card = card,
                    onMenuSelected = onMenuSelected,
                    applianceStyle = applianceStyle,
                )
            }
        }
    }
}

/**
 * The branch order decides the layout. applianceStyle is checked first, so a portable device probe
 * still gets the appliance card in that style. Only the full ProbeGuidanceCard receives the clock,
 * the chart data and both callbacks. onMenuSelected expects ProbeGuidanceCardData here, and
 * GuidanceTileItems can pass its broader GuidanceCardData callback because function parameters are
 * contravariant.
 */
@Composable
fun HandleProbeGuidanceCardData(
    clock: Clock,
    temperatureUnit: TemperatureUnit,
    guidanceData: ProbeGuidanceCardData,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onMenuSelected: ((ProbeGuidanceCardData) -> Unit),
    applianceStyle: Boolean,
    probeTargetChartData: List<ProbeTargetChartData>,
    onProbeSelected: (ProbeTargetInfo) -> Unit,
) {
    // Built once and shared by whichever branch below is taken.
    val modifier = establishGuidanceCardModifier(Modifier, applianceStyle)

    if (applianceStyle) {
        // In appliance style a click selects the probe through onProbeSelected, and this branch
        // passes no menu callback.
        ProbeApplianceCard(
            modifier = modifier,
            clock = clock,
            info = guidanceData.probeTargetInfo,
            temperatureUnit = temperatureUnit,
            card = card,
            onCardClick = {
                onProbeSelected(guidanceData.probeTargetInfo)
            },
        )
    } else if (guidanceData.isPortableDevice) {
        // The portable device card gets neither the clock nor the chart data.
        PortableDeviceProbeGuidanceCard(
            modifier = modifier,
            card = card,
            temperatureUnit = temperatureUnit,
            data = guidanceData,
            onMenuSelected = onMenuSelected
        )
    } else {
        ProbeGuidanceCard(
            modifier = modifier,
            card = card,
            clock = clock,
            temperatureUnit = temperatureUnit,
            data = guidanceData,
            chart = probeTargetChartData,
            onMenuSelected = onMenuSelected,
            onProbeSelected = onProbeSelected
        )
    }
}

/**
 * The more button and a card click both call onMenuSelected with the same data, so either tap
 * leads to the menu. compact simply follows applianceStyle.
 */
@Composable
internal fun HandleTimerGuidanceCardData(
    clock: Clock,
    data: TimerGuidanceCardData,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onMenuSelected: ((TimerGuidanceCardData) -> Unit),
    applianceStyle: Boolean
) {
    val modifier = establishGuidanceCardModifier(Modifier, applianceStyle)
    TimerGuidanceCard(
        modifier = modifier,
        card = card,
        clock = clock,
        data = data,
        compact = applianceStyle,
        onMoreClick = {
            onMenuSelected(data)
        },
        onCardClick = {
            onMenuSelected(data)
        }
    )
}

/**
 * Chooses the layout in a fixed order. Classic guidance recipes come first, whatever their target
 * or style. Next, sessions whose active step is browsable branch on the cook target type. Every
 * other session falls through to the generic card.
 */
@Composable
internal fun HandleSessionGuidanceCardData(
    clock: Clock,
    guidanceData: SessionGuidanceCardData,
    temperatureUnit: TemperatureUnit,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    probeTargetChartData: List<ProbeTargetChartData>,
    onRecipeSelected: ((RecipeSession) -> Unit),
    onMenuSelected: ((SessionGuidanceCardData) -> Unit),
    onRestCountDownComplete: ((RecipeSession) -> Unit),
    onRemoveRecipe: ((RecipeSession) -> Unit),
    applianceStyle: Boolean
) {
    val modifier = establishGuidanceCardModifier(Modifier, applianceStyle)

    // The classic card ignores applianceStyle, temperatureUnit and the chart data. A card click
    // selects the recipe, and the more button opens the menu.
    if (guidanceData.session.recipe.isClassicGuidance) {
        ClassicRecipeGuidanceCard(
            modifier = modifier,
            clock = clock,
            recipeSession = guidanceData.session,
            card = card,
            onCardClick = {
                onRecipeSelected(guidanceData.session)
            },
            onMoreClick = {
                onMenuSelected(guidanceData)
            }
        )
    } else if (guidanceData.session.isActiveStepBrowsable) {
        // Only probe, timed and no-target sessions get a card. A TimerTarget, or any other target
        // type, produces nothing.
        when (guidanceData.session.cookTarget) {
            is ProbeTarget -> {
                if (applianceStyle) {
                    // The as? cast gives null when cookTargetInfo is not a ProbeTargetInfo, so the
                    // card gets null info rather than an exception. The appliance variant offers
                    // removal in place of the menu.
                    ProbedSessionApplianceCard(
                        modifier = modifier,
                        clock = clock,
                        session = guidanceData.session,
                        probeTargetInfo = guidanceData.cookTargetInfo as? ProbeTargetInfo,
                        temperatureUnit = temperatureUnit,
                        card = card,
                        onClickRecipe = {
                            onRecipeSelected(guidanceData.session)
                        },
                        onRemoveRecipe = {
                            onRemoveRecipe(guidanceData.session)
                        }
                    )
                } else {
                    // Only this full probed card receives the chart data, the target temperatures,
                    // the connection state and the rest countdown callback, which is forwarded
                    // unchanged.
                    ProbedSessionGuidanceCard(
                        modifier = modifier,
                        clock = clock,
                        session = guidanceData.session,
                        probeTargetInfo = guidanceData.cookTargetInfo as? ProbeTargetInfo,
                        probeTargetChartData = probeTargetChartData,
                        targetTemperatures = guidanceData.targetTemperatures,
                        temperatureUnit = temperatureUnit,
                        card = card,
                        isConnectedToAppliance = guidanceData.isConnectedToAppliance,
                        onClickRecipe = {
                            onRecipeSelected(guidanceData.session)
                        },
                        onClickMenu = {
                            onMenuSelected(guidanceData)
                        },
                        onRestCountDownComplete = onRestCountDownComplete
                    )
                }
            }

            is TimedTarget -> {
                if (applianceStyle) {
                    // As with the probed session, the appliance variant has a remove action and no
                    // menu. The info cast falls back to null when the types do not match.
                    TimedSessionApplianceCard(
                        modifier = modifier,
                        card = card,
                        clock = clock,
                        recipeSession = guidanceData.session,
                        info = guidanceData.cookTargetInfo as? TimedTargetInfo,
                        onCardClick = {
                            onRecipeSelected(guidanceData.session)
                        },
                        onRemoveRecipeClick = {
                            onRemoveRecipe(guidanceData.session)
                        }
                    )
                } else {
                    // applianceStyle is false inside this branch, so cardExpanded is always true
                    // here. The enabled flag follows isConnectedToAppliance.
                    TimedSessionGuidanceCard(
                        modifier = modifier,
                        card = card,
                        cardExpanded = !applianceStyle,
                        clock = clock,
                        recipeSession = guidanceData.session,
                        info = guidanceData.cookTargetInfo as? TimedTargetInfo,
                        temperatureUnit = temperatureUnit,
                        enabled = guidanceData.isConnectedToAppliance,
                        onCardClick = {
                            onRecipeSelected(guidanceData.session)
                        },
                        onMoreClick = {
                            onMenuSelected(guidanceData)
                        }
                    )
                }
            }

            is TimerTarget -> {}

            is NoTarget -> RenderGenericGuidanceCard(
                modifier = modifier,
                applianceStyle = applianceStyle,
                clock = clock,
                guidanceData = guidanceData,
                card = card,
                onMenuSelected = onMenuSelected,
                onRecipeSelected = onRecipeSelected
            )

            else -> {}
        }
    } else {
        // Sessions whose active step is not browsable all end up on the generic card, whatever
        // their target type.
        RenderGenericGuidanceCard(
            modifier = modifier,
            applianceStyle = applianceStyle,
            clock = clock,
            guidanceData = guidanceData,
            card = card,
            onMenuSelected = onMenuSelected,
            onRecipeSelected = onRecipeSelected
        )
    }
}

/**
 * The two branches differ only in onClickMenu: appliance style passes null, while the full style
 * routes it to onMenuSelected. A recipe click behaves the same either way.
 */
@Composable
internal fun RenderGenericGuidanceCard(
    modifier: Modifier,
    applianceStyle: Boolean,
    clock: Clock,
    guidanceData: SessionGuidanceCardData,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onMenuSelected: ((SessionGuidanceCardData) -> Unit),
    onRecipeSelected: ((RecipeSession) -> Unit)
) {
    if (applianceStyle) {
        GenericSessionGuidanceCard(
            modifier = modifier,
            clock = clock,
            session = guidanceData.session,
            card = card,
            onClickRecipe = {
                onRecipeSelected(guidanceData.session)
            },
            onClickMenu = null
        )
    } else {
        GenericSessionGuidanceCard(
            modifier = modifier,
            clock = clock,
            session = guidanceData.session,
            card = card,
            onClickRecipe = {
                onRecipeSelected(guidanceData.session)
            },
            onClickMenu = {
                onMenuSelected(guidanceData)
            }
        )
    }
}

@Composable
private fun establishGuidanceCardModifier(
    modifier: Modifier,
    applianceStyle: Boolean
): Modifier {
    return modifier
        .fillMaxWidth()
        .padding(
            horizontal = (if (applianceStyle) 4 else 8).dp,
            vertical = CommonTheme.dimensions.cardSpacing
        )
}
