/*
 * Builds the Guidance screen: a scrolling list of cook cards for probes, timers, recipe sessions,
 * images and text, plus a modal bottom sheet of actions for one card. The view-model overload
 * collects card data, temperature unit and clock from GuidanceViewModel. It forwards them, with
 * lambdas wrapping the model's actions, to a stateless overload. That overload keeps the card
 * whose more-menu was tapped in local state and shows the sheet; each sheet action reads that
 * card, dispatches by card type to a model action or a navigation callback, clears the selection
 * and hides the sheet. GuidanceTiles draws the list and, when a selected key matches a card,
 * scrolls toward it once.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.appliance.fromApplianceInfo
import com.zensaro.common.ui.ScreenHeader
import com.zensaro.companion.app.ui.recipe.GuidanceMoreMenuOptions
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeComponentPreview
import com.zensaro.model.CookTarget
import com.zensaro.model.NoTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimedTargetInfo
import com.zensaro.model.TimerTarget
import com.zensaro.recipe.RecipeSession
import com.syrerex.connect.R

import java.time.Clock

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

/**
 * Logger for this file; only the selected-key lookup in GuidanceTiles writes to it.
 */
private val log = logging()

/**
 * The main screen for the Guidance feature.
 *
 * Collects the guidance cards and the temperature unit from the [GuidanceViewModel] and hands them,
 * together with the view model's actions, to the content of the screen.
 *
 * @param onRecipeSelected A callback executed when a user selects a recipe to guide.
 */
@Composable
fun GuidanceScreen(
    model: GuidanceViewModel = hiltViewModel(),
    selectedKey: String? = null,
    onRecipeSelected: (RecipeSession) -> Unit,
    onRecipeRestart: (RecipeSession) -> Unit,
    onAddTempAlert: (applianceId: String, target: CookTarget) -> Unit,
    onAddTempRangeAlert: (applianceId: String, target: CookTarget) -> Unit,
    onAddRecipe: (applianceId: String, target: CookTarget) -> Unit,
    onAdjustTimer: (applianceId: String, target: TimerTarget?) -> Unit,
    onProbeSelected: (String, CookTarget) -> Unit,
) {
    // Starts from an empty list, so the first frames show only the sticky header until the card
    // flow emits.
    val cookTargetCards by model.cookTargetCardData.collectAsState(initial = emptyList())
    // collectAsState without an initial value needs a StateFlow, whose current value is used at
    // once; it is passed on unchanged as the temperatureUnit argument.
    val isTemperatureUnitCelsius by model.isTemperatureUnitCelsius.collectAsState()
    // Read directly rather than collected; the same Clock instance goes to every card composable
    // that takes one.
    val clock = model.clock
    // Each model action is wrapped in a lambda, so the overload below reaches the model only
    // through these parameters; the navigation callbacks pass straight through.
    GuidanceScreen(
        clock = clock,
        cards = cookTargetCards,
        temperatureUnit = isTemperatureUnitCelsius,
        endRecipe = {
            model.endRecipe(it)
        },
        cancelCooking = { applianceId, target ->
            model.cancelCooking(applianceId, target)
        },
        restartTimer = { applianceId, target, seconds ->
            model.restartTimer(applianceId, target, seconds)
        },
        completeCookSession = {
            model.completeCookSession(it)
        },
        selectedKey = selectedKey,
        onRecipeSelected = onRecipeSelected,
        onRecipeRestart = onRecipeRestart,
        onAddTempAlert = onAddTempAlert,
        onAddTempRangeAlert = onAddTempRangeAlert,
        onAddRecipe = onAddRecipe,
        onAdjustTimer = onAdjustTimer,
        onProbeSelected = onProbeSelected,
    )
}

