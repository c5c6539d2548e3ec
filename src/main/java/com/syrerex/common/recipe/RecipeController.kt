/*
 * Drives a paged recipe walkthrough in Compose, keeping the page the user is viewing separate from
 * the session's active page. It renders the content for a page and the navigation and action
 * buttons beneath it. A RecipePages built from the first session supplies the page data. Every
 * setSession call refreshes that RecipePages and the local active page, cook flag and current
 * step. Internal page moves go through setPage, which uses the cook state and step types to decide
 * whether to report the move through onStepChanged. Action buttons run the page's click handler
 * and advance on success, or raise one of four alert dialogs; an unfinished action on the active
 * page is kept as pendingAction so it can still be run from other pages.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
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
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.GoToActiveButton
import com.syrerex.common.widgets.NextButton
import com.syrerex.common.widgets.PreviousButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.common.widgets.SetupButton
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.resolveSlotNumber
import com.syrerex.recipe.ActionButtonResult
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipePages
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.StepType
import com.syrerex.recipe.repository.RecipeResult
import com.evvatix.charts.ChartData
import com.syrerex.common.widgets.graph.TargetTemperatureData
import java.time.Clock

/**
 * onUserConfirmation and onDone are handed straight to RecipePages and are not kept here.
 * onStepChanged receives a step id, the page index just moved to and that page's type.
 * onShowAlertDialog is composable so the host draws every dialog below.
 */
