/*
 * Renders the recipe-playing screen. RecipePlayer keeps a horizontal pager and RecipeController's
 * current page in step in both directions, and lets the controller draw each page body, the
 * buttons and a progress bar. The page composables for media, monitoring, rest timing and probe
 * selection find the session's CookTargetInfo by matching session.cookTarget, then show step
 * media, text and monitoring widgets. Monitoring is split into tabs that resolveStepTabs picks
 * from the step's exit triggers, and each tab shows a donut or a graph. Donut countdowns go
 * through HandleDonutCountdown and restDonutRemainingTime, which tick a local value down once a
 * second and reset it to the reported remaining time when the two drift apart. The end of the file
 * builds sample sessions, a controller and cook targets.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.AccentColor
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.TabContentColor
import com.syrerex.common.ui.R
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.GrillDisconnectedWarningWidget
import com.syrerex.common.widgets.WarningWidget
import com.syrerex.common.widgets.donut.DonutStyle
import com.syrerex.common.widgets.donut.DonutWidget
import com.syrerex.common.widgets.donut.progress.EtaTemperatureProgress
import com.syrerex.common.widgets.donut.progress.RestTimerProgress
import com.syrerex.common.widgets.donut.progress.TimeProgress
import com.syrerex.common.widgets.donut.progress.TimerProgress
import com.syrerex.common.widgets.createMockProbeTargetMap
import com.syrerex.common.widgets.findProbeInfoForSlotIndex
import com.syrerex.common.widgets.graph.CookSessionGraph
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.evvatix.charts.ChartData
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.model.WiredProbeTarget
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.StepType
import com.syrerex.recipe.repository.RecipeResult
import java.time.Clock
import java.time.Instant
import kotlin.concurrent.fixedRateTimer
import kotlin.math.abs
import kotlinx.coroutines.flow.drop

/**
 * Module-level logger shared by every composable below. Messages are passed as lambdas, so the
 * strings are built inside the logger rather than at the call site.
 */
private val log = logging()

/**
 * Pushes the session and cook targets into the controller on every recomposition, before its page
 * is read, so currentPage(), BrowsablePages and the Body and Buttons calls all see the current
 * inputs. The pager starts at the index of the controller's page. Its page count comes from
 * BrowsablePages through a lambda, so the count follows the controller instead of being fixed when
 * the pager is created.
 */
@Composable
fun RecipePlayer(
    clock: Clock,
    session: RecipeSession,
    controller: RecipeController,
    preheatPercentRemaining: Int?,
    temperatureUnit: TemperatureUnit,
    cookTargets: List<CookTargetInfo>,
    probesData: List<ChartData>,
    targetTemperatureData: List<TargetTemperatureData>,
    outOfBandRecipeResults: Map<String, RecipeResult<Recipe>>,
    displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    cookTargetChanged: (CookTarget) -> Unit,
    onOutOfBandRecipeClicked: (String) -> Unit,
) {
    val recipe = session.recipe
    controller.setSession(session)
    controller.setCookTargets(cookTargets)

    // Reading page through the delegate subscribes this composition to it. A page change in the
    // controller therefore recomposes RecipePlayer and restarts the LaunchedEffect keyed on page.
    val page by controller.currentPage()
    // Used in both directions: indexOfPage turns a page into a pager index, and getBrowsablePage
    // turns an index back into a page.
    val browsablePages = RecipeController.BrowsablePages(controller)
    // pageCount is only used in the log line below; the pager asks getCount() itself.
    val pageCount = remember(browsablePages) { browsablePages.getCount() }
    val pagerState = rememberPagerState(browsablePages.indexOfPage(page)) { browsablePages.getCount() }
    log.d {
        "RecipePlayer(${recipe.name}, ${session.sessionId}) " +
            "page: $page pagerState: ${pagerState.currentPage} count: $pageCount"
    }

    // Synchronize pager swipe state (pagerState.currentPage)
    //  to RecipeController's page state
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current index at once and then on every change. drop(1) discards
        // that first emission, so opening the player does not send the starting index back to the
        // controller as a navigation. Each later swipe reports the page at the new index through
        // gotoPage.
        snapshotFlow { pagerState.currentPage }
            .drop(1)
            .collect { controller.gotoPage(browsablePages.getBrowsablePage(pagerState.currentPage)) }
    }

    // ... and also in the opposite direction
    LaunchedEffect(page) {
        // Maps the controller's page to a pager index. For example, if the controller moves to the
        // page at index 3 while the pager shows index 2, the pager animates to 3.
        val newPage = browsablePages.indexOfPage(page)
        log.d { "page changed to $page -> scrolling to index: $newPage" }
        // This guard breaks the loop between the two effects: after a swipe is reported through
        // gotoPage, the controller's page already matches the pager, so no scroll is started
        // back.
        if (newPage != pagerState.currentPage) {
            pagerState.animateScrollToPage(newPage)
        }
    }

    // PlayerCarousel gets the pager state, a lookup from index to page, the body for each index,
    // the buttons, and a trailing lambda that draws the progress bar.
    PlayerCarousel(
        pagerState,
        { index -> browsablePages.getBrowsablePage(index) },
        { i ->
            controller.Body(
                clock,
                browsablePages.getBrowsablePage(i),
                temperatureUnit,
                preheatPercentRemaining,
                cookTargets,
                probesData,
                targetTemperatureData,
                outOfBandRecipeResults,
                displayableProbeSlotsState,
                cookTargetChanged,
                onOutOfBandRecipeClicked
            )
        },
        {
            // Buttons receive both the controller's active page and the page currently shown in
            // the pager, which are separate values.
            controller.Buttons(controller.getActivePage(), browsablePages.getBrowsablePage(pagerState.currentPage))
        },
    ) {
        // The bar's background uses backgroundGradient, which fades from mostly transparent at the
        // top to the full theme background at the bottom.
        val backgroundColor = CommonTheme.colors.background
        // -1 means no active page before the cook starts; the last argument is the last page index, e.g. 8 pages give 7.
        RecipeProgressBar(
            browsablePages.getBrowsablePage(pagerState.currentPage),
            if (controller.isCookStarted()) controller.getActivePage() else -1,
            controller.getPageCount() - 1,
            Modifier
                .backgroundGradient(backgroundColor)
                .height(50.dp)
                .padding(horizontal = CommonTheme.dimens.horizontalPadding)
                .fillMaxWidth(),
        )
    }
}
/**
 * Media page with the session's target card on top. The card appears only when cookTargets has an
 * entry whose target equals session.cookTarget; otherwise the page shows the step media and text
 * alone.
 */
