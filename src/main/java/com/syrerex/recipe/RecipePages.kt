/*
 * Turns the steps of a recipe session into an ordered list of UI pages. Each page has a bottom
 * button whose click handler checks the appliance connection, the probe selection or the
 * timed-target limit, then reports an ActionButtonResult. Construction and setSession both call
 * rebuildPages, which walks the steps in order, asks createButtonAction for a button based on the
 * step and the one after it, and appends zero, one or two pages per step depending on its type.
 * The button lambdas read session and cookTargets only when clicked, so setCookTargets takes
 * effect without a rebuild. The companion object builds throwaway instances with no-op callbacks
 * to validate or locate pages for a stored session.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.common.domain.R
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.findByTarget

/**
 * Builds and manages page list for a recipe.
 */
class RecipePages(
    initialSession: RecipeSession,
    private val isConnectedToAppliance: () -> Boolean,
    private val onUserConfirmation: (RecipeSession) -> Unit,
    private val onDone: () -> Unit,
    ) : Iterable<RecipePages.Page> {

    /**
     * Represents a page in the recipe.
     *
     * @property stepId the id of the step this page represents
     * @property type the type of this page, to indicate the view to show
     * @property browsable whether this page has more content that user can browse through using the next/previous arrows.
     * @property buttonAction the bottom button of this page
     */
    data class Page (
        val stepIndex: Int,
        val stepId: Int,
        val type: RecipePageType,
        val browsable: Boolean,
        val buttonAction: ButtonAction
    ) {
        /**
         * Declared in the body, so copy() recomputes it from the new buttonAction; false for
         * Monitor, MonitorRestTimer and SelectProbe pages, and for steps where createButtonAction
         * picks no text.
         */
        val buttonTextShown: Boolean = buttonAction.text != null

    }

    /**
     * page holds pages.size at the moment the action is built, which is the index the page gets
     * when it is appended next; isEnabled is set only on SelectProbe pages, where it always
     * returns true.
     */
    data class ButtonAction(
        val text: Int?,
        val page: Int,
        val isEnabled: (() -> Boolean)? = null,
        val onClick: (() -> ActionButtonResult)? = null
    )

    /**
     * Read through session on every access, so lambdas created during a rebuild see the recipe of
     * whatever session is current when they run.
     */
    private val recipe: Recipe
        get() = session.recipe

    val hasPages: Boolean get() = pages.isNotEmpty()

    val lastPageIndex: Int get() = pages.lastIndex

    val pageCount: Int get() = pages.size

    /**
     * Starts empty, and nothing in rebuildPages resets it. While it is empty, any selected probe
     * target yields ProbeNotPluggedIn.
     */
    private var cookTargets: List<CookTargetInfo> = emptyList()

    private val pages = mutableListOf<Page>()
    /**
     * Replaced only through setSession, which also rebuilds the pages. confirmCook passes the
     * current value to onUserConfirmation.
     */
    private var session: RecipeSession = initialSession

    private fun addCookMediaPage(index: Int, step: RecipeStep, buttonAction: ButtonAction) {
        // A cook or rest step that requires confirmation always gets this page, because it carries
        // the confirm button from createButtonAction.
        if (!step.hasPhotoOrVideo && !step.hasTitleOrDescription && !step.requiresUserConfirmation) {
            return
        }
        pages += Page(index, step.stepId, RecipePageType.CookMedia, step.isBrowsable, buttonAction)
    }

    /**
     * Steps that are not browsable add no page, and the button built for them is dropped.
     */
    private fun addMediaPage(stepIndex: Int, step: RecipeStep, buttonAction: ButtonAction) {
        if (step.isBrowsable) {
            pages += Page(stepIndex, step.stepId, RecipePageType.Media, step.isBrowsable, buttonAction)
        }
    }

    /**
     * Ignores the button computed in rebuildPages and uses its own action, which has no text and
     * no click handler.
     */
    private fun addSelectProbePage(index: Int, step: RecipeStep) {
        pages += Page(
            index,
            step.stepId,
            RecipePageType.SelectProbe,
            true,
            ButtonAction(null, pages.size, { true }, null)
        )
    }

    private fun createButtonAction(step: RecipeStep, nextStep: RecipeStep?): ButtonAction {
        var text: Int? = null
        var onClick: (() -> ActionButtonResult)? = null
        // Branches are tried in order and the first match wins. When none matches, text and
        // onClick stay null, so the button shows no text and does nothing.
        when {
            nextStep == null -> {
                // No onClick here, because rebuildPages attaches the onDone handler to the final
                // page.
                text = R.string.d
            }

            // Leaving a non-cook step for a cook or rest step: with a timed exit, the limit is
            // checked before the probe check, and the connection is checked only when the recipe
            // has no probe step.
            !step.isCookOrRest && nextStep.isCookOrRest -> {
                if (nextStep.hasTimedExitTrigger) {
                    text = R.string.B
                    onClick = {
                        if (hasTooManyTimedTargets) ActionButtonResult.TimedRecipesLimitReached
                        else if (recipe.isProbeStepPresent) validateProbeSelection2()
                        else checkConnected()
                    }
                } else {
                    text = R.string.z
                    onClick = { validateProbeSelection2() }
                }
            }

            // For a cook or rest step, confirmation takes priority over the media-only branch
            // below.
            step.isCookOrRest && step.requiresUserConfirmation -> {
                onClick =  { confirmCook() }
                text = when {
                    nextStep.hasTimedExitTrigger ->
                        if (nextStep.type == StepType.REST) R.string.A
                        else R.string.B
                    else -> R.string.d
                }
            }

            step.isCookOrRest && (step.hasPhotoOrVideo || step.hasTitleOrDescription) -> {
                text = R.string.d
            }
        }

        return ButtonAction(text, pages.size, null, onClick)
    }

    /**
     * onUserConfirmation runs only when connected, and it receives the session current at click
     * time.
     */
    private fun confirmCook() = when {
        !isConnectedToAppliance() -> ActionButtonResult.NotConnectedToGrill
        else -> {
            onUserConfirmation(session)
            ActionButtonResult.Success
        }
    }

    private fun checkConnected() =
        if (isConnectedToAppliance()) ActionButtonResult.Success
        else ActionButtonResult.NotConnectedToGrill

    /**
     * Four or more TimedTargetInfo entries trigger the limit, e.g. 3 gives false and 4 gives true.
     */
    private val hasTooManyTimedTargets get() =
        cookTargets.count { it is TimedTargetInfo } >= 4

    /**
     * Checks are ordered: connection first, then whether any target is chosen, then whether the
     * chosen target resolves to a ProbeTargetInfo in cookTargets. A target found but of another
     * type also yields ProbeNotPluggedIn.
     */
    private fun validateProbeSelection2(): ActionButtonResult {
        val probe = cookTargets.findByTarget(session.cookTarget) as? ProbeTargetInfo
        log.d { "validateProbeSelection(${session.cookTarget}) $probe" }
        return when {
            !isConnectedToAppliance() -> ActionButtonResult.NotConnectedToGrill
            session.cookTarget == NoTarget -> ActionButtonResult.ProbeNotSelected
            probe == null -> ActionButtonResult.ProbeNotPluggedIn
            else -> ActionButtonResult.Success
        }
    }

    /**
     * Builds pages for the recipe of the current session.
     * Can be called anytime when new/different recipe is available.
     *
     * Previously generated pages are discarded; data like cookTargets is left untouched.
     */
    private fun rebuildPages() {
        // Clearing first keeps each ButtonAction.page, taken from pages.size, equal to its page's
        // index.
        pages.clear()
        recipe.steps.forEachIndexed { index, step ->
            val nextStep = recipe.steps.getOrNull(index+1)
            val buttonAction = createButtonAction(step, nextStep)
            when (step.type) {
                StepType.PREPARATION,
                StepType.SERVING -> addMediaPage(index, step, buttonAction)

                StepType.TIP_SUMMARY,
                StepType.TIP -> addMediaPage(index, step, buttonAction)

                StepType.PROBE_SELECTION -> addSelectProbePage(index, step)
                StepType.COOK -> {
                    addCookMediaPage(index, step, buttonAction)
                    // A cook step that requires confirmation gets no Monitor page, so its
                    // CookMedia page is its only page.
                    if ((step.hasTimedExitTrigger || step.hasProbeTrigger) && !step.requiresUserConfirmation) {
                        pages += Page(index, step.stepId, RecipePageType.Monitor, false, ButtonAction(null, pages.size, null, null))
                    }
                }
                StepType.REST -> {
                    addCookMediaPage(index, step, buttonAction)
                    // A rest step always ends with a timer page, even when addCookMediaPage added
                    // nothing.
                    pages += Page(index, step.stepId, RecipePageType.MonitorRestTimer, false, ButtonAction(null, pages.size, null, null))
                }

                StepType.EXTENSION,
                StepType.REFERENCE,
                StepType.UNKNOWN -> Unit
            }

            // Runs after the final step only. It rewires whatever page is last, even one from an
            // earlier step: for [COOK with timed trigger, SERVING not browsable], the COOK Monitor
            // page gets the onDone handler.
            if (nextStep == null && pages.isNotEmpty()) {
                val lastPage = pages.last()
                pages.remove(lastPage)
                pages += lastPage.copy(
                    buttonAction = lastPage.buttonAction.copy(onClick = {
                        onDone()
                        ActionButtonResult.NoFurtherActionNeeded
                    })
                )
            }
        }
    }

    /**
     * Returns the first page of the step with that id, matched through recipe.steps rather than
     * Page.stepId, or -1 when the step has no page.
     */
    fun findPageIndexByStepId(stepId: Int): Int {
        pages.forEachIndexed { index, page ->
            if (page.stepIndex >= 0 && recipe.steps[page.stepIndex].stepId == stepId) {
                return index
            }
        }
        return -1
    }

    /**
     * Same scan as findPageIndexByStepId, matched on step type; the first page of the first
     * matching step wins.
     */
    fun findPageIndexByStepType(type: StepType): Int {
        pages.forEachIndexed { index, page ->
            if (page.stepIndex >= 0 && recipe.steps[page.stepIndex].type == type) {
                return index
            }
        }
        return -1
    }

    /**
     * Any negative index, such as a -1 from the find functions, maps to the first page. An empty
     * page list makes both paths throw IndexOutOfBoundsException.
     */
    fun getPage(index: Int): Page  {
        return if (index < 0) pages[0] else pages[index]
    }

    fun logPages() {
        pages.forEachIndexed { index, page ->
            log.d { "${"%2d".format(index)} $page" }
        }
    }

    fun setCookTargets(cookTargets: List<CookTargetInfo>){
        this.cookTargets = cookTargets
    }

    /**
     * Discards all pages and rebuilds them, so indices held from before may point at different
     * pages.
     */
    fun setSession(session: RecipeSession) {
        this.session = session
        rebuildPages()
    }

    override fun iterator(): Iterator<Page> = pages.iterator()

    companion object {
        private val log = logging()

        // Repairs a stored session against the current recipe, in two stages: first the active
        // step id, then the active page index.
        fun RecipeSession.ensureValidSession(): RecipeSession {
            val pages = RecipePages(this)

            val activeStepPage = pages.findPageIndexByStepId(activeStepId)
            if (activeStepPage < 0) {
                //recipe has changed and step id no longer exists, so need to 'reset' the session data:
                log.w {
                        "activeStepId (${activeStepId}) no longer exists in current recipe, " +
                        "resetting session back to first step; old session: $this"
                }
                // Requires at least one step; first() throws on an empty list.
                val stepId = recipe.steps.first().stepId
                val pageIndex = pages.findPageIndexByStepId(stepId)
                return copy(
                    activeStepId = stepId,
                    activePage = pageIndex,
                    activePageType = pages.getPage(pageIndex).type
                )
            }

            // 0..<pageCount accepts 0 through pageCount-1, e.g. 0..4 for 5 pages.
            if (activePage !in 0..<pages.pageCount) {
                //assumes recipe has not changed (activeStepId is still valid), so can reset to the start page of same activeStep.
                log.w {
                    "activePage (${activePage}) is out of bounds [0, ${pages.pageCount-1}], " +
                            "resetting session back to first page ($activeStepPage) of activeStepId (${activeStepId}); old session: $this"
                }
                return copy(
                    activePage = activeStepPage,
                    activePageType = pages.getPage(activeStepPage).type
                )
            }

            //leave session unchanged
            return this
        }

        // An unknown stepId gives -1 paired with the first page's type.
        fun findPageForStep(stepId: Int, session: RecipeSession): Pair<Int, RecipePageType> {
            val pages = RecipePages(session)
            val pageNumber = pages.findPageIndexByStepId(stepId)
            val pageType = pages.getPage(pageNumber).type
            return Pair(pageNumber, pageType)
        }
    }

    /**
     * Used only by the companion lookups: it reports always connected and ignores confirmation and
     * done, so building pages has no side effects.
     */
    private constructor(
        session: RecipeSession
    ) : this(
        session,
        { true },
        { _ -> },
        {},
    )

    /**
     * Placed after all property initializers, because Kotlin runs them in declaration order and
     * rebuildPages needs pages and session already set.
     */
    init {
        rebuildPages()
    }
}
