package com.zensaro.recipe

import com.zensaro.common.domain.R
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.NoTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.findCookTarget
import org.lighthousegames.logging.logging

/**
 * A list of pages generated from the recipe of a [RecipeSession].
 *
 * Pages are of the types [media][RecipePageType.Media], [cook media][RecipePageType.CookMedia],
 * [select probe][RecipePageType.SelectProbe] and [monitor][RecipePageType.Monitor], among others.
 */
class RecipePages(
    /** The initial [RecipeSession] from which to generate pages. Updated through [setSession]. */
    initialSession: RecipeSession,
    /** Checks the current connection status to the appliance. */
    private val isConnectedToAppliance: () -> Boolean,
    /** Triggered when the user taps to explicitly confirm they've done what the step instructed them. */
    private val onUserConfirmation: (RecipeSession) -> Unit,
    /** Triggered when the user taps the button of the last page in the list. */
    private val onDone: () -> Unit
) : Iterable<RecipePages.Page> {
    private val pages = ArrayList<Page>()
    private var session = initialSession
    private val currentRecipe get() = session.recipe

    /**
     * Used only to work out page indices. Its callbacks do nothing and it always reports a
     * connection.
     */
    private constructor(session: RecipeSession) : this(session, { true }, { _ -> }, {})

    init {
        /* For each recipe step we can generate no page, one page or several pages, in the order of
         * the steps. Tip types of steps are also converted into media pages. */

        if (!currentRecipe.isClassicGuidance && currentRecipe.hasIngredientGroups) {
            // The stepIndex of -1 marks a page with no step, so indexOfStep and indexOfStepType
            // skip it. Because pages.size is read before the add, the button points at this page
            // itself (index 0).
            pages += Page(
                stepIndex = -1, stepId = -1,
                type = RecipePageType.Ingredients, browsable = true,
                buttonAction = ButtonAction(text = null, page = pages.size)
            )
        }

        currentRecipe.steps.forEachIndexed { stepIndex, step ->
            val nextStep = currentRecipe.steps.getOrNull(stepIndex + 1)
            // Built before this step's pages are added, so its page index is where this step's
            // first page will land. If no media page is added, the action is dropped.
            val buttonAction = createButtonAction(
                step = step,
                nextStep = nextStep
            )
            when (step.type) {
                StepType.PREPARATION, StepType.SERVING, StepType.TIP_SUMMARY, StepType.TIP ->
                    addMediaPage(stepIndex, step, buttonAction)
                StepType.PROBE_SELECTION -> addProbeSelectionPage(stepIndex, step)
                StepType.COOK -> {
                    addCookMediaPage(stepIndex, step, buttonAction)
                    /* Don't generate a monitor page for steps without triggers or requiring user
                     * confirmation */
                    if (
                        (step.hasTimerTrigger || step.hasProbeTrigger)
                        && !step.isRequiresUserConfirmation
                    ) {
                        pages += Page(
                            stepIndex, stepId = step.id,
                            type = RecipePageType.Monitor, browsable = false,
                            buttonAction = ButtonAction(text = null, page = pages.size)
                        )
                    }
                }
                // Unlike COOK, a REST step always gets its timer page, whether or not it has
                // triggers or needs confirmation.
                StepType.REST -> {
                    // Add a cook media page if the step has content or requires confirmation
                    addCookMediaPage(stepIndex, step, buttonAction)
                    // Then the monitor (timer) page
                    pages += Page(
                        stepIndex, stepId = step.id,
                        type = RecipePageType.MonitorRestTimer, browsable = false,
                        buttonAction = ButtonAction(text = null, page = pages.size)
                    )
                }
                else -> {}
            }
            /* Replace the click action of the last page with one that finishes the list of pages */
            if (nextStep == null && pages.isNotEmpty()) {
                // Only the last step reaches this. If that step adds no pages, the page of an
                // earlier step gets the finishing action instead. The page keeps its text and
                // target index, and only its click handler is swapped.
                val lastPage = pages.last()
                pages.remove(lastPage)
                pages += lastPage.copy(
                    buttonAction = lastPage.buttonAction.copy(
                        onClick = {
                            onDone()
                            ActionButtonResult.NoFurtherActionNeeded
                        }
                    )
                )
            }
        }
    }

    /**
     * This is a getter, so the connection is checked each time a button is tapped, not once when
     * the pages are built.
     */
    private val isConnected get() =
        if (isConnectedToAppliance()) ActionButtonResult.Success
        else ActionButtonResult.NotConnectedToGrill

    private fun addCookMediaPage(
        stepIndex: Int,
        step: RecipeStep,
        buttonAction: ButtonAction
    ) {
        /* This page does not require a representation if it's not communicated in media or text
         * and also doesn't require user confirmation */
        if (step.hasMedia || step.hasText || step.isRequiresUserConfirmation) {
            pages += Page(
                stepIndex, stepId = step.id,
                type = RecipePageType.CookMedia, browsable = step.isBrowsable,
                buttonAction = buttonAction
            )
        }
    }

    private fun addMediaPage(
        stepIndex: Int,
        step: RecipeStep,
        buttonAction: ButtonAction
    ) {
        if (step.isBrowsable) {
            pages += Page(
                stepIndex, stepId = step.id,
                type = RecipePageType.Media, browsable = step.isBrowsable,
                buttonAction = buttonAction
            )
        }
    }

    private fun addProbeSelectionPage(stepIndex: Int, step: RecipeStep) {
        pages += Page(
            stepIndex, stepId = step.id,
            type = RecipePageType.SelectProbe, browsable = true,
            buttonAction = ButtonAction(
                text = null,
                page = pages.size,
                isEnabled = { session.cookTarget is ProbeTarget }
            )
        )
    }

    private fun createButtonAction(
        step: RecipeStep,
        nextStep: RecipeStep?
    ): ButtonAction {
        var textResId: Int? = null
        var onClick: (() -> ActionButtonResult)? = null
        // The first matching branch wins. Handling a null nextStep first lets the later branches
        // use nextStep as non-null.
        when {
            nextStep == null -> {
                textResId = R.string.recipe_button_continue
            }

            // This branch covers moving from a step that is not cooking into a cooking step.
            !step.isCooking && nextStep.isCooking -> {
                if (nextStep.hasTimerTrigger) {
                    textResId = R.string.recipe_button_start_timer
                    onClick = {
                        if (currentRecipe.isFlaggedSteps) validateProbeSelection()
                        else isConnected
                    }
                } else {
                    textResId = R.string.recipe_button_start_cooking
                    onClick = { validateProbeSelection() }
                }
            }

            step.isCooking && step.isRequiresUserConfirmation -> {
                textResId = when {
                    nextStep.hasTimerTrigger ->
                        if (nextStep.type == StepType.REST) R.string.recipe_button_start_rest
                        else R.string.recipe_button_start_timer
                    else -> R.string.recipe_button_continue
                }
                onClick = { confirmStep() }
            }

            step.isCooking && (step.hasMedia || step.hasText) -> textResId = R.string.recipe_button_continue
        }
        // When no branch matches, both text and onClick are null, and the page reports
        // hasButtonAction as false.
        return ButtonAction(textResId, pages.size, onClick = onClick)
    }

    // Used for cooking steps that require the user to confirm them
    private fun confirmStep() =
        if (isConnectedToAppliance()) {
            onUserConfirmation(session)
            ActionButtonResult.Success
        } else {
            ActionButtonResult.NotConnectedToGrill
        }

    // The available cook targets, set through `setCookTargets`
    private var cookTargets: List<CookTargetInfo> = emptyList()

    /**
     * The checks run in order, and the first failure wins. Until setCookTargets is called,
     * cookTargets is empty, so any selected probe gives ProbeNotPluggedIn.
     */
    private fun validateProbeSelection(): ActionButtonResult {
        val target = session.cookTarget
        val selectedProbeInfo = findCookTarget(cookTargets, target) as? ProbeTargetInfo
        Log.d { "validateProbeSelection($target) $selectedProbeInfo" }
        return when {
            !isConnectedToAppliance() -> ActionButtonResult.NotConnectedToGrill
            target == NoTarget -> ActionButtonResult.ProbeNotSelected
            selectedProbeInfo == null -> ActionButtonResult.ProbeNotPluggedIn
            !selectedProbeInfo.isTemperatureOnly -> ActionButtonResult.ProbeNotSelected
            else -> ActionButtonResult.Success
        }
    }

    fun indexOfStep(stepId: Int) =
        pages.indexOfFirst { it.stepIndex >= 0 && currentRecipe.steps[it.stepIndex].id == stepId }

    fun indexOfStepType(type: StepType) =
        pages.indexOfFirst { it.stepIndex >= 0 && currentRecipe.steps[it.stepIndex].type == type }

    fun logPages() {
        pages.forEachIndexed { index, page ->
            Log.d { "${"%2d".format(index)} $page" }
        }
    }

    fun setCookTargets(cookTargets: List<CookTargetInfo>) {
        this.cookTargets = cookTargets
    }

    /**
     * Pages are built only in init, so this does not add or remove pages. Later lookups and button
     * handlers use the new session.
     */
    fun setSession(session: RecipeSession) {
        this.session = session
    }

    override fun iterator() = pages.iterator()
    operator fun get(index: Int) = pages[index]
    val lastIndex get() = pages.lastIndex
    val pageCount get() = pages.size
    val hasPages get() = pages.isNotEmpty()

    data class Page(
        val stepIndex: Int,
        val stepId: Int,
        val type: RecipePageType,
        val browsable: Boolean,
        val buttonAction: ButtonAction
    ) {
        // This is worked out once, when the page is built, from the resource id.
        val hasButtonAction = buttonAction.text != null
    }

    data class ButtonAction(
        val text: Int?,
        val page: Int,
        // whether this button is enabled
        val isEnabled: (() -> Boolean)? = null,
        // an action carried out through or triggered by tapping this button
        val onClick: (() -> ActionButtonResult)? = null
    )

    companion object {
        private val Log = logging()

        /**
         * If no page belongs to stepId, indexOfStep returns -1 and pages[-1] throws
         * IndexOutOfBoundsException.
         */
        fun findStepPage(stepId: Int, session: RecipeSession): Pair<Int, RecipePageType> {
            val pages = RecipePages(session)
            val pageIndex = pages.indexOfStep(stepId)
            val page = pages[pageIndex]
            return Pair(pageIndex, page.type)
        }
    }
}