@Composable
fun CookMediaPage(
    clock: Clock,
    session: RecipeSession,
    step: RecipeStep,
    originalStepPos: Int,
    originalTotalNumSteps: Int,
    preHeat: Boolean,
    temperatureUnit: TemperatureUnit,
    cookTargets: List<CookTargetInfo>,
    targetTemperatureData: List<TargetTemperatureData>,
){
    val targetInfo = cookTargets.firstOrNull { it.target == session.cookTarget }
    Column(modifier = Modifier.fillMaxSize()) {
        log.i {
            "CookMediaPage(id:${step.stepId}, index:$originalStepPos) ${step.videoUrl ?: step.photoUrl}"
        }
        if (targetInfo != null) {
            TargetInfoCard(clock, targetInfo,temperatureUnit,targetTemperatureData,session, modifier = Modifier
                .padding(horizontal = CommonTheme.dimens.horizontalPadding, vertical = CommonTheme.dimens.spacerHeight)
                .background(CommonTheme.colors.surface, CommonTheme.shapes.medium)
                .padding(vertical = CommonTheme.dimens.verticalPadding))
        }
        // originalStepPos and originalTotalNumSteps are passed through unchanged and become the
        // two format arguments of the E0 string.
        MediaPageContent(step, originalStepPos, originalTotalNumSteps,preHeat,session.recipe)
    }
}





/**
 * Monitor page: target card, tabbed monitoring section and the next step's title. Unlike
 * CookMediaPage, TargetInfoCard is drawn even when no cook target matches, in which case it gets a
 * null targetInfo.
 */
@Composable
fun MonitorPage(
    clock: Clock,
    session: RecipeSession,
    step: RecipeStep,
    nextRecipeStep: RecipeStep?,
    temperatureUnit: TemperatureUnit,
    cookTargets: List<CookTargetInfo>,
    probesData: List<ChartData>,
    targetTemperatureData: List<TargetTemperatureData>,
    capOpen: Boolean,
    onRestCountDownComplete: () -> Unit
) {
    val targetInfoList = cookTargets
    val targetInfo = targetInfoList.firstOrNull { it.target == session.cookTarget }
    log.i { "MonitorPage: $targetInfo $step" }

    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
        val textModifier = Modifier.padding(horizontal = CommonTheme.dimens.horizontalPadding)
        TargetInfoCard(clock, targetInfo,temperatureUnit,targetTemperatureData,session, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.dimens.horizontalPadding)
            .background(CommonTheme.colors.surface, CommonTheme.shapes.medium)
            .padding(vertical = CommonTheme.dimens.verticalPadding))
        Spacer(Modifier.height(30.dp))
        // The section is always told the cap is open, and this page's capOpen is passed as
        // mustClearTheCap. Traced through MonitoringSectionWithTabs on a non-REST step: with
        // capOpen false, the grill-disconnected warning is shown; with capOpen true, a warning
        // shows only while the target probe reports done cooking.
        MonitoringSectionWithTabs(
            targetInfo = targetInfo,
            session = session,
            step = step,
            probesData = probesData,
            targetTemperatureData = targetTemperatureData,
            temperatureUnit = temperatureUnit,
            capOpen = true,
            showTemperatureGraph = false,
            modifier = Modifier
                .fillMaxWidth(),
            mustClearTheCap = capOpen,
            onRestCountDownComplete = onRestCountDownComplete
        )
        Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
        Text(text = stringResource(R.string.H0), modifier = textModifier, color = AccentColor)
        // With no next step, the title line is empty but the H0 label above it is still drawn.
        Text(text = nextRecipeStep?.title ?: "", modifier = textModifier)
    }
}