/**
 * Renders the core content of the Guidance screen: the list of guidance cards and a bottom sheet
 * with the actions for the card whose menu was opened.
 *
 * @param cards The list of [GuidanceCardData] to display.
 * @param temperatureUnit The current unit for temperatures.
 * @param onRecipeSelected A callback that is passed down to be invoked when a recipe is selected in a card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GuidanceScreen(
    clock: Clock,
    cards: List<GuidanceCardData>,
    temperatureUnit: TemperatureUnit,
    endRecipe: (RecipeSession) -> Unit,
    cancelCooking: (String, CookTarget) -> Unit,
    restartTimer: (String, TimerTarget, Int) -> Unit,
    completeCookSession: (RecipeSession) -> Unit,
    selectedKey: String? = null,
    onRecipeSelected: (RecipeSession) -> Unit,
    onRecipeRestart: (RecipeSession) -> Unit,
    onAddTempAlert: (applianceId: String, target: CookTarget) -> Unit,
    onAddTempRangeAlert: (applianceId: String, target: CookTarget) -> Unit,
    onAddRecipe: (applianceId: String, target: CookTarget) -> Unit,
    onAdjustTimer: (applianceId: String, target: TimerTarget?) -> Unit,
    onProbeSelected: (String, CookTarget) -> Unit,
) {
    // The Surface fills the screen and hosts both the sheet layout and the card list inside it.
    Surface(modifier = Modifier.fillMaxSize()) {
        // Starts hidden, and the effect below hides it again on first composition.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // show() and hide() suspend while the sheet animates, so every sheet change is launched in
        // this scope instead of being called directly from click handlers.
        val scope = rememberCoroutineScope()
        // The card whose more-menu was tapped, or null. It is written by onRecipeMenuSelected,
        // read by every sheet action and by moreMenuOptionsFor, and reset to null by each action
        // so the next menu tap starts fresh.
        var selectedRecipeCardData by remember { mutableStateOf<GuidanceCardData?>(null) }

        // The action sheet starts closed.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once when the screen enters composition.
            sheetState.hide()
        }

        // Sheet content is recomposed with the screen, so the local action functions below always
        // read the current selectedRecipeCardData.
        ModalBottomSheetLayout(
            sheetContent = {
                fun hideSheet() {
                    // Launched rather than awaited: the caller returns at once while the sheet
                    // animates closed.
                    scope.launch { sheetState.hide() }
                }

                fun endAlert() {
                    // With no selection this block is skipped, but the sheet is still hidden
                    // below. Probe and timer cards cancel cooking for their appliance and target,
                    // a session card ends its recipe, and any other card does nothing.
                    selectedRecipeCardData?.let { cardData ->
                        when (cardData) {
                            is ProbeGuidanceCardData -> cancelCooking(cardData.applianceId, cardData.probeTargetInfo.target)
                            is SessionGuidanceCardData -> endRecipe(cardData.session)
                            is TimerGuidanceCardData -> cancelCooking(cardData.applianceId, cardData.timerTargetInfo.target)
                            else -> { /* Do nothing */ }
                        }
                        // Cleared only inside the let, after the action has used the card.
                        selectedRecipeCardData = null
                    }
                    // Runs whether or not a card was selected, so this action always closes the
                    // sheet.
                    hideSheet()
                }

                fun setAlert() {
                    // A delegated state var cannot be smart-cast, so the card is copied into a
                    // local val; clearing the state on the next lines leaves the copy intact.
                    val cardData = selectedRecipeCardData
                    if (cardData != null) {
                        selectedRecipeCardData = null
                        // Probe cards branch on their target temperature kind; session cards go to
                        // onAddRecipe, timer cards to onAdjustTimer, and image or text cards do
                        // nothing.
                        when (cardData) {
                            is ProbeGuidanceCardData -> {
                                val target = cardData.probeTargetInfo.targetTemp
                                // A single Temperature leads to the single-temperature alert, a
                                // TemperatureRange to the range alert.
                                when (target) {
                                    is Temperature -> onAddTempAlert(
                                        cardData.applianceId,
                                        cardData.probeTargetInfo.target
                                    )

                                    is TemperatureRange -> onAddTempRangeAlert(
                                        cardData.applianceId,
                                        cardData.probeTargetInfo.target
                                    )

                                    // With no target set yet, the appliance model decides which
                                    // kind of alert to offer.
                                    null -> {
                                        // fromApplianceInfo turns the card's appliance info into
                                        // an appliance model whose isConnectHub flag is read next.
                                        val applianceModel = cardData.applianceInfo.fromApplianceInfo()
                                        // Example: a probe card with targetTemp null on a model
                                        // with isConnectHub true goes to onAddTempRangeAlert; the
                                        // same card on any other model goes to onAddTempAlert.
                                        // moreMenuOptionsFor makes the same split for the options
                                        // it shows.
                                        if (applianceModel.isConnectHub) {
                                            onAddTempRangeAlert(
                                                cardData.applianceId,
                                                cardData.probeTargetInfo.target
                                            )
                                        } else {
                                            onAddTempAlert(
                                                cardData.applianceId,
                                                cardData.probeTargetInfo.target
                                            )
                                        }
                                    }
                                }
                            }

                            is SessionGuidanceCardData -> onAddRecipe(
                                cardData.session.applianceId,
                                cardData.session.cookTarget
                            )

                            is TimerGuidanceCardData -> onAdjustTimer(
                                cardData.applianceId,
                                cardData.timerTargetInfo.target
                            )

                            is ImageCardData -> {}
                            is TextCardData -> {}

                        }
                        selectedRecipeCardData = null
                    }
                    // Hidden even when nothing was selected.
                    hideSheet()
                }

                fun editAlert() {
                    val cardData = selectedRecipeCardData
                    if (cardData != null) {
                        // Cleared before the callbacks run, as in setAlert.
                        selectedRecipeCardData = null
                        // Routes like setAlert except for a probe card without a target
                        // temperature, which has nothing to edit.
                        when (cardData) {
                            is ProbeGuidanceCardData -> {
                                val target = cardData.probeTargetInfo.targetTemp
                                when (target) {
                                    is Temperature -> onAddTempAlert(
                                        cardData.applianceId,
                                        cardData.probeTargetInfo.target
                                    )

                                    is TemperatureRange -> onAddTempRangeAlert(
                                        cardData.applianceId,
                                        cardData.probeTargetInfo.target
                                    )

                                    // No target temperature means there is no alert to edit, so
                                    // nothing is called; the sheet still closes below.
                                    null -> Unit
                                }
                            }

                            is SessionGuidanceCardData -> onAddRecipe(
                                cardData.session.applianceId,
                                cardData.session.cookTarget
                            )

                            is TimerGuidanceCardData -> onAdjustTimer(
                                cardData.applianceId,
                                cardData.timerTargetInfo.target
                            )

                            is ImageCardData -> {}
                            is TextCardData -> {}
                        }
                        selectedRecipeCardData = null
                    }
                    hideSheet()
                }

                fun restartRecipe() {
                    (selectedRecipeCardData as? SessionGuidanceCardData)?.let { cardData ->
                        onRecipeRestart(cardData.session)
                    }
                    // Cleared for every card kind, though only a session card reaches
                    // onRecipeRestart.
                    selectedRecipeCardData = null
                    hideSheet()
                }

                RecipeActionDialog(
                    onDismissRequest = { hideSheet() },
                    stopCooking = { endAlert() },
                    setAlert = { setAlert() },
                    editAlert = { editAlert() },
                    restartRecipe = { restartRecipe() },
                    moreMenuOptions = moreMenuOptionsFor(selectedRecipeCardData),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimens.padding)
                        .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                )
            },
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
        ) {
            // Tapping a card's more-menu stores that card before the sheet opens, so the sheet's
            // options and actions all refer to it; a rest countdown finishing completes its
            // session through the model.
            GuidanceTiles(
                clock = clock,
                cards = cards,
                temperatureUnit = temperatureUnit,
                selectedKey = selectedKey,
                onRecipeSelected = onRecipeSelected,
                onRecipeMenuSelected = { cardData ->
                    selectedRecipeCardData = cardData
                    scope.launch { sheetState.show() }
                },
                onRestCountDownComplete = completeCookSession,
                onProbeSelected = onProbeSelected,
            )
        }
    }
}

