/*
 * Drives navigation through the pages of a recipe session and draws the page content and the
 * button row below it. RecipeController wraps a RecipePages built from the session. It keeps the
 * page the user is viewing in Compose state, separate from the session's active page, and reports
 * step changes to the host through onStepChanged following the rules in setPage. The host feeds
 * updates through setSession and setCookTargets; Body and Buttons read the resulting state, and
 * button clicks route back into setPage. An override action in buttonAction can stay on screen
 * while the user browses other pages, three dialog flags show alerts after failed actions, and
 * BrowsablePages takes a one-time list of the page indexes the user may browse to.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.ActionButtonResult
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipePageType
import com.zensaro.recipe.RecipePages
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.StepType
import com.zensaro.recipe.repository.RecipeResult
import org.lighthousegames.logging.logging
import java.time.Clock

/**
 * Tracks page navigation through a recipe and renders the page body and its buttons.
 */

class RecipeController(
    initialSession: RecipeSession,
    private val isConnectedToAppliance: State<Boolean>,
    private val onStepChanged: (stepId: Int, pageNum: Int, type: RecipePageType) -> Unit,
    onUserConfirmation: (String) -> Unit,
    onDone: () -> Unit,
    private val onRestCountDownComplete: () -> Unit,
    private val onShowAlertDialog: @Composable (title: String, message: String, onDismiss: () -> Unit) -> Unit,
) {
    /**
     * Reads the connection state at call time instead of capturing its current value, so
     * RecipePages sees later connect and disconnect changes.
     */
    private val checkIfConnectedToAppliance = { isConnectedToAppliance.value }

    /**
     * Every page lookup, page count and step-type search in the controller goes through this
     * object.
     */
    private val pages = RecipePages(
        initialSession,
        checkIfConnectedToAppliance,
        onUserConfirmation,
        onDone
    )
    /**
     * Taken once from the initial session; setSession replaces session but not this, and Body,
     * setSession and setPage index recipe.steps with page step indexes.
     */
    private val recipe = initialSession.recipe
    private var session = initialSession

    /**
     * Kept alongside the copy that setCookTargets passes to pages; Body takes its cook targets as
     * a parameter instead.
     */
    private var cookTargets: List<CookTarget> = emptyList()

    // Tracks which page the user is currently browsing in the UI.
    // This is a separate concept from session.activePage, the page of the session's active step.
    private val currentPageState = mutableStateOf(0)

    /**
     * Step of the page last landed on through setPage or setSession; setPage sets it to null when
     * that page has a negative step index.
     */
    private var currentStep: RecipeStep? = null

    /**
     * Mirrors session.activePage as of the last setSession that found pages; starting at 0 means a
     * first session whose active page is 0 leaves currentPageState untouched.
     */
    private var activePage = 0
    /**
     * Recomputed in two ways: setSession compares the active page's step index with
     * firstCookStepIndex, while setPage compares the active step's index in the recipe. When the
     * recipe has no COOK step, firstCookStepIndex is -1, and both comparisons are true for any
     * index of -1 or more.
     */
    private var cookStarted = false

    /**
     * Override action that Buttons shows when the viewed page is not offering its own action. It
     * is set by updateButtonAction and setPreviewMode, and cleared by a successful ActionButton
     * click or by setSession when its page differs from the new active page.
     */
    private var buttonAction: RecipePages.ButtonAction? = null

    // The index of the first cook step.
    // All pages with a step index >= [firstCookStepIndex] are cook-related.
    private var firstCookStepIndex = -1

    /**
     * True while the grill connection error dialog is visible.
     */
    private val showGrillConnectionError = mutableStateOf(false)
    /**
     * Set when an action returns ProbeNotSelected or ProbeNotPluggedIn respectively; Buttons shows
     * at most one dialog at a time, and dismissing either probe dialog moves to
     * probeSelectionPage.
     */
    private val showSelectProbeDialog = mutableStateOf(false)
    private val showPlugInProbeDialog = mutableStateOf(false)

    /**
     * Index of the page holding the probe selection step.
     */
    private var probeSelectionPage = -1

    /**
     * Decides whether arrow navigation may stop on a page. Because && binds tighter than ||, the
     * result is true in three cases: the page is browsable and is not the SelectProbe page once
     * cooking has started; a non-browsable page holds the session's active step; or the page
     * equals the one currently shown (held in currStepId). The last case keeps the viewed page in
     * BrowsablePages even when the other rules exclude it.
     */
    private fun isBrowsable(page: RecipePages.Page): Boolean {
        val currStepId = pages.getPage(currentPageState.value)
        return page.browsable && (
                !cookStarted || page.type != RecipePageType.SelectProbe
                ) || !page.browsable && page.stepId == session.activeStepId || page == currStepId
    }

    /**
     * Runs after every field above is initialized, since Kotlin runs property initializers and
     * init blocks in declaration order. firstCookStepIndex must be set before setSession, which
     * compares against it.
     */
    init {
        log.debug { "RecipeController(active id:${session.activeStepId}, active page:${session.activePage})" }

        // indexOfFirst yields -1 when the recipe has no COOK step.
        firstCookStepIndex = recipe.steps.indexOfFirst { it.type == StepType.COOK }
        probeSelectionPage = pages.indexOfStepType(StepType.PROBE_SELECTION)

        // Applies the initial session through the same path as later updates, so activePage,
        // cookStarted, currentStep and currentPageState start out consistent.
        setSession(session)

        pages.logPages()
    }

    private fun isBrowsableAt(pageNum: Int): Boolean {
        return isBrowsable(pages.getPage(pageNum))
    }

    /**
     * Moves exactly one page forward with withAction set, ignoring browsability, so the page after
     * an action is reached even if the arrows would skip it. On the last page nothing changes.
     * Returns the page index after the move.
     */
    private fun gotoNextOnAction(): Int {
        log.debug { "gotoNextOnAction current: ${currentPageState.value}" }
        if (currentPageState.value < pages.lastIndex) {
            setPage(currentPageState.value + 1, true)
        }
        return currentPageState.value
    }

    /**
     * Returns the first page after fromPage that isBrowsableAt accepts, or the last index when
     * none does, so Next can land on a last page that is not browsable. Example: with pages 0 to
     * 5, starting from 3, and pages 4 and 5 both rejected, it returns 5.
     */
    private fun nextBrowsablePage(fromPage: Int): Int {
        for (pageNum in fromPage + 1..pages.lastIndex) {
            if (isBrowsableAt(pageNum)) {
                return pageNum
            }
        }
        return pages.lastIndex
    }

    /**
     * Mirror of nextBrowsablePage that scans backward; when no earlier page qualifies it returns
     * 0, whatever page 0 is.
     */
    private fun previousBrowsablePage(fromPage: Int): Int {
        for (pageNum in fromPage - 1 downTo 0) {
            if (isBrowsableAt(pageNum)) {
                return pageNum
            }
        }
        return 0
    }

    /**
     * Called by gotoPage before leaving a page. The page's action is kept as buttonAction, so
     * Buttons keeps showing it on other pages, only when all of these hold: no override exists
     * yet, the user is on the active page, and either the action text is one of two specific
     * string resources or the current step needs user confirmation.
     */
    private fun updateButtonAction() {
        val currentPage = pages.getPage(currentPageState.value)
        val isCurrentStepAction = currentPage.buttonAction.text == R.string.Y0 ||
                currentPage.buttonAction.text == R.string.Z0
        val isCookStep = currentStep?.requiresUserConfirmation == true
        if (buttonAction == null && (isCurrentStepAction || isCookStep) && currentPageState.value == activePage) {
            buttonAction = currentPage.buttonAction
        }
    }

    /**
     * The core page-navigation logic, called when the user lands on a page.
     *
     * Responsibilities:
     * - Moves [currentPageState] to [pageIndex].
     * - Determines the step for this page and updates [currentStep] and [cookStarted].
     * - Decides whether to fire the [onStepChanged] callback:
     *
     *   * Not cooking yet + the page's step is before the first cook step: fire the callback.
     *   * Not cooking yet + [withAction] on the first cook step: fire the callback to start the cook.
     *   * Cooking + the active step is flagged: fire the callback for the active step when [withAction]
     *     lands on a cooking step.
     *   * Cooking + the active step is not flagged: fire the callback when the page's step is past the
     *     first cook step and is not flagged.
     *
     * @param pageIndex The page being navigated to.
     * @param withAction True when the user pressed the action button; false for arrow/dot navigation.
     */
    private fun setPage(pageIndex: Int, withAction: Boolean) {
        // Landing on the page already shown returns here, so no onStepChanged fires and
        // currentStep is not recomputed.
        if (pageIndex == currentPageState.value) {
            log.debug { "setPage($pageIndex, $withAction) already at page" }
            return
        }
        log.debug { "setPage($pageIndex, $withAction) ${currentPageState.value} -> $pageIndex activePage: ${session.activePage}" }
        currentPageState.value = pageIndex

        val currentPage = pages.getPage(pageIndex)
        val currentPageStepIndex = currentPage.stepIndex
        // A negative step index marks a page without a step; stepId then falls back to the
        // session's active step.
        currentStep = if (currentPageStepIndex < 0) null else recipe.steps[currentPageStepIndex]
        val stepId = currentStep?.id ?: session.activeStepId

        // Whether the recipe cook phase has started.
        cookStarted = session.recipe.indexOfStepId(session.activeStepId) >= firstCookStepIndex

        // Example with firstCookStepIndex 3 and the active step at index 1, so not cooking:
        // arrowing to a page with step index 2 fires onStepChanged, and arrowing to index 3 or 4
        // fires nothing. The action button landing on index 3 fires it and starts the cook. A
        // stepless page (index -1) before cooking also fires, using the active step id.
        if (cookStarted) {
            // Cooking already in progress.
            if (session.recipe.isStepFlagged(session.activeStepId)) {
                // A flagged active step fires only when the action button lands on a cooking step,
                // and it reports the active step id, not the id of the landed page's step.
                if (withAction && currentStep?.isCooking() == true) {
                    log.debug { "setPage: currentlyCooking isAction isCookStep" }
                    onStepChanged(session.activeStepId, pageIndex, currentPage.type)
                }
            } else {
                // Here the landed page's own step is tested. Pages after the first cook step whose
                // step is not flagged report their step id, even during arrow browsing.
                val isCookStep = session.recipe.isStepFlagged(currentPage.stepId)
                if (currentPageStepIndex > firstCookStepIndex && !isCookStep) {
                    log.debug { "setPage: notCooking after firstCookPage !isCookStep" }
                    onStepChanged(stepId, pageIndex, currentPage.type)
                }
            }
        } else {
            // Cook phase not started yet.
            if (currentPageStepIndex < firstCookStepIndex) {
                log.debug { "setPage: notCooking before firstCookPage" }
                onStepChanged(stepId, pageIndex, currentPage.type)
            } else if (withAction && currentPageStepIndex == firstCookStepIndex) {
                log.debug { "starting cook" }
                // This is the first cook step.
                onStepChanged(stepId, pageIndex, currentPage.type)
            }
        }

    }

    /**
     * Entry point for navigation from outside the controller. It captures a pending action first,
     * then moves with withAction false, so it never starts the cook.
     */
    fun gotoPage(pageIndex: Int) {
        log.debug { "gotoPage($pageIndex)" }
        updateButtonAction()
        setPage(pageIndex, false)
    }

    /**
     * Hands out the live state object. Writing to it directly moves the visible page without
     * setPage, so no step callbacks fire and currentStep is not updated.
     */
    fun currentPage(): MutableState<Int> {
        log.verbose { "currentPage() = ${currentPageState.value}" }
        return currentPageState
    }

    fun setCookTargets(cookTargets: List<CookTarget>) {
        log.verbose { "setCookTargets($cookTargets)" }
        this.cookTargets = cookTargets
        pages.setCookTargets(cookTargets)
    }

    /**
     * Replaces the action button with one that calls [onStartRecipe];
     * the action succeeds only when [onStartRecipe] returns true.
     */
    fun setPreviewMode(onStartRecipe: () -> Boolean) {
        // Replaces any existing override. A true result maps to Success, which in ActionButton
        // advances a page; false maps to NoFurtherActionNeeded, which only resets the progress
        // state. The override stays until a successful click clears it or setSession finds that
        // its page differs from the active page.
        buttonAction = RecipePages.ButtonAction (
            R.string.v0,
            0,
            onClick = {
                if (onStartRecipe()) ActionButtonResult.Success
                else ActionButtonResult.NoFurtherActionNeeded
            }
        )
    }

    /**
     * Syncs the controller with a newer session. The viewed page follows the session only when the
     * active page changed, so a user browsing elsewhere stays where they are across updates that
     * keep the same active page.
     */
    fun setSession(session: RecipeSession) {
        log.verbose { "setSession($session)" }
        this.session = session
        pages.setSession(session)

        // Nothing more to update until the pages exist.
        if (pages.hasPages) {
            val newActivePage = session.activePage
            if (newActivePage != activePage) {
                currentPageState.value = newActivePage
            }
            cookStarted = pages.getPage(newActivePage).stepIndex >= firstCookStepIndex
            activePage = newActivePage

            // Keeps an override only while its page equals the active page. Example: an override
            // for page 4 survives updates while the active page is 4 and is dropped when the
            // active page becomes 5.
            if (buttonAction == null || buttonAction?.page != activePage) {
                buttonAction = null
            }
            val currentPage = pages.getPage(currentPageState.value)
            log.verbose { "currentPage: ${currentPageState.value} currentPage.stepIndex: ${currentPage.stepIndex}" }

            log.verbose { "activePage:$activePage cookStarted:$cookStarted firstCookStepIndex:$firstCookStepIndex" }
            // currentStep is left as it was when the viewed page has no step.
            if (currentPage.stepIndex >= 0) {
                val step = recipe.steps[currentPage.stepIndex]
                currentStep = step
            }
        }
    }

    /**
     * Steps come from the fixed recipe by the page's step index. When that index is negative the
     * step is null, and the Monitor, MonitorRestTimer, CookMedia and default branches draw
     * nothing, while Ingredients and SelectProbe draw from the session alone.
     */
    @Composable
    fun Body(
        clock: Clock,
        pageIndex: Int,
        temperatureUnit: TemperatureUnit,
        probeTarget: ProbeTarget?,
        probeCountState: State<Int>,
        cookTargets: List<CookTarget>,
        probesData: List<Any?>,
        targetTemperatureData: List<Any?>,
        outOfBandRecipeResults: Map<String, RecipeResult>,
        cookTargetChanged: (Any) -> Unit,
        onOutOfBandRecipeClicked: (String) -> Unit,
    ) {
        // Renders the content of the page at pageIndex, followed by a card for the referenced recipe, if any.
        // The page shown is independent of the session's active page.

        val page = pages.getPage(pageIndex)
        val stepNumber = recipe.getDisplayStepNumber(page.stepIndex)
        val numSteps = recipe.countOptionalSteps()
        val step = if (page.stepIndex < 0) null else recipe.steps[page.stepIndex]

        log.verbose { "Body: page $pageIndex $page" }
        log.verbose { "step id: ${step?.id} ($stepNumber of $numSteps) for type: ${step?.type} title:${step?.title}" }

        when (page.type) {
            RecipePageType.Monitor -> {
                if (step != null) {
                    monitorPage(
                        clock, session, step, recipe.getNextStep(step),
                        temperatureUnit, cookTargets,
                        probesData, targetTemperatureData,
                        isConnectedToAppliance.value,
                        onRestCountDownComplete
                    )
                }
            }

            RecipePageType.MonitorRestTimer -> {
                if (step != null) {
                    monitorRestTimerPage(
                        session,
                        step,
                        recipe.getNextStep(step),
                        cookTargets,
                        isConnectedToAppliance.value,
                        onRestCountDownComplete
                    )
                }
            }

            RecipePageType.Ingredients -> {
                ingredientsPage(session)
            }

            RecipePageType.SelectProbe -> {
                selectProbeStep(
                    session,
                    cookTargets,
                    probeCountState,
                    probeTarget,
                    temperatureUnit,
                    isConnectedToAppliance.value,
                    cookTargetChanged,
                )
            }

            RecipePageType.CookMedia -> {
                if (step != null) {
                    // The Boolean argument tells the page whether pageIndex is the page the user
                    // is viewing.
                    cookMediaPage(
                        clock, session, step, stepNumber, numSteps,
                        pageIndex == currentPageState.value, temperatureUnit,
                        cookTargets,
                        targetTemperatureData
                    )
                }
            }

            else -> {
                if (step != null) {
                    mediaPage(step, stepNumber, numSteps, pageIndex == currentPageState.value, recipe)
                }
            }
        }

        // The card appears only when the referenced recipe has loaded as RecipeResult.Data; any
        // other result or a missing map entry draws nothing. The data is cast to Recipe, which
        // throws ClassCastException if it holds another type, and the local recipe shadows the
        // controller's recipe inside this block.
        if (step != null && step.hasOutOfBandReference()) {
            step.refRecipeId?.let { refId ->
                outOfBandRecipeResults[refId]?.let { outOfBandResult ->
                    if (outOfBandResult is RecipeResult.Data<*>) {
                        val recipe = outOfBandResult.data as Recipe
                        log.debug { "reference recipe steps ${recipe.steps}" }
                        ReferenceRecipeCard(
                            recipe.photoUrl,
                            recipe.title,
                            onClick = { onOutOfBandRecipeClicked(refId) }
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one layout, chosen by the first matching case: the page's own action when it is the
     * active page, then any override action, then previous, go-to-active and next buttons in a
     * 1:3:1 weight ratio when cooking has started and the user is browsing away from the active
     * page, and otherwise plain previous and next. Next is drawn outlined and disabled when the
     * page's action reports it is not enabled.
     */
    @Composable
    fun Buttons(
        activePageIndex: Int,
        pageIndex: Int,
    ) {
        val dimensions = CommonTheme.dimensions
        // Keyed on pageIndex, so the progress state starts fresh whenever a different page is
        // drawn.
        val inProgress = remember(pageIndex) { mutableStateOf(false) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions.horizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            val page = pages.getPage(pageIndex)
            val buttonAction = this@RecipeController.buttonAction
            when {
                page.hasAction && activePageIndex == pageIndex -> {
                    ActionButton(page.buttonAction, inProgress)
                }

                buttonAction != null -> {
                    // Clearing the override on success lets the next recomposition fall through to
                    // the page's own buttons.
                    ActionButton(buttonAction, inProgress, onDone = { this@RecipeController.buttonAction = null })
                }

                cookStarted && activePageIndex != pageIndex -> {
                    val colors = ButtonDefaults.outlinedButtonColors()
                    PreviousButton(colors, Modifier.weight(1f, false))
                    GoToActiveButton(activePageIndex, pageIndex, Modifier.weight(3f, false))
                    NextButton(pageIndex, colors, Modifier.weight(1f, false), true)
                }

                else -> {
                    PreviousButton(ButtonDefaults.buttonColors())
                    val enabled = page.buttonAction.isEnabled?.invoke() ?: true
                    val colors = if (enabled) {
                        ButtonDefaults.buttonColors()
                    } else {
                        ButtonDefaults.outlinedButtonColors()
                    }
                    NextButton(
                        pageIndex,
                        colors,
                        Modifier,
                        enabled
                    )
                }
            }
        }
        // At most one dialog is shown: the grill error wins over the plug-in prompt, which wins
        // over the select-probe prompt. Both probe dialogs return the user to the probe selection
        // page on dismiss.
        if (showGrillConnectionError.value) {
            GrillConnectionError(
                onDismiss = { showGrillConnectionError.value = false }
            )
        } else if (showPlugInProbeDialog.value) {
            PlugInProbeDialog(
                onDismiss = {
                    showPlugInProbeDialog.value = false
                    setPage(probeSelectionPage, false)
                }
            )
        } else if (showSelectProbeDialog.value) {
            SelectProbeDialog(
                onDismiss = {
                    showSelectProbeDialog.value = false
                    setPage(probeSelectionPage, false)
                }
            )
        }
    }

    /**
     * On click, it first moves to action.page, so the result is applied from the action's own page
     * even for an override drawn while browsing another page. A missing onClick counts as Success.
     * Every result resets the shared progress state; Success also runs onDone and advances one
     * page, and the three failure results raise the matching dialog flag.
     */
    @Composable
    private fun ActionButton(
        action: RecipePages.ButtonAction,
        inProgress: MutableState<Boolean>,
        onDone: (() -> Unit)? = null,
    ) {
        val enabled = action.isEnabled?.invoke() ?: true
        // Shares the caller's inProgress state, which is keyed on the page shown.
        val inProgressState = inProgress
        log.verbose { "ActionButton($action) isEnabled:$enabled inProgress:$inProgress" }
        fullWidthButton(
            action.text,
            onClick = {
                log.info { "ActionButton.onClick($action) recipe: ${recipe.title}" }
                setPage(action.page, false)
                val result = action.onClick?.invoke() ?: ActionButtonResult.Success
                when (result) {
                    ActionButtonResult.Success -> {
                        log.debug { "ActionButtonResult.Success $action" }
                        inProgressState.value = false
                        onDone?.invoke()
                        // gotoNextOnAction already moves with withAction true, so nextPage equals
                        // the current page and the setPage below returns early; the step callback
                        // comes from the move inside gotoNextOnAction.
                        val nextPage = gotoNextOnAction()
                        setPage(nextPage, true)
                    }

                    ActionButtonResult.NoFurtherActionNeeded -> {
                        inProgressState.value = false
                    }

                    ActionButtonResult.ProbeNotPluggedIn -> {
                        inProgressState.value = false
                        showPlugInProbeDialog.value = true
                    }

                    ActionButtonResult.ProbeNotSelected -> {
                        inProgressState.value = false
                        showSelectProbeDialog.value = true
                    }

                    ActionButtonResult.NotConnectedToGrill -> {
                        inProgressState.value = false
                        showGrillConnectionError.value = true
                    }
                }
            },
            enabled = enabled,
            inProgress = inProgressState,
        )
    }

    /**
     * Jumps back to the active page with withAction false, so onStepChanged fires only under
     * setPage's non-flagged cooking rule. The activePage parameter shadows the field and comes
     * from the caller's activePageIndex.
     */
    @Composable
    private fun GoToActiveButton(
        activePage: Int,
        pageIndex: Int,
        modifier: Modifier
    ) {
        val page = pages.getPage(pageIndex)
        log.verbose { "GoToActiveButton(activePage:$activePage, pageIndex:$pageIndex)" }
        Button(
            onClick = {
                log.debug { "GoToActiveButton.onClick() currPage:$pageIndex activePage:$activePage stepId:${page.stepId}" }
                setPage(activePage, false)
            },
            modifier = modifier.padding(horizontal = 4.dp)
        ) {
        }
    }

    @Composable
    private fun GrillConnectionError(onDismiss: () -> Unit) {
        onShowAlertDialog(
            stringResource(R.string.M),
            stringResource(R.string.L),
            onDismiss,
        )
    }

    @Composable
    private fun PlugInProbeDialog(onDismiss: () -> Unit) {
        // Converts the probe's zero-based slotIndex to a one-based channel for the title. For
        // example, slotIndex 2 gives 3, and a session target that is not a ProbeTarget gives 1.
        val channel = ((session.cookTarget as? ProbeTarget)?.slotIndex ?: 0) + 1
        onShowAlertDialog(
            stringResource(R.string.j0, channel),
            stringResource(R.string.i0),
            onDismiss,
        )
    }

    /**
     * Both the enabled state and the page it moves from come from currentPageState, not from the
     * page being drawn.
     */
    @Composable
    private fun PreviousButton(
        colors: ButtonColors,
        modifier: Modifier = Modifier,
    ) {
        val isEnabled = currentPageState.value > 0
        Button(
            onClick = {
                log.debug { "PreviousButton.onClick() currPage:${currentPageState.value}" }
                val nextPage = previousBrowsablePage(currentPageState.value)
                setPage(nextPage, false)
            },
            modifier = modifier,
            enabled = isEnabled,
            colors = colors,
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }

    /**
     * Enabled only when the viewed page is not the last one and the caller allows it. The click
     * moves from currentPageState; pageIndex is used only for the page lookup and logging.
     */
    @Composable
    private fun NextButton(
        pageIndex: Int,
        colors: ButtonColors,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
    ) {
        val page = pages.getPage(pageIndex)
        log.verbose { "NextButton(page:$pageIndex, enabled:$enabled) curr stepId:${page.stepId}" }
        val isEnabled = currentPageState.value < pages.lastIndex && enabled
        Button(
            onClick = {
                log.debug { "NextButton.onClick() currPage(state):${currentPageState.value} currPage:$pageIndex" }
                val nextPage = nextBrowsablePage(currentPageState.value)
                setPage(nextPage, false)
            },
            modifier = modifier,
            enabled = isEnabled,
            colors = colors,
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null
            )
        }
    }

    /**
     * Shows the referenced recipe as a clickable row: a 60 by 60 dp thumbnail, cropped with
     * rounded corners and using a placeholder drawable, next to the title at 18 sp.
     */
    @Composable
    private fun ReferenceRecipeCard(imageUrl: String?, title: String, onClick: () -> Unit) {
        val dimensions = CommonTheme.dimensions
        Column(modifier = Modifier
            .padding(horizontal = dimensions.horizontalPadding, vertical = dimensions.spacing)) {
            Divider(Modifier.padding(vertical = dimensions.spacing))
            Row(modifier = Modifier.fillMaxWidth().clickable { onClick() }) {
                scaledAsyncImage(
                    imageUrl,
                    null,
                    Modifier
                        .size(60.dp, 60.dp)
                        .align(Alignment.Top)
                        .clip(RoundedCornerShape(10.dp)),
                    placeholder = painterResource(R.drawable.O0),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    title,
                    Modifier.padding(start = dimensions.spacing),
                    style = CommonTheme.typography.body.copy(fontSize = 18.sp)
                )
            }
        }
    }

    @Composable
    private fun SelectProbeDialog(onDismiss: () -> Unit) {
        onShowAlertDialog(
            stringResource(R.string.T0),
            stringResource(R.string.S0),
            onDismiss,
        )
    }

    companion object {
        val log = logging()
    }

    /**
     * Snapshot of the page indexes that isBrowsable accepts at construction time; it does not
     * follow later navigation or session changes. The list is sized with the total page count, the
     * most it can hold.
     */
    class BrowsablePages(controller: RecipeController) {
        private val pages = ArrayList<Int>(controller.getBrowsablePageCount())

        /**
         * A page that is not in the snapshot maps to position 0 rather than -1.
         */
        fun indexOfPage(page: Int): Int {
            val index = pages.indexOf(page)
            return if (index < 0) {
                0
            } else {
                index
            }
        }

        /**
         * A position past the end maps to the last browsable page. Example: with browsable pages
         * [0, 2, 5], position 7 gives 5.
         */
        fun pageIndexAt(index: Int): Int {
            return pages.getOrNull(index) ?: pages[pages.lastIndex]
        }

        fun count(): Int {
            return pages.size
        }

        init {
            pages.addAll(
                controller.pages.mapIndexedNotNull { index, it ->
                    if (controller.isBrowsable(it)) index else null
                }
            )
            log.debug { "browsablePages: $pages" }
        }
    }

    /**
     * cookStarted and activePage are plain fields, not Compose state, so reading them in a
     * composable does not trigger recomposition when they change.
     */
    fun isCookStarted(): Boolean {
        return cookStarted
    }

    fun getActivePage(): Int {
        return activePage
    }

    /**
     * Counts every page, browsable or not.
     */
    fun getBrowsablePageCount(): Int {
        return pages.pageCount
    }
}