/**
 * Rest page: a square, padded rest-timer donut for the session's target, an optional doneness
 * badge and the next step's title. mustClearTheCap is forwarded to RestTimerDonut, where it holds
 * back the completion callback.
 */
@Composable
fun MonitorRestTimerPage(
    session: RecipeSession,
    step: RecipeStep,
    nextRecipeStep: RecipeStep?,
    cookTargets: List<CookTargetInfo>,
    mustClearTheCap: Boolean,
    onRestCountDownComplete: () -> Unit
) {
    val targetInfoList = cookTargets
    val targetInfo = targetInfoList.firstOrNull { it.target == session.cookTarget }
    log.i { "MonitorRestPage: $targetInfo $step" }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = CommonTheme.dimens.horizontalPadding),
        ) {
            Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
            // Inset in dp on each side of the square donut box.
            val donutPadding = 20
            Box(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .aspectRatio(1f)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(start = donutPadding.dp, end = donutPadding.dp),
            ) {
                RestTimerDonut(
                    session,
                    step,
                    targetInfo,
                    mustClearTheCapForRestTimer = mustClearTheCap,
                    onRestCountDownComplete = onRestCountDownComplete,
                )
            }
            Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
            // The badge appears only if the session has a system_doneness dimension. Its raw value
            // is turned into a display label by the recipe's findEnumValueLabel.
            session.dimensions["system_doneness"]?.let {
                Text(
                    text = stringResource(R.string.O0, session.recipe.findEnumValueLabel(it.toString()).toString()),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .background(CommonTheme.colors.surface, CommonTheme.shapes.medium)
                        .padding(horizontal = CommonTheme.dimens.horizontalPadding, vertical = 10.dp),
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(50.dp))
            Text(text = stringResource(R.string.H0), color = AccentColor)
            Text(text = nextRecipeStep?.title ?: "")
        }
    }
}

/**
 * Media page without a target card; it only adds a log line around MediaPageContent.
 */
@Composable
fun MediaPage(step: RecipeStep, originalStepPos: Int, originalTotalNumSteps: Int, preHeat: Boolean, recipe: Recipe) {
    Column(modifier = Modifier.fillMaxSize()) {
        log.i {
            "MediaPage(id:${step.stepId}, index:$originalStepPos) ${step.videoUrl ?: step.photoUrl} active:$preHeat"
        }
        MediaPageContent(step,originalStepPos,originalTotalNumSteps ,preHeat, recipe)
    }
}


/**
 * Lays out one step. It shows square media when the step has a photo or video, then the position
 * string, an optional title and the description. When the step asks for it, the recipe's
 * ingredients follow. It emits its children directly, and both callers here wrap it in a Column.
 */
@Composable
fun MediaPageContent(step: RecipeStep, originalStepPos: Int, originalTotalNumSteps: Int, preHeat: Boolean, recipe: Recipe) {
    if (step.hasPhotoOrVideo) {
        // showVideo is taken from preHeat, so the caller's preheat flag controls whether MediaView
        // shows the video.
        MediaView(
            imgUrl = step.photoUrl,
            videoUrl = step.videoUrl,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            showVideo = preHeat,
        )
    }

    Column(modifier = Modifier
        .padding(horizontal = CommonTheme.dimens.horizontalPadding),) {
        Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
        Text(
            stringResource(R.string.E0, originalStepPos,originalTotalNumSteps),
            style = CommonTheme.typography.body.copy(color = AccentColor),
        )

        // Blank titles are skipped, so no empty bold line takes up space.
        if (step.title.isNotBlank()) {
            Text(
                step.title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.height(CommonTheme.dimens.verticalPadding))
        Text(
            step.description,
        )

        // Double spacing above the ingredients heading separates it from the description.
        if (step.includeIngredients) {
            Spacer(Modifier.height(CommonTheme.dimens.spacerHeight * 2))
            Text(
                stringResource(R.string.v0),
                style = CommonTheme.typography.body,
            )
            Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))

            RecipeIngredientsSection(
                CommonTheme.dimensions,
                recipe,
            )
        }
    }
}

/**
 * Draws the monitoring donut or graph for the selected tab, a tab row when there is more than one
 * tab, and a centred warning over the content. The tab list comes from resolveStepTabs and is
 * recomputed when session, step or targetInfo change, because those are the remember keys around
 * the derivedStateOf.
 */