/**
 * Lays out the cards in a lazy column under a sticky add-recipe header, picking a card composable
 * by each card's type, then scrolls to the card matching selectedKey; the opt-in is for
 * stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GuidanceTiles(
    clock: Clock,
    cards: List<GuidanceCardData>,
    temperatureUnit: TemperatureUnit,
    selectedKey: String? = null,
    onRecipeSelected: (RecipeSession) -> Unit,
    onRecipeMenuSelected: (GuidanceCardData) -> Unit,
    onRestCountDownComplete: (RecipeSession) -> Unit,
    onProbeSelected: (String, CookTarget) -> Unit,
) {
    // Remembered here so the scroll effect below drives the same list the column shows.
    val lazyListState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = AppTheme.dimens.padding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing),
    ) {
        // The header stays pinned at the top while cards scroll beneath it; its onAddRecipe lambda
        // is empty.
        stickyHeader {
            AddRecipeCard(
                onAddRecipe = {},
            )
        }
        // Keys come from each card's id; LazyColumn requires them to be unique, and stable keys
        // keep item state with its card when the list changes.
        items(
            items = cards,
            key = { it.id },
        ) { appliance ->
            when (appliance) {
                is ProbeGuidanceCardData ->
                    HandleProbeGuidanceCardData(
                        clock = clock,
                        temperatureUnit = temperatureUnit,
                        data = appliance,
                        onRecipeMenuSelected = onRecipeMenuSelected,
                        onProbeSelected = onProbeSelected,
                    )

                is SessionGuidanceCardData ->
                    HandleSessionGuidanceCardData(
                        clock = clock,
                        data = appliance,
                        temperatureUnit = temperatureUnit,
                        onRecipeSelected = onRecipeSelected,
                        onRecipeMenuSelected = onRecipeMenuSelected,
                        onRestCountDownComplete = onRestCountDownComplete,
                    )

                is TimerGuidanceCardData ->
                    HandleTimerGuidanceCardData(
                        clock = clock,
                        data = appliance,
                        onRecipeMenuSelected = onRecipeMenuSelected,
                    )

                is ImageCardData ->
                    ImageGuidanceCard(
                        modifier = createGuidanceCardModifier(),
                        data = appliance,
                        onClick = { /* Do nothing */ },
                        onMoreMenuClick = { onRecipeMenuSelected(appliance) },
                    )

                is TextCardData ->
                    TextGuidanceCard(
                        modifier = createGuidanceCardModifier(),
                        data = appliance,
                        onClick = { /* Do nothing */ },
                        onMoreMenuClick = { onRecipeMenuSelected(appliance) },
                    )
            }
        }
    }

    // Without a selected key no lookup and no scroll take place.
    selectedKey?.let { selectedKey ->
        val selectedIndex = findCardIndex(selectedKey, cards)
        log.debug { "selected: $selectedKey index: $selectedIndex" }
        // Only indexes above zero scroll: no match gives -1 and the first card gives 0, and both
        // are skipped. Example: a key matching the third card gives index 2, which is passed to
        // animateScrollToItem unchanged.
        if (selectedIndex > 0) {
            // Keyed on a constant, so the scroll runs once while this branch stays in composition
            // and does not repeat on recomposition or when selectedKey changes.
            LaunchedEffect(true) {
                lazyListState.animateScrollToItem(index = selectedIndex)
            }
        }
    }
}

