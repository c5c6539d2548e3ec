/*
 * Turns one appliance's live state into a list of display summaries, one for each active cook
 * session. The appliance is looked up by id, and each value it emits replaces the previous inner
 * pipeline. That pipeline merges three things: the appliance's settings state, the recipe sessions
 * for the current language and default temperature unit, and the probe slots that can be
 * displayed. Each session status then becomes a probe, timed or timer summary. When a recipe
 * session exists, its title and exit triggers are used ahead of the program label and plan steps.
 */
package com.syrerex.cook

import android.content.Context
import com.syrerex.ApplianceRepositories
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.SessionState
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureTarget
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.ExitTrigger
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.findPlanById
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import org.lighthousegames.logging.logging

/**
 * The Context is passed into getProgramLabel to build localized program names. The locale and unit
 * helpers choose which recipe settings are observed.
 */
class GetCookTargetsInfoUseCase(
    private val context: Context,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val displayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
    private val clock: Clock,
) {

    /**
     * Emits a new list whenever any merged source changes. It emits an empty list while the
     * appliance id does not resolve to an appliance.
     */
    operator fun invoke(applianceId: String): Flow<List<CookTargetInfo>> {
        val applianceFlow = ApplianceRepositories.observe(applianceId)

        // flatMapLatest cancels the previous appliance's combine when a new appliance value
        // arrives. This keeps an old appliance's settings out of the result after it is replaced
        // or becomes null.
        return applianceFlow.flatMapLatest { appliance ->
            if (appliance == null) {
                log.e { "Appliance not found (yet). applianceId = $applianceId" }
                // This inner flow emits once and then completes. The outer flow stays subscribed,
                // so the real list appears once the appliance shows up.
                flowOf(emptyList())
            } else {
                // combine emits nothing until each of the three sources has emitted at least once.
                // After that it rebuilds the whole list from the latest value of each source
                // whenever any one of them changes.
                combine(
                    appliance.settingsState,
                    recipeRepository.observeRecipeSettings(
                        localeHelper.languageTag,
                        temperatureUnitHelper.defaultUnit()
                    ),
                    displayableProbeSlotsUseCase(applianceId)
                ) { applianceStatus, recipeSessions, probeSlots ->

                    applianceStatus?.cookSessionStatuses.orEmpty().mapNotNull { status ->

                        val target = status.target
                        // Any target that is not a probe, timed or timer target maps to null, and
                        // mapNotNull drops it from the list.
                        when (target) {

                            is ProbeTarget -> {
                                val sessionState = status.state
                                // The message lambda works out its own program label and probe
                                // reading, separate from the values used to build the result
                                // below.
                                log.e {
                                    val program = status.program?.let { getProgramLabel(it, context, target as SlottedCookTarget, probeSlots.toMap()) }
                                    val probeTemperature = applianceStatus?.cookStatus?.probeTemperature
                                    "program = ${program} sessionState = $sessionState temp = $probeTemperature "
                                }

                                // sessionState and the probe reading tell whether the probe is connected.
                                val probeIsConnected =
                                    applianceStatus?.cookStatus?.probeTemperature != null &&
                                        (sessionState == SessionState.ACTIVE_FIXED || sessionState == SessionState.ACTIVE || sessionState == SessionState.COMPLETE)

                                // The recipe session is matched by target and appliance id. When
                                // there is no match, recipe stays null and the appliance's own
                                // program and plan data are used.
                                val recipeSession =
                                    getRecipeSession(
                                        cookTarget = target,
                                        applianceId = applianceId,
                                        recipeSessions = recipeSessions
                                    )
                                val recipe = recipeSession?.recipe

                                // For probe targets, programInfo is null whenever the status has
                                // no program, even if a recipe is running. Timed targets differ:
                                // there the recipe alone is enough.
                                val programInfo: ProgramInfo? =
                                    status.program?.let { program ->
                                        if (recipe != null) {
                                            // Recipe-driven entries always report isPrimitive as
                                            // false.
                                            ProgramInfo(
                                                name = recipe.title,
                                                isPrimitive = false
                                            )
                                        } else {
                                            ProgramInfo(
                                                name =
                                                    getProgramLabel(
                                                        program = program,
                                                        context = context,
                                                        target = target as SlottedCookTarget,
                                                        displayableProbeSlots = probeSlots.toMap()
                                                    ).toString(),
                                                isPrimitive = program.isRunning
                                            )
                                        }
                                    }

                                val probeTemperature = applianceStatus?.cookStatus?.probeTemperature

                                // Target temperature rules for a recipe step. If the step has both
                                // a floor and a ceiling trigger, the target is the range from
                                // floor to ceiling, for example floor 60 and ceiling 65 give
                                // TemperatureRange(60, 65). If it has only a ceiling, the target
                                // is that single value. If it has only a floor, or no step is
                                // found, the target is null.
                                val targetTemperature: TemperatureTarget? = if (recipe != null) {
                                        // The active step is found by the session's activeStepId.
                                        // If no recipe step has that id, currentStep is null and
                                        // so is the target.
                                        val currentStep = recipeSession?.let { recipe.findStepById(it.activeStepId) }
                                        val exitTriggers = currentStep?.exitTriggers
                                        val ceiling = exitTriggers?.firstOrNull { it.type == ExitTrigger.Type.PROBE_TEMP_CEILING }
                                        val floor = exitTriggers?.firstOrNull { it.type == ExitTrigger.Type.PROBE_TEMP_FLOOR }
                                        if (ceiling != null && floor != null) TemperatureRange(Temperature(floor.targetValue), Temperature(ceiling.targetValue))
                                        else ceiling?.let { Temperature(it.targetValue) }
                                    } else {
                                        // Without a recipe, the active step's plan step gives the
                                        // target temperature.
                                        if (status.activeStep?.planStep != null) {
                                            status.activeStep?.planStep?.let { getTemperatureTarget(it) }
                                        } else {
                                            // With no active plan step, a target is derived only
                                            // for a completed session. Every other state leaves
                                            // the target null.
                                            when(sessionState) {
                                                SessionState.COMPLETE -> {
                                                    // A return from mapNotNull with null drops this
                                                    // whole session from the list, not just its target
                                                    // temperature. That happens when the program is not
                                                    // a CookProgram or the session id is not a
                                                    // SmartCookSessionId.
                                                    val cookProgram = status.program as? CookProgram ?: return@mapNotNull null
                                                    val sessionId = status.sessionId as? SmartCookSessionId ?: return@mapNotNull null
                                                    // The cook plan is looked up by the session's
                                                    // cookPlanId, and its last step gives the final
                                                    // target. A missing plan or an empty step list
                                                    // yields null without dropping the entry.
                                                    cookProgram.findPlanById(sessionId.cookPlanId)
                                                        ?.steps?.lastOrNull()?.let { getTemperatureTarget(it) }
                                                }
                                                else -> null
                                            }
                                        }
                                    }

                                // An entry is built only if the target has a displayable probe
                                // slot; without one the session is left out. isProbeUnplugged is
                                // simply the negation of probeIsConnected computed above.
                                ProbeTargetInfo(
                                    slot = probeSlots[target] ?: return@mapNotNull null,
                                    program = programInfo,
                                    currentTemp = probeTemperature,
                                    ambientTemp = applianceStatus?.cookStatus?.ambientTemperature,
                                    targetTemp = targetTemperature,
                                    elapsedTimeMs = status.elapsedTime,
                                    totalRemainingTimeMs = status.remainingTime,
                                    nextPromptTime = status.promptInfo?.promptTimeRemaining,
                                    isProbeUnplugged = !probeIsConnected,
                                    isDoneCooking = sessionState == SessionState.COMPLETE
                                )
                            }

                            is TimedTarget -> {
                                // The recipe lookup works the same way as for probe targets. Only
                                // the program label rules below differ.
                                val recipeSession =
                                    getRecipeSession(
                                        cookTarget = target,
                                        applianceId = applianceId,
                                        recipeSessions = recipeSessions
                                    )
                                val recipe = recipeSession?.recipe

                                // Here a recipe title is used even when the status carries no
                                // program. The program label is used only when there is no recipe.
                                val programInfo: ProgramInfo? =
                                    if (recipe != null) {
                                        ProgramInfo(
                                            name = recipe.title,
                                            isPrimitive = false
                                        )
                                    } else {
                                        status.program?.let { program ->
                                            ProgramInfo(
                                                name =
                                                    getProgramLabel(
                                                        program = program,
                                                        context = context,
                                                        target = target as SlottedCookTarget,
                                                        displayableProbeSlots = probeSlots.toMap()
                                                    ).toString(),
                                                isPrimitive = program.isRunning
                                            )
                                        }
                                    }

                                // Missing remaining or elapsed times become 0 ms, so a timed entry
                                // is always present with numbers, unlike the nullable times in the
                                // probe entry.
                                TimedTargetInfo(
                                    target = target,
                                    program = programInfo,
                                    totalRemainingTimeMs = status.remainingTime ?: 0L,
                                    elapsedTimeMs = status.elapsedTime ?: 0L,
                                    nextPromptTime = status.promptInfo?.promptTimeRemaining
                                )
                            }

                            is TimerTarget ->
                                TimerTargetInfo(
                                    target = target,
                                    remainingTimeMs = status.remainingTime ?: 0L,
                                    duration = status.duration ?: Duration.ZERO,
                                    started = status.startTime
                                )

                            else -> null
                        }
                    }
                }
            }
        }
    }

    /**
     * One logger is shared by every instance of the use case.
     */
    companion object {
        /**
         * The logger is created once, when the companion object is first initialized.
         */
        private val log = logging()
    }
}