@Composable
fun MonitoringSectionWithTabs(
    targetInfo: CookTargetInfo?,
    session: RecipeSession,
    step: RecipeStep,
    probesData: List<ChartData>,
    targetTemperatureData: List<TargetTemperatureData>,
    temperatureUnit: TemperatureUnit,
    backgroundColor: Color = CommonTheme.colors.background,
    capOpen: Boolean,
    showTemperatureGraph: Boolean,
    donutHeight: Dp = 260.dp,
    modifier: Modifier,
    mustClearTheCap: Boolean,
    onRestCountDownComplete: () -> Unit
) {
    // Determine which tabs to show based on step exit triggers
    val availableTabs by
        remember(
            session,
            step,
            targetInfo,
        ) { derivedStateOf { resolveStepTabs(session, step, targetInfo) } }
    // Keyed on availableTabs, so a new tab list resets the selection to its first tab. first()
    // never throws here, because every branch of resolveStepTabs returns a non-empty list.
    var currentTab by remember(availableTabs) { mutableStateOf(availableTabs.first()) }

    Box(modifier = modifier) {
        // A probe counts for the warning only while it reports done cooking.
        val targetProbe = (targetInfo as? ProbeTargetInfo)?.takeIf { it.isDoneCooking }
        // dim the section while a warning is shown on top of it
        val showWarning = targetProbe != null || (!mustClearTheCap && capOpen)

        // REST steps never get a warning widget below, whatever the cap and probe state.
        val isLastMediaStep = step.type == StepType.REST

        // An alpha of 0.1 leaves the content faintly visible behind a warning. showWarning mirrors
        // the conditions of the warning widgets below, apart from the REST check: a done probe, or
        // capOpen while mustClearTheCap is false.
        Column(
            modifier = Modifier
                .alpha(if (showWarning) 0.1f else 1.0f)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .align(Alignment.Center),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(donutHeight)
                    .wrapContentHeight(Alignment.CenterVertically),
            ) {
                MonitoringSection(
                    session = session,
                    step = step,
                    section = currentTab,
                    targetInfo = targetInfo,
                    probesData = probesData,
                    targetTemperatureData = targetTemperatureData,
                    temperatureUnit = temperatureUnit,
                    capOpen = capOpen,
                    showTemperatureGraph = showTemperatureGraph,
                    modifier = Modifier.align(Alignment.Center),
                    mustClearTheCap = mustClearTheCap,
                    onRestCountDownComplete = onRestCountDownComplete,
                )
            }

            // The tab row is hidden when there is only one tab, so MonitoringTabs only ever
            // receives two or more tabs from here.
            if (availableTabs.size > 1) {
                Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
                MonitoringTabs(
                    tabs = availableTabs,
                    selectedTab = currentTab,
                    onTabSelected = { tab -> currentTab = tab },
                )
            }
        }

        // The two warnings never show together. When mustClearTheCap is set, WarningWidget appears
        // only for a probe that is done cooking. The disconnected warning appears only when
        // mustClearTheCap is false and capOpen is true.
        if (!isLastMediaStep) {
            if (mustClearTheCap) {
                targetProbe?.let {
                    WarningWidget(
                        1,
                        Modifier
                            .padding(horizontal = CommonTheme.dimens.horizontalPadding)
                            .align(Alignment.Center),
                        backgroundColor,
                    )
                }
            } else if (capOpen) {
                GrillDisconnectedWarningWidget(
                    Modifier
                        .padding(horizontal = CommonTheme.dimens.horizontalPadding)
                        .align(Alignment.Center),
                    backgroundColor,
                )
            }
        }
    }
}

/**
 * Chooses the widget for one tab. On TIMER, REST steps get the rest countdown, and a zero exit
 * duration or a target whose timeMillis is exactly 0 gets the fixed ZeroDonut. Anything else
 * counts down through TimedCookDonut. TEMPERATURE passes the target only if it is a
 * ProbeTargetInfo, and null otherwise. GRAPH draws the cook-session chart from probesData and
 * targetTemperatureData.
 */
@Composable
fun MonitoringSection(
    session: RecipeSession,
    step: RecipeStep,
    section: MonitorTab,
    targetInfo: CookTargetInfo?,
    probesData: List<ChartData>,
    targetTemperatureData: List<TargetTemperatureData>,
    temperatureUnit: TemperatureUnit,
    capOpen: Boolean,
    showTemperatureGraph: Boolean,
    modifier: Modifier,
    mustClearTheCap: Boolean,
    onRestCountDownComplete: () -> Unit
) {
    log.i { "MonitoringSection: targetInfo: $targetInfo" }
    log.i { "MonitoringSection: exitTriggers: ${step.exitTriggers}" }
    when (section) {
        MonitorTab.TIMER -> {
            when {
                step.type == StepType.REST -> {
                    RestTimerDonut(session, step, targetInfo, modifier, mustClearTheCap, onRestCountDownComplete)
                }
                (step.exitTriggerDuration == 0) || (targetInfo != null && targetInfo.timeMillis == 0L) -> ZeroDonut(modifier)
                else -> TimedCookDonut(step, targetInfo, modifier)
            }
        }
        MonitorTab.TEMPERATURE -> {
            // Show temperature EstimationDonut (only for probe targets)
            TemperatureDonut(
                session,
                step,
                targetInfo as? ProbeTargetInfo,
                targetTemperatureData,
                temperatureUnit,
                modifier,
            )
        }
        MonitorTab.GRAPH -> {
            // capOpen is forwarded to the graph. The drag callbacks are null, so no end-tile label
            // drag handling is wired up here.
            CookSessionGraph(
                null,
                null,
                probesData,
                listOf(),
                targetTemperatureData,
                temperatureUnit,
                Modifier
                    .fillMaxSize(),
                true,
                capOpen,
                onEndTileLabelDrag = null,
                onEndTileLabelDragStateChanged = null,
            )
        }

    }
}