/**
 * Shows a probe card; the more-menu tap passes the card data up, and a tap on the card goes
 * straight to onProbeSelected.
 */
@Composable
private fun HandleProbeGuidanceCardData(
    clock: Clock,
    temperatureUnit: TemperatureUnit,
    data: ProbeGuidanceCardData,
    onRecipeMenuSelected: (GuidanceCardData) -> Unit,
    onProbeSelected: (String, CookTarget) -> Unit,
) {
    ProbeGuidanceCard(
        modifier = createGuidanceCardModifier(),
        clock = clock,
        temperatureUnit = temperatureUnit,
        data = data,
        onMoreMenuClick = onRecipeMenuSelected,
        onClick = onProbeSelected,
    )
}

/**
 * Shows a timer card whose body tap does nothing; only its more-menu reacts, passing this card up.
 */
@Composable
private fun HandleTimerGuidanceCardData(
    clock: Clock,
    data: TimerGuidanceCardData,
    onRecipeMenuSelected: (GuidanceCardData) -> Unit,
) {
    TimerGuidanceCard(
        modifier = createGuidanceCardModifier(),
        clock = clock,
        data = data,
        onClick = { /* Do nothing */ },
        onMoreMenuClick = { onRecipeMenuSelected(data) },
    )
}

/** Shows the card for a recipe session, chosen by the kind of recipe and its cook target. */
@Composable
private fun HandleSessionGuidanceCardData(
    clock: Clock,
    data: SessionGuidanceCardData,
    temperatureUnit: TemperatureUnit,
    onRecipeSelected: (RecipeSession) -> Unit,
    onRecipeMenuSelected: (GuidanceCardData) -> Unit,
    onRestCountDownComplete: (RecipeSession) -> Unit,
) {
    val session = data.session
    // Classic recipes get their own card whatever the cook target; the target only picks the card
    // for other recipes.
    if (session.recipe.isClassicRecipe()) {
        ClassicRecipeGuidanceCard(
            modifier = createGuidanceCardModifier(),
            clock = clock,
            session = data.session,
            onClick = {
                onRecipeSelected(data.session)
            },
            onMoreMenuClick = {
                onRecipeMenuSelected(data)
            },
        )
    } else {
        // Probe and timed cards get their target info through as? casts, which yield null when
        // cookTargetInfo is of another type. TimerTarget and any other target draw nothing for
        // this list item.
        when (session.cookTarget) {
            is ProbeTarget ->
                ProbedSessionGuidanceCard(
                    modifier = createGuidanceCardModifier(),
                    clock = clock,
                    session = data.session,
                    probeTargetInfo = data.cookTargetInfo as? ProbeTargetInfo,
                    chart = data.chart,
                    temperatureUnit = temperatureUnit,
                    targetTemperatures = data.targetTemperatures,
                    isConnectedToAppliance = data.isConnectedToAppliance,
                    onClick = {
                        onRecipeSelected(data.session)
                    },
                    onMoreMenuClick = {
                        onRecipeMenuSelected(data)
                    },
                    onCountDownComplete = onRestCountDownComplete,
                )

            is TimedTarget ->
                TimedSessionGuidanceCard(
                    modifier = createGuidanceCardModifier(),
                    clock = clock,
                    session = data.session,
                    cardData = data.cookTargetInfo as? TimedTargetInfo,
                    temperatureUnit = temperatureUnit,
                    isConnectedToAppliance = data.isConnectedToAppliance,
                    onClick = {
                        onRecipeSelected(data.session)
                    },
                    onMoreMenuClick = {
                        onRecipeMenuSelected(data)
                    },
                )

            is TimerTarget ->
                Unit

            is NoTarget ->
                GenericGuidanceCard(
                    modifier = createGuidanceCardModifier(),
                    clock = clock,
                    session = data.session,
                    onClick = {
                        onRecipeSelected(data.session)
                    },
                    onMoreMenuClick = {
                        onRecipeMenuSelected(data)
                    },
                )

            else -> Unit
        }
    }
}

