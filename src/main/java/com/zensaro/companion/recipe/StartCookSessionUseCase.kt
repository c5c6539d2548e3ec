/*
 * Turns a recipe session into a smart cook program with a single plan, asks the appliance to start
 * it, and suspends until the appliance replies. The invoke operator builds the plan with
 * buildPlan. buildPlan keeps cook and rest steps, runs each one through the injected tweak step,
 * and passes it to buildStep. buildStep assembles the exit criteria with toTrigger and a prompt
 * map with buildPrompts. The finished program is logged and then sent to the controller found by
 * the session's appliance ID, and the controller's callback resumes the coroutine with true or
 * false.
 */
package com.zensaro.companion.recipe

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.UiResource
import com.syrerex.recipe.ExitTrigger
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeCookMode
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.StepType
import com.syrerex.recipe.TweakCookStep
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Converts a RecipeSession into a SaberCookProgram and dispatches it
 * to the appliance. Only cook and rest steps become program steps.
 */
class StartCookSessionUseCase(
    private val tweakCookStep: TweakCookStep
) {

    companion object {
        private val log = logging()
    }


    /**
     * Writes the program ID, recipe name and ETA curve at verbose level, then each step's exit
     * criteria and prompts for the first plan. It reads plans[0] without a check, which matches
     * invoke building a list with exactly one plan.
     */
    private fun logProgramDetails(program: SmartCookProgram, session: RecipeSession) {
        log.v { "SaberCookProgram: id = ${program.uuid} name: ${session.recipe.name} etaCurve: ${program.etaCurve}"}

        log.v { "SaberCookProgram: Plan Id: ${program.plans[0].id} and number of plans = ${program.plans.size}" }
        for (step in program.plans[0].steps) {
            log.v { "SaberCookProgram: Step: ${step.id}  Requirement = ${step.exitCriteria?.requirement} Triggers = ${step.exitCriteria?.triggers} "}
            for (prompts in step.prompts.entries) {
                log.v { "\t\tSaberCookProgram: Prompt ID = ${prompts.value.id} UI title: ${prompts.value.ui.title}  trigger: ${prompts.value.trigger}"}
            }
        }
    }
    /**
     * Returns a map with at most one entry, keyed by the step ID.
     */
    private fun buildPrompts(
        step: RecipeStep
    ): Map<Int, CookProgram.Prompt> {
        // A prompt is skipped only when both the title and the short title are empty. A step with
        // just one of them still gets a prompt, and the other text is built from the empty field.
        if (step.title.isEmpty() && step.shortTitle.isEmpty()) return emptyMap()
        // The prompt uses an ETA duration trigger of 0 ms, and the third positional argument is
        // passed as null. An image or video is attached only when its URL is non-null.
        return mapOf(
            step.stepId to CookProgram.Prompt(
                id = step.stepId,
                trigger = CookProgram.Trigger.EtaDuration(milliseconds = 0),
                null,
                ui = CookProgram.Prompt.Ui(
                    title        = UiResource.Text.createText(step.title),
                    shortTitle   = UiResource.Text.createText(step.shortTitle),
                    description  = UiResource.Text.createText(step.description),
                    image = step.photoUrl?.let { UiResource.Image.createImage(it) },
                    video = step.videoUrl?.let { UiResource.Video.createVideo(it) },
                )
            )
        )
    }

    /**
     * Maps recipe steps, in order, into plan steps under the given plan ID. mapNotNull drops every
     * other step type, so a recipe with no cook or rest steps gives a plan with an empty step
     * list.
     */
    private fun buildPlan(recipe: Recipe, planId: UInt): SmartCookProgram.Plan =
        SmartCookProgram.Plan(
            id = planId,
            null,
            steps = recipe.steps.mapNotNull { step ->
                when (step.type) {
                    // Each kept step goes through tweakCookStep before conversion, so buildStep
                    // sees the adjusted step rather than the recipe's own.
                    StepType.COOK,
                    StepType.REST -> buildStep(tweakCookStep.tweak(step))

                    else -> null
                }
            }
        )
    /**
     * Builds one plan step: its exit triggers, how many of them must be met, its prompt, and its
     * cook mode.
     */
    private fun buildStep(recipeStep: RecipeStep): SmartCookProgram.Plan.Step {
        // Copied into a mutable list so a confirmation trigger can be added without changing the
        // step's own trigger list.
        val triggers = recipeStep.exitTriggers.toMutableList()

        // If step requires user confirmation, ensure an explicit confirmation trigger exists.
        val hasUserInteractionTrigger = recipeStep.exitTriggers.any { it.type == ExitTrigger.Type.USER_INTERACTION }
        // For example, a step that requires confirmation and has only a DURATION trigger of 60000
        // ends up with two triggers: that duration and a USER_INTERACTION trigger with target 0.
        if (recipeStep.requiresUserConfirmation && !hasUserInteractionTrigger) {
            log.v { "Added new user interaction exit trigger for Step ID = ${recipeStep.stepId}" }
            triggers += ExitTrigger(
                type = ExitTrigger.Type.USER_INTERACTION,
                targetValue = 0
            )
        }

        val criteria =
            if (triggers.isEmpty()) {
                // With no triggers at all, the step gets a single ETA_DURATION trigger of 0 under
                // ANY, so its exit criteria are never an empty list.
                log.v { "Added zero-duration exit trigger for Step ID = ${recipeStep.stepId}" }
                CookProgram.TriggerSpec(
                    triggers = listOf(
                        toTrigger(
                            ExitTrigger(
                                type = ExitTrigger.Type.ETA_DURATION,
                                targetValue = 0
                            )
                        )
                    ),
                    requirement = CookProgram.TriggerSpec.Requirement.ANY
                )
            } else {
                CookProgram.TriggerSpec(
                    triggers = triggers.map { toTrigger(it) },
                    // User-interaction steps can contain other exit triggers; require all so they cannot auto-complete
                    // before explicit confirmation is received.
                    requirement =
                        if (recipeStep.requiresUserConfirmation) {
                            // In the example above, ALL means both the 60000 ms duration and the
                            // user confirmation must be met.
                            CookProgram.TriggerSpec.Requirement.ALL
                        } else {
                            // Without confirmation, the requirement is parsed from the step's
                            // exitRequirement label.
                            CookProgram.TriggerSpec.Requirement.fromLabel(recipeStep.exitRequirement)
                        }
                )
            }

        val prompts = buildPrompts(recipeStep)

        // Base duration and cavity temperature are passed through as they are. The prompt map may
        // be empty.
        return SmartCookProgram.Plan.Step(
            id            = recipeStep.stepId,
            baseDuration  = recipeStep.baseDuration,
            cookingTemperature = recipeStep.cavityTemperature,
            exitCriteria  = criteria,
            prompts       = prompts,
            cookMode = CookMode.fromLabel(
                // RecipeCookMode.PREHEAT is sent to the appliance as Grill mode.
                if (recipeStep.cookMode == RecipeCookMode.PREHEAT) RecipeCookMode.GRILL.mode
                else recipeStep.cookMode.mode
            ),
        )
    }

    /**
     * Converts each exit trigger type into an appliance trigger. targetValue is reused as
     * milliseconds, milli-Celsius or a flag, depending on the type, and flags count any nonzero
     * value as true.
     */
    private fun toTrigger(ex: ExitTrigger): CookProgram.Trigger = when (ex.type) {
        ExitTrigger.Type.DURATION               -> CookProgram.Trigger.TimeElapsed(milliseconds = ex.targetValue)
        ExitTrigger.Type.PROBE_TEMP_FLOOR       -> CookProgram.Trigger.ProbeTempBelow(milliCelsius = ex.targetValue)
        ExitTrigger.Type.PROBE_TEMP_CEILING     -> CookProgram.Trigger.ProbeTempAbove(milliCelsius = ex.targetValue)
        ExitTrigger.Type.CAVITY_TEMP_FLOOR      -> CookProgram.Trigger.CavityTempBelow(milliCelsius = ex.targetValue)
        ExitTrigger.Type.CAVITY_TEMP_CEILING    -> CookProgram.Trigger.CavityTempAbove(milliCelsius = ex.targetValue)
        ExitTrigger.Type.FOOD_PRESENT           -> CookProgram.Trigger.FoodPresence(isFoodPresent = ex.targetValue != 0)
        ExitTrigger.Type.USER_INTERACTION       -> CookProgram.Trigger.UserConfirmation
        ExitTrigger.Type.CAVITY                 -> CookProgram.Trigger.AtTemp(hasReachedTemp = ex.targetValue != 0)
        // Door events read the flag the other way round: targetValue 0 gives isOpen = true, and
        // any other value gives false.
        ExitTrigger.Type.DOOR_EVENT             -> CookProgram.Trigger.DoorEvent(isOpen = ex.targetValue == 0)
        ExitTrigger.Type.PROBE_CONNECTED        -> CookProgram.Trigger.ProbeConnected(isConnected = ex.targetValue != 0)
        ExitTrigger.Type.ETA_DURATION           -> CookProgram.Trigger.EtaDuration(milliseconds = ex.targetValue)
        ExitTrigger.Type.ETA_TIME_REMAINING     -> CookProgram.Trigger.EtaRemaining(milliseconds = ex.targetValue)
        ExitTrigger.Type.ETA_PROBE_TEMP_CEILING -> CookProgram.Trigger.EtaProbeTempAbove(milliCelsius = ex.targetValue)
        // These two types have no appliance trigger and throw IllegalArgumentException. The
        // exception propagates out of buildPlan and invoke for any cook or rest step that carries
        // one of them.
        ExitTrigger.Type.UNKNOWN,
        ExitTrigger.Type.ACCESSORY              -> throw IllegalArgumentException()
    }

    /**
     * Trigger a recipe
     *
     * @param recipeSession The recipe cook session to start.
     */
    suspend operator fun invoke(recipeSession: RecipeSession): Boolean =
        suspendCancellableCoroutine { cont ->
            log.d { "Starting cook session for recipe: ${recipeSession.recipe.title} $recipeSession" }

            val etaCurve = recipeSession.recipe.etaCurve
            val plan = buildPlan(recipeSession.recipe, recipeSession.planId)
            // UUID.fromString throws IllegalArgumentException unless the recipe ID is a valid UUID
            // string. An empty short title falls back to the title cut to 32 characters, so a
            // 40-character title gives its first 32.
            val program = SmartCookProgram(
                uuid         = UUID.fromString(recipeSession.recipe.id),
                etaCurve     = etaCurve,
                plans        = listOf(plan),
                dimensions   = null,
                preparation  = listOf(),
                cleanup      = listOf(),
                tags         = listOf(),
                ui           = CookProgram.Ui(
                    name       = UiResource.Text.createText(recipeSession.recipe.title),
                    nameShort  = UiResource.Text.createText(recipeSession.recipe.shortTitle.ifEmpty { recipeSession.recipe.title.take(32) }),
                )
            )

            // Logged before dispatch, so the program appears in the log even when no controller is
            // found.
            logProgramDetails(program, recipeSession)

            // Get appliance controller
            val applianceRepository = ApplianceRepositories.getRepository(recipeSession.applianceId)
            // Either the repository or its controller can be null, and both cases leave request
            // null below.
            val applianceController = applianceRepository?.controller

            // The callback completes the suspended invoke: onSuccess resumes with true and
            // onComplete resumes with false.
            val request = applianceController?.startCooking(
                cookProgram  = program,
                selectedDimensions = emptyMap(),
                target       = recipeSession.cookTarget,
                callback     = object : ApplianceController.Request.Callback {
                    override fun onSuccess() {
                        log.v { "SaberCookProgram started successfully id: ${program.uuid} title: ${program.ui.name}" }
                        cont.resume(true)
                    }

                    // Any onComplete call is treated as a failure to start, whatever error value
                    // it carries.
                    override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                        log.w { "SaberCookProgram Failed to start id: ${program.uuid} title: ${program.ui.name}" }
                        cont.resume(false)
                    }
                }
            )

            // With no controller, startCooking never runs and no callback will come, so the
            // coroutine is resumed with false here.
            if (request == null) {
                log.w { "Unable to resolve ApplianceController for appliance ID ${recipeSession.applianceId}" }
                cont.resume(false)
            }
        }
}