/**
 * Centred segmented tab row with no indicator or divider. The selected tab is filled with the
 * primary colour and clipped so that only its outer corners are rounded. With two tabs, for
 * example, the first rounds its start corners and the second its end corners, while any middle tab
 * stays square.
 */
@Composable
fun MonitoringTabs(
    tabs: List<MonitorTab>,
    selectedTab: MonitorTab,
    onTabSelected: (MonitorTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // indexOfFirst gives -1 when selectedTab is not in tabs, and then no tab is marked selected.
    val selectedIndex = tabs.indexOfFirst { it == selectedTab }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // The row's width is kept between 200 and 260 dp. The 10 dp clip rounds the whole row, and
        // the 1 dp padding after it leaves a thin margin of the container colour around the tabs.
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier
                .widthIn(200.dp, 260.dp)
                .padding(vertical = 4.dp, horizontal = 8.dp)
                .clip(RoundedCornerShape(10.dp))
                .padding(1.dp),
            containerColor = CommonTheme.colors.surface,
            indicator = {},
            divider = {},
        ) {
            tabs.forEachIndexed { index, tab ->
                val selected = selectedIndex == index
                val tabModifier =
                    if (selected) {
                        // round only the outer corners of the selected tab
                        val shape =
                            if (index == 0) {
                                // For a single tab, index 0 is also lastIndex; this first branch
                                // wins, so only the start corners would be rounded.
                                RoundedCornerShape(
                                    topStart = CommonTheme.dimens.cornerRadius,
                                    bottomStart = CommonTheme.dimens.cornerRadius,
                                )
                            } else if (index == tabs.lastIndex) {
                                RoundedCornerShape(
                                    bottomEnd = CommonTheme.dimens.cornerRadius,
                                    topEnd = CommonTheme.dimens.cornerRadius,
                                )
                            } else {
                                RoundedCornerShape(0.dp)
                            }
                        Modifier.clip(shape).background(CommonTheme.colors.primary)
                    } else {
                        Modifier.clip(RoundedCornerShape(0.dp)).background(CommonTheme.colors.surface)
                    }
                Tab(
                    selected = selected,
                    unselectedContentColor = TabContentColor,
                    onClick = { onTabSelected(tab) },
                    modifier = tabModifier,
                    text = { Text(tab.name) },
                )
            }
        }
    }
}

/**
 * Rest countdown donut. Its duration comes from the step's exit trigger duration. Its remaining
 * time is recomputed by RestTimerProgress.remainingTime whenever the target, the cap flag or the
 * session changes. HandleDonutCountdown ticks that value down and sets startDonut at zero. The
 * completion check at the end then runs on the next recomposition.
 */
@Composable
fun RestTimerDonut(
    session: RecipeSession,
    step:RecipeStep,
    targetInfo: CookTargetInfo?,
    modifier: Modifier = Modifier,
    mustClearTheCapForRestTimer: Boolean,
    onRestCountDownComplete: () -> Unit,
) {
    // Get the Context
    val context = LocalContext.current
    val restAndHoldTimerProgress = remember { mutableStateOf(RestTimerProgress(context)) }

    // rememberSaveable keyed on step keeps the duration across configuration changes and resets it
    // when the step changes. The value is compared below with a difference of epoch milliseconds,
    // so it is treated as milliseconds.
    val restDuration = rememberSaveable(step) { mutableLongStateOf(step.exitTriggerDuration.toLong()) }

    // Pushes the duration into the progress object after composition, and again whenever it
    // changes.
    LaunchedEffect(restDuration.longValue) {
        restAndHoldTimerProgress.value.setDuration(restDuration.longValue)
    }
    val remaining =
        remember(targetInfo, mustClearTheCapForRestTimer, session) {
            mutableLongStateOf(
                restAndHoldTimerProgress.value.remainingTime(mustClearTheCapForRestTimer, targetInfo, session),
            )
        }

    val startDonut = remember { mutableStateOf(false) }
    HandleDonutCountdown(restAndHoldTimerProgress.value, remaining) { startDonut.value = true }

    DonutWidget(
        modifier = modifier.aspectRatio(1f).fillMaxHeight(1.0f),
        progress = restAndHoldTimerProgress,
        theme = DonutStyle.TYPE.TIMER,
    )

    // the countdown ran out while the cap is clear: finish the rest once its duration has passed
    if (startDonut.value && !mustClearTheCapForRestTimer) {
        startDonut.value = false
        // The flag is cleared first, so each countdown end is checked only once. Completion also
        // needs more than restDuration minus 5000 ms to have passed since
        // session.restStepStartedAt. For example, with a 60000 ms rest started 56000 ms ago, 56000
        // > 55000 and onRestCountDownComplete runs. At 50000 ms the flag is simply cleared.
        if (Instant.now().toEpochMilli() - session.restStepStartedAt > restDuration.longValue - 5000) {
            onRestCountDownComplete()
        }
    }
}