/**
 * Header for the Guidance screen, showing the guidance title string through ScreenHeader.
 */
@Composable
fun GuidanceTitle() {
    ScreenHeader(title = stringResource(R.string.guidance_title))
}

/** Shared modifier of the guidance cards: full width with the theme's horizontal padding. */
@Composable
private fun createGuidanceCardModifier(): Modifier =
    Modifier
        .fillMaxWidth()
        .padding(horizontal = AppTheme.dimens.padding)

/**
 * Chooses the option set the action sheet shows for the selected card, following the same split by
 * card kind and target that setAlert and editAlert use.
 */
private fun moreMenuOptionsFor(selectedRecipeCardData: GuidanceCardData?): GuidanceMoreMenuOptions =
    when (selectedRecipeCardData) {
        is ProbeGuidanceCardData -> {
            // The appliance model comes from the card's appliance info and is only consulted when
            // the target temperature is null.
            val model = (selectedRecipeCardData as? ProbeGuidanceCardData)?.applianceInfo.fromApplianceInfo()
            when (selectedRecipeCardData.probeTargetInfo.targetTemp) {
                // Example: no target on a model with isConnectHub gives ADD_TEMP_RANGE_RECIPE, on
                // any other model ADD_TEMP_OR_RECIPE; an existing Temperature gives ADJUST_TEMP
                // and a TemperatureRange gives ADJUST_TEMP_RANGE.
                null ->
                    if (model.isConnectHub) {
                        GuidanceMoreMenuOptions.ADD_TEMP_RANGE_RECIPE
                    } else {
                        GuidanceMoreMenuOptions.ADD_TEMP_OR_RECIPE
                    }

                is Temperature -> GuidanceMoreMenuOptions.ADJUST_TEMP
                is TemperatureRange -> GuidanceMoreMenuOptions.ADJUST_TEMP_RANGE
            }
        }

        is TimerGuidanceCardData -> GuidanceMoreMenuOptions.ADJUST_TIMER
        is SessionGuidanceCardData ->
            if (selectedRecipeCardData.session.recipe.isClassicRecipe()) {
                // Classic sessions get their own option set, matching the separate card
                // HandleSessionGuidanceCardData draws for them.
                GuidanceMoreMenuOptions.CLASSIC_RECIPE_SESSION
            } else {
                GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION
            }

        is ImageCardData -> GuidanceMoreMenuOptions.NONE
        is TextCardData -> GuidanceMoreMenuOptions.NONE
        // With no selection, as before any menu is tapped, the sheet is built with the general
        // session options.
        null -> GuidanceMoreMenuOptions.OTHER_RECIPE_SESSION
    }

