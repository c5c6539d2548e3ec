/*
 * Starts a recipe-driven cook on an appliance. invoke settles the session's cook target first: a
 * session with no target gets the first free timer, unless the recipe needs a probe. startCook
 * then builds a SmartCookProgram with one plan and passes it to the appliance's controller.
 * buildPlan keeps only cook and rest steps, passes each through tweakCookStep, and converts it
 * with toPlanStep, which maps recipe exit triggers to program triggers and attaches a prompt.
 * startCook suspends until the controller callback reports success or failure, or resumes with
 * false at once when no controller or request is available.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.CookMode
import com.syrerex.model.CookProgram
import com.syrerex.model.CookProgram.Trigger
import com.syrerex.model.CookProgram.TriggerSpec
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.NoTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.UiResource
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.TemperatureUnitRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume

class StartCookSessionUseCase(
    private val tweakCookStep: TweakCookStep,
    private val recipeRepository: RecipeRepository,
    private val temperatureUnitRepository: TemperatureUnitRepository,
    private val localeHelper: LocaleHelper,
) {
    companion object {
        private val logger = logging()

        /**
         * Boolean triggers read targetValue as a flag where nonzero means true, except DOOR_EVENT,
         * where zero means true. UNKNOWN and ACCESSORY throw, so any step carrying them makes
         * toPlanStep, and so the whole start, fail with an exception.
         */
        private fun toCookProgramTrigger(trigger: ExitTrigger): Trigger =
            when (trigger.type) {
                ExitTrigger.Type.DURATION -> Trigger.TimeElapsed(trigger.targetValue)
                ExitTrigger.Type.CAVITY -> Trigger.AtTemp(trigger.targetValue != 0)
                ExitTrigger.Type.CAVITY_TEMP_CEILING -> Trigger.CavityTempAbove(trigger.targetValue)
                ExitTrigger.Type.CAVITY_TEMP_FLOOR -> Trigger.CavityTempBelow(trigger.targetValue)
                ExitTrigger.Type.PROBE_TEMP_CEILING -> Trigger.ProbeTempAbove(trigger.targetValue)
                ExitTrigger.Type.PROBE_TEMP_FLOOR -> Trigger.ProbeTempBelow(trigger.targetValue)
                ExitTrigger.Type.USER_INTERACTION -> Trigger.UserConfirmation
                ExitTrigger.Type.DOOR_EVENT -> Trigger.DoorEvent(trigger.targetValue == 0)
                ExitTrigger.Type.FOOD_PRESENT -> Trigger.FoodPresence(trigger.targetValue != 0)
                ExitTrigger.Type.PROBE_CONNECTED -> Trigger.ProbeConnected(trigger.targetValue != 0)
                ExitTrigger.Type.ETA_DURATION -> Trigger.EtaDuration(trigger.targetValue)
                ExitTrigger.Type.ETA_TIME_REMAINING -> Trigger.EtaRemaining(trigger.targetValue)
                ExitTrigger.Type.ETA_PROBE_TEMP_CEILING -> Trigger.EtaProbeTempAbove(trigger.targetValue)
                ExitTrigger.Type.UNKNOWN,
                ExitTrigger.Type.ACCESSORY,
                -> throw IllegalArgumentException()
            }

        /**
         * The single prompt uses the step id as both map key and prompt id and fires on a zero
         * EtaDuration. Image and video are included only when their URLs are non-null, and a step
         * whose two titles are both empty gets an empty map.
         */
        private fun buildPromptMap(step: RecipeStep): Map<Int, CookProgram.Prompt> {
            // Each step yields at most one prompt, keyed by the step id.
            if (step.title.isEmpty() && step.shortTitle.isEmpty()) return emptyMap()

            val id = step.stepId
            val trigger = Trigger.EtaDuration(0)

            val name = UiResource.Text.createText(step.title)
            val title = UiResource.Text.createText(step.shortTitle)
            val description = UiResource.Text.createText(step.description)
            val image = step.photoUrl?.let { UiResource.Image.createImage(it) }
            val video = step.videoUrl?.let { UiResource.Video.createVideo(it) }

            return mapOf(
                id to CookProgram.Prompt(id, trigger, null, CookProgram.Prompt.Ui(name, title, description, image, video)),
            )
        }

        fun RecipeStep.toPlanStep(): SmartCookProgram.Plan.Step {
            // A mutable copy, so a confirmation trigger can be appended without touching the
            // step's own list.
            val triggers = exitTriggers.toMutableList()
            val userInteractionTrigger = exitTriggers.find { it.type == ExitTrigger.Type.USER_INTERACTION }
            // The USER_INTERACTION trigger is added only when none exists, so a step that already
            // has one never gets a duplicate.
            if (requiresUserConfirmation && userInteractionTrigger == null) {
                logger.debug { "Added new user interaction exit trigger for Step ID = $stepId" }
                triggers.add(ExitTrigger(type = ExitTrigger.Type.USER_INTERACTION, targetValue = 0))
            }
            // Fall back to a zero-duration exit trigger when the step has none
            val exitSpec =
                if (triggers.isEmpty()) {
                    // The list can only be empty here when requiresUserConfirmation is false,
                    // because otherwise a trigger was appended above.
                    logger.debug { "Added zero-duration exit trigger for Step ID = $stepId" }
                    CookProgram.TriggerSpec(
                        triggers =
                            listOf(
                                toCookProgramTrigger(ExitTrigger(ExitTrigger.Type.ETA_DURATION, 0)),
                            ),
                        requirement = TriggerSpec.Requirement.ANY,
                    )
                } else {
                    CookProgram.TriggerSpec(
                        triggers = triggers.map { toCookProgramTrigger(it) },
                        requirement =
                            if (requiresUserConfirmation) {
                                // ALL makes the step wait for the confirmation as well as its
                                // other triggers. Without confirmation, the step's own
                                // exitRequirement label chooses the requirement.
                                TriggerSpec.Requirement.ALL
                            } else {
                                TriggerSpec.Requirement.fromLabel(exitRequirement)
                            },
                    )
                }

            // Preheat steps are sent with the grill mode label. Every other mode passes its own
            // label to CookMode.fromLabel.
            return SmartCookProgram.Plan.Step(
                id = stepId,
                baseDuration = baseDuration,
                cookingTemperature = cavityTemperature,
                exitCriteria = exitSpec,
                prompts = buildPromptMap(this),
                cookMode = CookMode.fromLabel(if (cookMode == RecipeCookMode.PREHEAT) RecipeCookMode.GRILL.mode else cookMode.mode),
            )
        }
    }

    private fun buildPlan(
        recipe: Recipe,
        planId: UInt,
    ): SmartCookProgram.Plan {
        // Steps of any other type are dropped, so the plan holds the recipe's cook and rest steps
        // in their original order. Each step is tweaked before it is converted.
        val steps =
            recipe.steps
                .map { step ->
                    when (step.type) {
                        StepType.COOK,
                        StepType.REST,
                        -> tweakCookStep.tweak(step).toPlanStep()
                        else -> null
                    }
                }.filterNotNull()

        return SmartCookProgram.Plan(planId, null, steps)
    }

    /**
     * Only the first emission of the flow is read. A timed target counts as free when no
     * TimedTargetInfo for it has a non-null program, and a flow that completes without emitting
     * makes the first entry free. For example, if the first entry is running a program and the
     * second is not, the second is chosen. When every timed target is busy, NoTarget is returned.
     */
    private suspend fun getNextAvailableTimerTarget(cookTargets: Flow<List<CookTargetInfo?>>): CookTarget {
        val targets = cookTargets.firstOrNull()
        return TimedTarget.entries.firstOrNull { target ->
            targets == null || targets.filterIsInstance<TimedTargetInfo>().none { it.program != null && it.target == target }
        } ?: NoTarget
    }

    /**
     * Attempts to start a cook session.
     *
     * @param recipeSession The session to start
     * @return the possibly updated [RecipeSession] with a valid timer assigned as the Cook Target, or null if an issue occurs
     */
    suspend operator fun invoke(
        recipeSession: RecipeSession,
        cookTargets: Flow<List<CookTargetInfo?>>,
    ): RecipeSession? {
        val recipeSessionToStart: RecipeSession =
            when (recipeSession.cookTarget) {
                // A probe step cannot run on a timer, so null is returned before any target is
                // written to the repository.
                NoTarget -> {
                    if (recipeSession.recipe.isProbeStepPresent) {
                        logger.warn { "No probe selected when starting cook session" }
                        // We can't do anything because the user hasn't selected a probe
                        return null
                    }
                    val availableTimedTarget = getNextAvailableTimerTarget(cookTargets)
                    logger.debug { "startCookSession: using $availableTimedTarget" }
                    // The target is stored even when it is NoTarget. The session is then reread
                    // from the repository with the current language tag and temperature unit, so
                    // the copy that is started comes from storage after the change. A settings
                    // flow that completes empty yields null.
                    recipeRepository.setCookTarget(recipeSession.sessionId, availableTimedTarget)
                    val temperatureUnit = temperatureUnitRepository.observeUnit().first()
                    recipeRepository
                        .observeSessionSettings(
                            recipeSession.sessionId,
                            localeHelper.languageTag,
                            temperatureUnit,
                        ).firstOrNull() ?: return null
                }
                else -> recipeSession
            }
        // Null covers both a failed start and the early exits above.
        return if (startCook(recipeSessionToStart)) recipeSessionToStart else null
    }

    /**
     * Only the first plan's steps are logged. startCook always builds exactly one plan, so
     * plans[0] exists.
     */
    private fun logCookProgram(
        cookProgram: SmartCookProgram,
        recipeSession: RecipeSession,
    ) {
        logger.debug { "CookProgram: id = ${cookProgram.uuid} name: ${recipeSession.recipe.name} etaCurve: ${cookProgram.etaCurve}" }
        logger.debug { "CookProgram: Plan Id: ${cookProgram.plans[0].version} and number of plans = ${cookProgram.plans.size}" }
        for (step in cookProgram.plans[0].steps) {
            logger.debug { "CookProgram: Step: ${step.id}  Requirement = ${step.exitCriteria?.requirement} Triggers = ${step.exitCriteria?.triggers} " }
            for (entry in step.prompts.entries) {
                logger.debug { "\t\tCookProgram: Prompt ID = ${entry.value.id} UI title: ${entry.value.ui.title}  trigger: ${entry.value.trigger}" }
            }
        }
    }

    @Suppress("ComplexCondition")
    private suspend fun startCook(recipeSession: RecipeSession): Boolean =
        suspendCancellableCoroutine { continuation ->
            logger.info { "Starting cook session for recipe: ${recipeSession.recipe.title} $recipeSession" }
            // UUID.fromString throws when the recipe id is not in UUID form, and trigger mapping
            // can throw too. Either exception escapes this block to the caller instead of resuming
            // with false.
            val cookProgram =
                SmartCookProgram(
                    uuid = UUID.fromString(recipeSession.recipe.id),
                    etaCurve = recipeSession.recipe.etaCurve,
                    plans = listOf(buildPlan(recipeSession.recipe, recipeSession.planId)),
                    dimensions = null,
                    preparation = emptyList(),
                    cleanup = emptyList(),
                    tags = emptyList(),
                    ui =
                        CookProgram.Ui(
                            name = UiResource.Text.createText(recipeSession.recipe.title),
                            nameShort =
                                UiResource.Text.createText(
                                    recipeSession.recipe.shortTitle.ifEmpty {
                                        // The short name falls back to the title cut to at most 32
                                        // characters. A 40-character title keeps its first 32, and
                                        // a 10-character title stays whole.
                                        recipeSession.recipe.title.substring(0, minOf(recipeSession.recipe.title.length, 32))
                                    },
                                ),
                        ),
                )
            logCookProgram(cookProgram, recipeSession)
            // A missing repository or controller leaves this null, which makes requestId null
            // below.
            val controller =
                ApplianceRepositories
                    .getRepository(recipeSession.applianceId)
                    ?.controller
            val requestId =
                controller?.startCooking(
                    cookProgram = cookProgram,
                    selectedDimensions = emptyMap(),
                    target = recipeSession.cookTarget,
                    callback =
                        object : ApplianceController.Request.Callback {
                            // Every call to onComplete counts as a failure, and the error value is
                            // not inspected.
                            override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                                logger.error { "CookProgram Failed to start id: ${cookProgram.uuid} title: ${cookProgram.ui.name}" }
                                continuation.resume(false)
                            }

                            override fun onSuccess() {
                                logger.debug { "CookProgram started successfully id: ${cookProgram.uuid} title: ${cookProgram.ui.name}" }
                                continuation.resume(true)
                            }
                        },
                )
            // No controller available, or no request was issued
            requestId ?: run {
                // Resumes with false immediately instead of waiting for a callback that will never
                // come.
                logger.error { "Unable to resolve ApplianceController for appliance ID ${recipeSession.applianceId}" }
                continuation.resume(false)
            }
        }
}