/**
 * Temperature ETA donut. The current temperature is taken from the first targetTemperatureData
 * entry when it is above zero, and from the step's threshold otherwise. The target is the probe's
 * fixed Temperature or, failing that, the step threshold. The EtaTemperatureProgress is rebuilt
 * when the current temperature's milliCelsius or the session's initial temperature changes.
 */
@Composable
fun TemperatureDonut(
    session: RecipeSession,
    step: RecipeStep,
    targetInfo: ProbeTargetInfo?,
    targetTemperatureData: List<TargetTemperatureData>,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // remember has no keys, so this value is fixed at first composition. A reading of 0 or below
    // falls back to the threshold. In Fahrenheit the reading is truncated to an Int, so 135.7
    // becomes fromFahrenheit(135); Celsius keeps the fraction.
    val currentTemperature =
        remember {
            if (
                targetTemperatureData.isNotEmpty() && (
                    targetTemperatureData[0]
                        .value > 0.0
                )
            ) {
                if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                    Temperature.fromFahrenheit(
                        targetTemperatureData[0].value.toInt(),
                    )
                } else {
                    Temperature.fromCelsius(
                        targetTemperatureData[0].value,
                    )
                }
            } else {
                Temperature(step.temperatureThreshold)
            }
        }

    // The probe's own fixed target wins; otherwise (no probe, or a range target) the step's threshold is used.
    val targetTemperature = (targetInfo?.targetTemp as? Temperature) ?: Temperature(step.temperatureThreshold)

    val temperatureEstimationDonut =
        remember(currentTemperature.milliCelsius, session.initialTemperature) {
            mutableStateOf(
                EtaTemperatureProgress(
                    currentTemperature,
                    session.initialTemperature,
                    targetTemperature,
                    context,
                ),
            )
        }

    // This runs during composition, so the donut's remaining time follows each new
    // targetInfo.timeMillis without needing an effect.
    targetInfo?.let {
        temperatureEstimationDonut.value.setRemainingTime(targetInfo.timeMillis)
    }

    // Keyed on the target, so a changed target temperature is pushed into the existing progress
    // object without rebuilding it.
    LaunchedEffect(targetTemperature) {
        temperatureEstimationDonut.value.setTargetTemperature(targetTemperature)
    }

    DonutWidget(
        modifier = modifier.aspectRatio(1f).fillMaxHeight(1.0f),
        progress = temperatureEstimationDonut,
        theme = DonutStyle.TYPE.TIMER,
    )
}



/**
 * Countdown donut for a timed cook. The total duration is the target's durationMs when it is a
 * TimerTargetInfo, else the step's exit trigger duration, else 0. The remaining time comes from
 * targetInfo.timeMillis, or -1 with no target, and HandleDonutCountdown ticks it down locally.
 */
@Composable
fun TimedCookDonut(
    step: RecipeStep?,
    targetInfo: CookTargetInfo?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val startTime =
        remember(step, targetInfo) {
            mutableLongStateOf(if (targetInfo is TimerTargetInfo) targetInfo.durationMs else step?.exitTriggerDuration?.toLong() ?: 0L)
        }

    // A new TimeProgress is created whenever the duration changes, and the effect below sets that
    // duration on it.
    val timerDonut = remember(startTime.longValue) { mutableStateOf(TimeProgress(context, false)) }
    LaunchedEffect(startTime.longValue) {
        timerDonut.value.setDuration(
            startTime.longValue,
        )
    }

    val remainingTimeMs =
        remember(targetInfo?.timeMillis) { mutableLongStateOf(targetInfo?.timeMillis ?: -1L) }
    HandleDonutCountdown(timerDonut.value, remainingTimeMs, null)

    DonutWidget(
        modifier = modifier.aspectRatio(1f).fillMaxHeight(1.0f),
        progress = timerDonut,
        theme = DonutStyle.TYPE.TIMER,
    )
}

/**
 * Bridges a reported remaining time to one that ticks locally. restDonutRemainingTime counts down
 * from the last reset, and this function resets it when the two drift apart. Each new local value
 * is passed to timeProgress, and the callback is called whenever the local value is zero or below.
 */