/**
 * Returns the index of the card that matches [selectedKey], either a session id or
 * "applianceId:target", or -1 if there is none.
 */
private fun findCardIndex(selectedKey: String, cards: List<GuidanceCardData>): Int =
    cards.indexOfFirst {
        // indexOfFirst stops at the first match, so a later card that produces the same key is
        // never found.
        when (it) {
            is SessionGuidanceCardData -> {
                // A session matches by its session id or by the applianceId:target form. Example:
                // appliance id A1 and a cook target whose string form is T give the key "A1:T";
                // the target part is whatever the target's toString returns.
                selectedKey == it.session.sessionId ||
                        (selectedKey == "${it.session.applianceId}:${it.session.cookTarget}")
            }

            is ProbeGuidanceCardData -> {
                // Probe and timer cards match only the applianceId:target form, built from the
                // target in their target info.
                selectedKey == "${it.applianceId}:${it.probeTargetInfo.target}"
            }

            is TimerGuidanceCardData -> {
                // Same key form as probe cards, so a probe and a timer on one appliance differ
                // only by their target's string form.
                selectedKey == "${it.applianceId}:${it.timerTargetInfo.target}"
            }

            is ImageCardData -> selectedKey == it.id
            is TextCardData -> selectedKey == it.id
        }
    }

/**
 * Tablet-sized preview of the title, rendered inside ThemeComponentPreview called with false.
 */
@Preview(device = Devices.TABLET)
@Composable
fun GuidanceTitlePreview() {
    ThemeComponentPreview(false) {
        GuidanceTitle()
    }
}