class RecipeController(
    initialSession: RecipeSession,
    private val displayableProbeSlots: State<Map<ProbeTarget, DisplayableProbeSlot>>,
    private val isConnectedToAppliance: State<Boolean>,
    private val onStepChanged: (stepId: Int, endedAtPage: Int, toType: RecipePageType) -> Unit,
    onUserConfirmation: (session: RecipeSession) -> Unit,
    onDone: () -> Unit,
    private val onRestCountDownComplete: () -> Unit,
    private val onShowAlertDialog: @Composable (
        title: String,
        text: String,
        confirmText: String,
        dismissText: String?,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) -> Unit
) {

    /**
     * Reads the state each time it is invoked, so RecipePages sees the current connection rather
     * than the value at construction.
     */
    private val isConnectedCheck: () -> Boolean = {
        isConnectedToAppliance.value
    }

    private val pages = RecipePages(
        initialSession,
        isConnectedCheck,
        onUserConfirmation,
        onDone
    )

    /**
     * recipe is fixed from the first session. Later sessions replace session, but step lookups by
     * index still go into this recipe's steps.
     */
    private val recipe = initialSession.recipe
    private var session = initialSession
    private var cookTargets: List<*> = emptyList<Any>()

    /**
     * Compose state, so composables reading it recompose when the page changes. activePage is a
     * plain copy of the session's active page, refreshed only in setSession.
     */
    private var currentPage: MutableIntState = mutableIntStateOf(0)
    private var activePage: Int = 0
    /**
     * Index into recipe.steps of the first COOK step, or -1 if there is none. setPage and
     * setSession compare it with page.stepIndex to separate setup pages from cook pages.
     */
    private var firstCookStepIndex = -1
    private var preparationIndex: Int = -1
    private var cookStarted = false
    private var currentStep: RecipeStep? = null
    /**
     * The active page's button action, saved when the user leaves that page with the action still
     * to do. It is cleared when run successfully from the pending slot, or when the active page
     * moves elsewhere.
     */
    private var pendingAction: RecipePages.ButtonAction? = null

    private var probeSelectionPage = -1


    /**
     * Must run before leaving a page, because it reads the page that is still current. An action
     * counts as needed when its text is one of two specific string resources or the step requires
     * user confirmation. It is stored only if nothing is pending yet and the user is on the active
     * page.
     */
    private fun updatePendingAction() {
        val page = pages.getPage(currentPage.intValue)
        val isActionNeeded: Boolean =
            page.buttonAction.text == R.string.c1 ||
                    page.buttonAction.text == R.string.d1 ||
                    currentStep?.requiresUserConfirmation == true

        if (pendingAction == null && isActionNeeded && currentPage.intValue == activePage) {
            pendingAction = page.buttonAction
        }
    }


    /**
     * Moves one page forward as an action, so setPage may start the cook or report the step; at
     * the last page it stays put. Returns the resulting index either way: with pages 0..6, page 4
     * gives 5 and page 6 gives 6.
     */
    private fun gotoNextPage() : Int {
        LOG.debug { "gotoNextOnAction current: ${currentPage.intValue}" }
        if (currentPage.intValue < pages.lastPageIndex) {
            setPage(currentPage.intValue + 1, true)
        }
        return currentPage.intValue
    }

    /**
     * Operator precedence gives three alternatives: a browsable page, except the probe selection
     * page once cooking has started; a non-browsable page of the session's active step; or the
     * page now shown.
     */
    private fun isPageBrowsable(page: RecipePages.Page): Boolean {
        val curPage = pages.getPage(currentPage.intValue)
        return (page.browsable && !(cookStarted && (page.type == RecipePageType.SelectProbe)) ||
                !page.browsable && page.stepId == session.activeStepId || page == curPage)
    }

    /**
     * Scans backwards from the page before fromPage and falls back to 0. For example, from 4 with
     * page 3 rejected and page 2 accepted, it returns 2.
     */
    private fun findPreviousBrowsablePage(fromPage: Int): Int {
        for (index in fromPage - 1 downTo 0) {
            if (isPageAt(index)) {
                return index
            }
        }
        return 0
    }

    private fun isPageAt(index: Int): Boolean {
        val page: RecipePages.Page = pages.getPage(index)
        return isPageBrowsable(page)
    }

    /**
     * The forward counterpart returns the first accepted page after fromPage, or the last page
     * when none is accepted.
     */
    private fun findNextBrowsablePage(fromPage: Int): Int {
        for (index in fromPage + 1..pages.lastPageIndex) {
            if (isPageAt(index)) {
                return index
            }
        }
        return pages.lastPageIndex
    }

    /**
     * @param isAction whether the page change comes from a button action, which may start the cook
     */
    private fun setPage(newPageIndex: Int, isAction: Boolean) {
        // Because an equal index returns early, repeating the current index neither refreshes
        // currentStep nor fires onStepChanged.
        if (newPageIndex == currentPage.intValue) {
            // go to current page is no-op
            LOG.debug { "setPage($newPageIndex, $isAction) already at page" }
        }
        else {
            LOG.debug {
                "setPage($newPageIndex, $isAction) ${currentPage.intValue} -> $newPageIndex activePage: ${session.activePage}"
            }
            currentPage.intValue = newPageIndex

            val page = pages.getPage(newPageIndex)
            val stepIndex = page.stepIndex
            // Pages without a step have stepIndex -1 and clear currentStep, so stepId then falls
            // back to the session's active step.
            currentStep = if (page.stepIndex < 0) null else recipe.steps[page.stepIndex]
            // use either the cook step or the current step id
            val stepId = currentStep?.stepId ?: session.activeStepId
            // Recomputed from the session, not from the page, so browsing alone never changes
            // whether cooking counts as started.
            cookStarted = session.isActiveStepBrowsable
            // if cooking
            if (cookStarted) {
                // While the active step is timed, only an action landing on a cook or rest step
                // reports a change. It reports the active step's id, not the id of the page's
                // step.
                val isCookStep: Boolean = session.recipe.isStepTimed(session.activeStepId)
                if (isCookStep) {
                    if (isAction) {
                        if (currentStep?.isCookOrRest == true) {
                            LOG.debug { "setPage: currentlyCooking isAction isCookStep" }
                            onStepChanged(session.activeStepId, newPageIndex, page.type)
                        }
                    }
                }
                else {
                    // Cooking on an untimed active step: a move to an untimed step after the first
                    // cook step reports that step. With the first cook step at index 2, a page at
                    // step 5 is reported if that step is untimed and ignored if it is timed.
                    val isCookableStep = session.recipe.isStepTimed(page.stepId)
                    // is this page after the first cook step
                    val cookable2 = stepIndex > firstCookStepIndex
                    if (cookable2 && !isCookableStep) {
                        LOG.debug { "setPage: notCooking after firstCookPage !isCookStep" }
                        onStepChanged(stepId, newPageIndex, page.type)
                    }
                }
            }
            else {
                // Before cooking, any page before the first cook step is reported even while
                // browsing, but the first cook step itself is reported only from an action. With
                // firstCookStepIndex 3, browsing to step 1 reports, browsing to step 3 does not,
                // an action onto step 3 does, and later steps never do. Step-less pages have index
                // -1 and count as earlier whenever a cook step exists.
                if (stepIndex < firstCookStepIndex) {
                    LOG.debug { "setPage: notCooking before firstCookPage" }
                    onStepChanged(stepId, newPageIndex, page.type)
                }
                else if (isAction && stepIndex == firstCookStepIndex) {
                    LOG.debug { "starting cook" }
                    onStepChanged(stepId, newPageIndex, page.type)
                }
            }
        }
    }

    /**
     * Runs after the properties above are initialized but before the dialog flags declared below
     * it. Nothing called from here may read those flags.
     */
    init {
        LOG.debug { "RecipeController(active id:${session.activeStepId}, active page:${session.activePage})" }

        // Must be set before setSession, because the cookStarted check there compares against it.
        firstCookStepIndex =
            recipe.steps.indexOfFirst { it.type == StepType.COOK }
                .takeIf { it >= 0 } ?: -1
        // Both are page indices (the setup button moves to them), -1 when absent; preparationIndex
        // is the page of the last preparation step.
        probeSelectionPage = pages.findPageIndexByStepType(StepType.PROBE_SELECTION)

        // Looks up the page of the last PREPARATION step, passing the id -1 when the recipe has
        // none.
        preparationIndex =
            pages.findPageIndexByStepId(recipe.steps.lastOrNull { it.type == StepType.PREPARATION }?.stepId ?: -1)

        // Applies the first session through the same path as later updates, which sets the active
        // page, cook flag and current step.
        setSession(session)
        pages.logPages()
    }

    /**
     * Buttons reads these flags to show at most one alert. ActionButton sets them, and each
     * dialog's close handler clears its own flag.
     */
    private val showNotConnectedDialog: MutableState<Boolean> = mutableStateOf(false)
    private val showProbeNotSelectedDialog: MutableState<Boolean> = mutableStateOf(false)
    private val showProbeNotPluggedInDialog: MutableState<Boolean> = mutableStateOf(false)
    private val showTimedRecipesLimitDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Hands out the state object itself so callers can observe it. Writing through it changes the
     * page without setPage's step reporting.
     */
    fun currentPage(): MutableState<Int> {
        LOG.verbose { "currentPage() = ${currentPage.intValue}" }
        return currentPage
    }

    fun isCookStarted(): Boolean = cookStarted
    fun getActivePage() = activePage

    /**
     * Public navigation is never treated as an action, so it cannot start the cook. The pending
     * action of the page being left is captured before the move.
     */
    fun gotoPage(page: Int) {
        LOG.debug { "gotoPage($page)" }
        updatePendingAction()
        setPage(page, false)
    }

    fun getPageCount(): Int {
        return pages.pageCount
    }

    /**
     * Keeps the targets and forwards them to RecipePages.
     */
    fun setCookTargets(targets: List<CookTargetInfo>) {
        LOG.verbose { "setCookTargets($targets)" }
        cookTargets = targets
        pages.setCookTargets(targets)
    }

    /**
     * Syncs RecipePages before reading any page, so lookups below already reflect the new session.
     */
    fun setSession(session: RecipeSession) {
        LOG.verbose { "setSession($session)" }
        this.session = session
        pages.setSession(session)

        // With no pages nothing else is updated, and the previous active page and cook flag
        // remain.
        if (pages.hasPages) {
            val newActivePage = (session.activePage)
            // active page
            if (newActivePage != activePage) {
                currentPage.intValue = newActivePage
            }
            // Here cooking means the active page's step is at or after the first cook step. For
            // example, an active step index of 4 with the first cook step at 2 gives true.
            cookStarted = pages.getPage(newActivePage).stepIndex >= firstCookStepIndex
            activePage = newActivePage

            // Drops a pending action that belongs to a page other than the new active page.
            if (pendingAction != null && pendingAction?.page != activePage) {
                pendingAction = null
            }
            val page = pages.getPage(currentPage.intValue)
            LOG.verbose { "currentPage: ${currentPage.intValue} currentPage.stepIndex: ${page.stepIndex}" }
            LOG.verbose { "activePage:$activePage cookStarted:$cookStarted firstCookStepIndex:$firstCookStepIndex" }
            // Step-less pages leave currentStep as it was, whereas setPage clears it.
            if (page.stepIndex >= 0) {
                currentStep = recipe.steps[page.stepIndex]
            }
        }
    }

    /**
     * Can draw any page index, not only the controller's current page. The page type selects the
     * content, and step2 is that page's step or null. Types other than those listed fall through
     * to MediaPage, and Ingredients draws nothing here.
     */
    @Composable
    fun Body(
        clock: Clock,
        currentPageIndex: Int,
        temperatureUnit: TemperatureUnit,
        maxCookTimes: Int?,
        cookTargets: List<CookTargetInfo>,
        probesData: List<ChartData>,
        targetTemperatureData: List<TargetTemperatureData>,
        outOfBandRecipeResults: Map<String, RecipeResult<Recipe>>,
        displayableProbeSlotsState: State<Map<ProbeTarget, DisplayableProbeSlot>>,
        cookTargetChanged: (CookTarget) -> Unit,
        onOutOfBandRecipeClicked: (recipeLink: String) -> Unit
    ) {
        val page: RecipePages.Page = pages.getPage(currentPageIndex)
        val stepNumber = recipe.getStepNumber(page.stepIndex)
        val stepCount = recipe.countTimedSteps()
        val step2 = if (page.stepIndex < 0) null else recipe.steps[page.stepIndex]
        LOG.verbose { "Body: page $currentPageIndex $page" }
        LOG.verbose {
            "step id: ${step2?.stepId} ($stepNumber of $stepCount) for type: ${step2?.type} title:${step2?.title}"
        }

        when (page.type) {
            RecipePageType.Monitor -> {
                if (step2 != null) {
                    MonitorPage(
                        clock,
                        session,
                        step2,
                        recipe.getNextStep(step2),
                        temperatureUnit,
                        cookTargets,
                        probesData,
                        targetTemperatureData,
                        isConnectedToAppliance.value,
                        onRestCountDownComplete
                    )
                }
            }

            RecipePageType.MonitorRestTimer -> {
                if (step2 != null) {
                    MonitorRestTimerPage(
                        session,
                        step2,
                        recipe.getNextStep(step2),
                        cookTargets,
                        isConnectedToAppliance.value,
                        onRestCountDownComplete
                    )
                }
            }

            RecipePageType.Ingredients -> {
            }
            RecipePageType.SelectProbe -> {
                SelectProbeStep(
                    session,
                    cookTargets,
                    maxCookTimes,
                    temperatureUnit,
                    isConnectedToAppliance.value,
                    displayableProbeSlotsState,
                    cookTargetChanged
                )
            }
            RecipePageType.CookMedia -> {
                if (step2 != null) {
                    // The boolean tells the page whether it is the one the controller is currently
                    // showing.
                    CookMediaPage(
                        clock,
                        session,
                        step2,
                        stepNumber,
                        stepCount,
                        currentPageIndex == currentPage.intValue,
                        temperatureUnit,
                        cookTargets,
                        targetTemperatureData
                    )
                }
            }

            else -> {
                if (step2 != null) {
                    MediaPage(
                        step2, stepNumber, stepCount,
                        currentPageIndex == currentPage.intValue,
                        recipe
                    )
                }
            }
        }
        // After the page content, a step that references another recipe gets a card for it, but
        // only once that recipe is available as Data. Any other result, or no entry for the link,
        // shows nothing.
        if (step2 != null) {
            if (step2.isOutOfBandReference) {
                val link = step2.refRecipeId
                if (link != null) {
                    val result = outOfBandRecipeResults[link]
                    if (result is RecipeResult.Data) {
                        val referenceRecipe: Recipe = result.data
                        LOG.debug { "reference recipe steps ${referenceRecipe.steps}" }

                        // A click passes the link back to the host, not the loaded recipe.
                        ReferenceRecipeCard(
                            imageUrl = referenceRecipe.photoUrl,
                            title = referenceRecipe.title,
                            onClick = { onOutOfBandRecipeClicked(link) }
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun ReferenceRecipeCard(
        imageUrl: String?,
        title: String,
        onClick: () -> Unit
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = CommonTheme.dimensions.screenPadding,
                vertical = CommonTheme.dimensions.spacing
            )
        ) {
            HorizontalDivider(Modifier.padding(vertical = CommonTheme.dimensions.spacing))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws a square 60 dp thumbnail, cropped to fill and clipped to rounded corners.
                // The same drawable is passed for all three painter arguments.
                val imageSize = 60
                ScaledAsyncImage(
                    imageUrl,
                    null,
                    Modifier
                        .size(imageSize.dp, imageSize.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(10.dp)),
                    painterResource(R.drawable.z1),
                    painterResource(R.drawable.z1),
                    painterResource(R.drawable.z1),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = title,
                    style = CommonTheme.typography.cardTitle.copy(fontSize = 18.sp),
                    modifier = Modifier.padding(start = CommonTheme.dimensions.spacing)
                )
            }
        }
    }

    /**
     * The activePage parameter shadows the field. The row picks the first matching layout of four:
     * the active page's own action, a pending action, a return-to-active layout while cooking
     * elsewhere, or plain navigation with an optional setup shortcut.
     */
    @Composable
    fun Buttons(
        activePage: Int,
        currentPageIndex: Int,
    ) {
        val dimensions: CommonDimensions = CommonTheme.dimensions
        // Keyed by the page index, so the loading flag starts again at false whenever another page
        // is shown.
        val inProgress = remember(currentPageIndex) { mutableStateOf(false) }
        val onPreviousClicked = {
            LOG.debug { "PreviousButton.onClick() currPage:${currentPage.intValue}" }
            setPage(findPreviousBrowsablePage(currentPage.intValue), false)
        }
        session.cookTarget
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensions.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(dimensions.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val currPage = pages.getPage(currentPageIndex)
            // The page's own action appears only on the active page and only when its button text
            // is shown.
            val showPageAction = currPage.buttonTextShown && activePage == currentPageIndex
            val pending = pendingAction
            if (showPageAction) {
                ActionButton(currPage.buttonAction, inProgress)
            } else if (pending != null) {
                // A pending action from the active page is offered on other pages and cleared from
                // the slot once it succeeds.
                ActionButton(pending, inProgress, onSuccess = { pendingAction = null })
            } else if (cookStarted && activePage != currentPageIndex) { // is still cooking on different page
                PreviousButton(
                    enabled = currentPage.intValue > 0,
                    onClick = onPreviousClicked
                )
                LOG.verbose { "GoToActiveButton(activePage:$activePage, pageIndex:$currentPageIndex)" }
                // Returns to the active page as a non-action move, so no cook start is triggered.
                GoToActiveButton(
                    Modifier.weight(1f),
                    onClick = {
                        LOG.debug {
                            "GoToActiveButton.onClick() currPage:$currentPageIndex activePage:$activePage stepId:${pages.getPage(currentPageIndex).stepId}"
                        }
                        setPage(activePage, false)
                    }
                )
                // Next is always enabled in this layout, whereas in plain navigation the page's
                // isEnabled decides.
                NextButton(
                    enabled = true,
                    onClick = { setPage(findNextBrowsablePage(currentPage.intValue), false) }
                )
            } else {
                // A page without an isEnabled check leaves Next enabled.
                val isEnabled = currPage.buttonAction.isEnabled?.invoke() ?: true
                // Recipes with a probe selection step return there, and others return to the last
                // preparation page. The button is hidden when that page index is -1.
                val setupPage = if (recipe.hasProbeSelectionStep) probeSelectionPage else preparationIndex
                // offers a way back to the probe selection or last preparation page
                val showSetupButton = !currPage.buttonTextShown &&
                        currPage.type != RecipePageType.SelectProbe &&
                        currentStep?.canReturnToSetup == true &&
                        setupPage != -1
                PreviousButton(
                    enabled = currentPage.intValue > 0,
                    onClick = onPreviousClicked
                )
                if (showSetupButton) {
                    SetupButton(
                        Modifier.weight(1f),
                        onClick = { setPage(setupPage, false) }
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }
                NextButton(
                    enabled = isEnabled,
                    onClick = { setPage(findNextBrowsablePage(currentPage.intValue), false) }
                )
            }
        }

        // Checked in priority order, so only one dialog shows even if several flags are set. The
        // two probe dialogs also move the user to the probe selection page when closed.
        if (showTimedRecipesLimitDialog.value) {
            TimedRecipesLimitReachedDialog { showTimedRecipesLimitDialog.value = false }
        } else if (showNotConnectedDialog.value) {
            GrillConnectionError { showNotConnectedDialog.value = false }
        } else if (showProbeNotPluggedInDialog.value) {
            PlugInProbeDialog {
                showProbeNotPluggedInDialog.value = false
                setPage(probeSelectionPage, false)
            }
        } else if (showProbeNotSelectedDialog.value) {
            SelectProbeDialog {
                showProbeNotSelectedDialog.value = false
                setPage(probeSelectionPage, false)
            }
        }
    }

    @Composable
    private fun GrillConnectionError(onClose: () -> Unit) {
        // Each alert here has a single OK button and no dismiss text, and closing runs the same
        // handler on confirm and dismiss.
        onShowAlertDialog(
            stringResource(R.string.Q),
            stringResource(R.string.P),
            stringResource(android.R.string.ok),
            null,
            onClose,
            onClose)
    }

    @Composable
    private fun PlugInProbeDialog(onClose: () -> Unit) {
        // The target's slot number goes into the title. A target that is not a ProbeTarget, or a
        // null result, gives -1.
        val target: CookTarget? = session.cookTarget
        val probeName = (target as? ProbeTarget)?.resolveSlotNumber(displayableProbeSlots.value) ?: -1

        onShowAlertDialog(
            stringResource(R.string.j0, probeName),
            stringResource(R.string.i0),
            stringResource(android.R.string.ok),
            null,
            onClose,
            onClose)
    }


    @Composable
    private fun TimedRecipesLimitReachedDialog(onClose: () -> Unit) {
        onShowAlertDialog(
            stringResource(R.string.A0),
            stringResource(R.string.z0),
            stringResource(android.R.string.ok),
            null,
            onClose,
            onClose)
    }


    /**
     * Dialog shown when user tries to continue without selecting a probe.
     */
    @Composable
    private fun SelectProbeDialog(onClose: () -> Unit) {
        onShowAlertDialog(
            stringResource(R.string.W0),
            stringResource(R.string.V0),
            stringResource(android.R.string.ok),
            null,
            onClose,
            onClose)
    }


    /**
     * The loading flag is its own remembered state, seeded once from the caller's flag and never
     * written back to it.
     */
    @Composable
    private fun ActionButton(
        buttonAction: RecipePages.ButtonAction,
        dialogPressedState: MutableState<Boolean>,
        onSuccess: (() -> Unit)? = null
    ) {
        // A handler with no isEnabled check is enabled, and one with no onClick counts as Success.
        val isEnabled2 = buttonAction.isEnabled?.invoke() ?: true
        val inProgress = remember { mutableStateOf(dialogPressedState.value) }
        LOG.verbose { "ActionButton($buttonAction) isEnabled:${isEnabled2} inProgress:${dialogPressedState}" }
        // Clicking first moves to the action's own page, so a pending action run from another page
        // advances from where it belongs. With the action on page 4 and the user on page 7,
        // success ends on page 5. A null text resource falls back to a default label.
        ProgressButton(
            text = buttonAction.text?.let { stringResource(it) } ?: stringResource(R.string.c0),
            onClick = {
                LOG.info { "ActionButton.onClick($buttonAction) recipe: ${recipe.title}" }
                setPage(buttonAction.page, false)

                when (buttonAction.onClick?.invoke() ?: ActionButtonResult.Success) {
                    // The forward move is made through gotoNextPage as an action, which is what
                    // lets setPage start the cook or report the step.
                    ActionButtonResult.Success -> {
                        LOG.debug { "ActionButtonResult.Success $buttonAction" }
                        onSuccess?.invoke()
                        setPage(gotoNextPage(), isAction = true)
                    }

                    // No dialog appears: the spinner stops and the view stays on the action's
                    // page.
                    ActionButtonResult.NoFurtherActionNeeded -> {
                        inProgress.value = false
                    }

                    // Each failure result stops the loading flag and sets one dialog flag, which
                    // Buttons renders when it recomposes. The view stays on the action's page.
                    ActionButtonResult.TimedRecipesLimitReached -> {
                        inProgress.value = false
                        showTimedRecipesLimitDialog.value = true
                    }

                    ActionButtonResult.ProbeNotPluggedIn -> {
                        inProgress.value = false
                        showProbeNotPluggedInDialog.value = true
                    }

                    ActionButtonResult.ProbeNotSelected -> {
                        inProgress.value = false
                        showProbeNotSelectedDialog.value = true
                    }

                    ActionButtonResult.NotConnectedToGrill -> {
                        inProgress.value = false
                        showNotConnectedDialog.value = true
                    }
                }
            },
            isEnabled = isEnabled2,
            isLoading = inProgress.value
        )
    }

    /**
     * A snapshot of browsable page indices taken at construction. Browsability depends on the
     * current page and cook flag at that moment, so later navigation does not update it.
     */
    class BrowsablePages(controller: RecipeController) {
        private val browsableIndices: ArrayList<Int>

        fun getCount(): Int {
            return browsableIndices.toTypedArray().size
        }

        /**
         * Returns the position within the browsable list, or 0 for a page not in it. With [0, 2,
         * 5], page 5 gives 2 and page 3 gives 0.
         */
        fun indexOfPage(page: Int): Int {
            val index = browsableIndices.indexOf(page)
            return if (index >= 0) index else 0
        }

        /**
         * Out-of-range positions map to the last browsable page, so 7 gives 5 for [0, 2, 5]. The
         * current page always passes isPageBrowsable, so the list is empty only when there are no
         * pages, and then the fallback throws.
         */
        fun getBrowsablePage(index: Int): Int {
            return browsableIndices.getOrNull(index) ?: browsableIndices[browsableIndices.lastIndex]
        }

        init {

            // Pre-sized to the page count, which is the most entries the list can hold.
            browsableIndices = ArrayList(controller.getPageCount())
            controller.pages.forEachIndexed { index, page ->
                if (controller.isPageBrowsable(page)) browsableIndices.add(index)
            }
            LOG.debug { "browsablePages: $browsableIndices" }
        }
    }

    /**
     * One logger shared by the controller and BrowsablePages.
     */
    companion object {
        private val LOG = logging()
    }
}