@Composable
fun HandleDonutCountdown(
    timeProgress: TimeProgress,
    remainingTimeMs: State<Long>,
    onRestCountDownComplete: (() -> Unit)?,
) {
    // Reset counter that restDonutRemainingTime uses as its remember and effect key. Bumping it
    // restarts the local countdown from the latest reported value.
    val startTime = remember { mutableIntStateOf(0) }

    val remainingTime = restDonutRemainingTime(remainingTimeMs.value, startTime)

    LaunchedEffect(remainingTimeMs.value) {
        // Restart the local countdown when it drifts more than a second from the reported time.
        if (abs(remainingTimeMs.value - remainingTime) > 1000L) {
            // For example, if 30000 ms is reported while the local value is 28500 ms, the 1500 ms
            // gap restarts the countdown at 30000. A 600 ms gap is left alone.
            startTime.intValue += 1
        }
    }

    LaunchedEffect(remainingTime) {
        // The callback will trigger when remain time cloud reach 0.
        if (remainingTime <= 0L) {
            onRestCountDownComplete?.invoke()
        }
        // Every new local value, including negative ones, is forwarded to the progress object.
        timeProgress.setRemainingTime(remainingTime)
    }
}
/**
 * Same countdown pattern as TimedCookDonut, for a TimerTargetInfo, using TimerProgress and sized
 * by width. The duration is the target's durationMs or 0, and the remaining time is its timeMillis
 * or -1.
 */
@Composable
fun TimerDonut(
    targetInfo: TimerTargetInfo?,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val startTime = remember(targetInfo?.durationMs) { mutableLongStateOf(targetInfo?.durationMs ?: 0L) }

    val timerDonut = remember(startTime) { mutableStateOf(TimerProgress(context)) }
    LaunchedEffect(startTime) {
        timerDonut.value.setDuration(
            startTime.longValue,
        )
    }

    val remainingTimeMs =
        remember(targetInfo?.timeMillis) { mutableLongStateOf(targetInfo?.timeMillis ?: -1L) }
    HandleDonutCountdown(timerDonut.value, remainingTimeMs, null)

    DonutWidget(
        modifier = modifier.aspectRatio(1f).fillMaxWidth(1.0f),
        progress = timerDonut,
        theme = DonutStyle.TYPE.TIMER,
    )
}

/**
 * Static donut showing an empty timer with the v1 label. Its progress is set once to zero
 * remaining time and zero duration, and nothing here changes it afterwards.
 */
@Composable
fun ZeroDonut(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val zeroTimerProgress =
        remember {
            mutableStateOf(
                TimerProgress(context).apply {
                    setRemainingTime(0L)
                    setDuration(0L)
                    label.value =
                        context.getString(R.string.v1)
                },
            )
        }

    DonutWidget(
        modifier = modifier.aspectRatio(1f).fillMaxHeight(1.0f),
        progress = zeroTimerProgress,
        theme = DonutStyle.TYPE.TIMER,
    )
}

/**
 * Returns a millisecond value that drops by 1000 once a second. The state is re-created from
 * remainingTimeMillis whenever resetTimeKey changes. The timer runs only while the value is 0 or
 * more; once it drops below zero, the DisposableEffect leaves composition and onDispose cancels
 * the timer. Starting at 2500, for example, it returns 2500, 1500, 500 and -500, then stays at
 * -500.
 */
@Composable
fun restDonutRemainingTime(
    remainingTimeMillis: Long,
    resetTimeKey: State<Int>,
): Long {
    var currentTimeMillis by remember(resetTimeKey.value) { mutableLongStateOf(remainingTimeMillis) }
    // Tick down once a second on a timer thread
    if (currentTimeMillis >= 0L) {
        DisposableEffect(resetTimeKey.value) {
            val timer =
                fixedRateTimer(period = 1000L) {
                    // Reduce 1 second from the current time
                    currentTimeMillis -= 1000
                }
            // Dispose the timer when the effect goes out of scope
            onDispose {
                timer.cancel()
            }
        }
    }
    return currentTimeMillis
}

/**
 * Probe selection step. It works out which probe slot to show as chosen and hands it, with all
 * cook targets, to RecipeProbeSelection. The target for the selected slot is looked up in
 * cookTargets and remembered per selectedSlotId.
 */
@Composable
fun SelectProbeStep(
    session: RecipeSession,
    cookTargets: List<CookTargetInfo>,
    selectedSlotId: Int?,
    temperatureUnit: TemperatureUnit,
    isConnectedToAppliance: Boolean,
    displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    cookTargetChanged: (CookTarget) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(Modifier.height(CommonTheme.dimens.spacerHeight))
        val selectedTarget =
            remember(selectedSlotId) {
                cookTargets.findProbeInfoForSlotIndex(selectedSlotId)?.target as ProbeTarget?
            }
        val activeTarget = session.cookTarget as? ProbeTarget
        // the session's own probe wins, otherwise the selected one while connected
        val target: SlottedCookTarget? = activeTarget ?: if (isConnectedToAppliance) selectedTarget else null
        // A null slot index is passed in two cases: the session has no probe target and the
        // appliance is not connected, or no target matched the selected slot.
        RecipeProbeSelection(
            target?.slotIndex,
            cookTargets,
            temperatureUnit,
            isConnectedToAppliance,
            displayableProbeSlotsState,
            cookTargetChanged,
        )
    }
}

/**
 * Chooses the monitoring tabs from the step's triggers; the first match wins. A cavity or probe
 * trigger with a positive threshold gives GRAPH and TEMPERATURE. A timed exit trigger gives TIMER,
 * plus GRAPH when the step is not REST and the recipe has a probe step. A non-zero exit duration
 * with no target, or with a target whose timeMillis is not 0, gives GRAPH. Everything else gives
 * TIMER alone.
 */
private fun resolveStepTabs(
    session: RecipeSession,
    step: RecipeStep,
    cookTargetInfo: CookTargetInfo?,
): List<MonitorTab> {
    // A probe trigger with a threshold of 0, for example, falls through to the later checks
    // instead of showing the temperature tab.
    if ((step.hasCavityTrigger || step.hasProbeTrigger) && step.temperatureThreshold > 0) {
        return listOf(MonitorTab.GRAPH, MonitorTab.TEMPERATURE)
    }
    if (step.hasTimedExitTrigger) {
        if (step.type != StepType.REST && session.recipe.isProbeStepPresent) {
            return listOf(MonitorTab.TIMER, MonitorTab.GRAPH)
        }
        return listOf(MonitorTab.TIMER)
    }
    // A target at exactly 0 ms falls through to TIMER, which matches MonitoringSection drawing
    // ZeroDonut for that case.
    if (!(step.exitTriggerDuration == 0) && (cookTargetInfo == null || cookTargetInfo.timeMillis != 0L)) {
        return listOf(MonitorTab.GRAPH)
    }
    return listOf(MonitorTab.TIMER)
}

/**
 * Returns one ProbeTargetInfo on the PROBE_1 slot, built from fixed values that include Fahrenheit
 * temperatures of 75 and 135.
 */
@Composable
internal fun cookTargets(): List<ProbeTargetInfo> {
    val slotInfo = WiredProbeTarget.PROBE_1.createProbeSlot()
    return listOf(
        ProbeTargetInfo(
            slotInfo,
            null,
            Temperature.fromFahrenheit(75),
            null,
            Temperature.fromFahrenheit(135),
            10000L,
            300000L,
            0L,
            false,
            false,
        ),
    )
}

/**
 * Vertical gradient of one colour whose alpha rises towards the bottom: 10% at the first tenth,
 * 50% at the middle, 80% at 0.8 and fully opaque at the bottom. Content under the top of the bar
 * therefore still shows through.
 */
fun Modifier.backgroundGradient(color: Color): Modifier =
    background(
        brush =
            Brush.verticalGradient(
                0.1f to color.copy(alpha = 0.1f),
                0.5f to color.copy(alpha = 0.5f),
                0.8f to color.copy(alpha = 0.8f),
                1.0f to color,
            ),
    )
/**
 * Builds a RecipeController around createRecipePreviewSession, a mock probe-target map and no-op
 * callbacks; only isConnectedToAppliance comes from the caller. Each call constructs a new
 * controller, because nothing here remembers it.
 */
fun rememberTestRecipeController(isConnectedToAppliance: State<Boolean>): RecipeController =
    RecipeController(
        createRecipePreviewSession(),
        mutableStateOf(createMockProbeTargetMap()),
        isConnectedToAppliance,
        { _, _, _ -> },
        {},
        {},
        {},
        { _, _, _, _, _, _ -> },
    )

/**
 * Session on buildPreviewRecipe with activeStepId passed fifth, PROBE_1 as cook target and the
 * current time as its timestamp. Its progress map holds only system_doneness, the key
 * MonitorRestTimerPage reads for its badge.
 */
fun createRecipePreviewSession(
    activeStepId: Int = 5,
    recipeName: String? = null,
): RecipeSession {
    val progress = mapOf("system_doneness" to "well_done")
    return RecipeSession(
        "id",
        buildPreviewRecipe(recipeName),
        "applId",
        Instant.now().toEpochMilli(),
        activeStepId,
        4,
        RecipePageType.Media,
        progress,
        WiredProbeTarget.PROBE_1,
        0u,
        0,
        -1,
        -1L,
    )
}

/**
 * Like createRecipePreviewSession, but with 0 in both step positions and a progress map filled
 * from every recipe dimension's default value, so each dimension has an entry.
 */
fun createMediaPreviewSession(): RecipeSession {
    val recipe = buildPreviewRecipe()
    val progress = recipe.dimensions.associate { it.name to it.defaultValue }
    return RecipeSession(
        "id",
        recipe,
        "applId",
        Instant.now().toEpochMilli(),
        0,
        0,
        RecipePageType.Media,
        progress,
        WiredProbeTarget.PROBE_1,
        0u,
        0,
        -1,
        -1L,
    )
}

/**
 * Same defaults as createMediaPreviewSession, but with 4 and 3 in the step positions and
 * TimedTarget.TIMED_1 as target. The session therefore has no probe target, so SelectProbeStep's
 * activeTarget is null for it.
 */
fun createTimedPreviewSession(): RecipeSession {
    val recipe = buildPreviewRecipe()
    val progress = recipe.dimensions.associate { it.name to it.defaultValue }
    return RecipeSession(
        "id",
        recipe,
        "applId",
        Instant.now().toEpochMilli(),
        4,
        3,
        RecipePageType.Media,
        progress,
        TimedTarget.TIMED_1,
        0u,
        0,
        -1,
        -1L,
    )
}
