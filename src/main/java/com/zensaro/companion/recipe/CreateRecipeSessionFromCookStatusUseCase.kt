/*
 * Reconciles the caller's in-memory recipe sessions with one appliance cook status, handling one
 * burner status at a time. A burner with a smart cook session id has its plan id decoded into
 * dimension values, and the paired appliance's platform is added to them. If a local session
 * matches, changed dimensions are sent to the repository. If none matches and the burner is
 * running, the recipe is fetched, the dimensions are applied, and a new cook session is started
 * and appended to the caller's list, which is modified in place.
 */
package com.zensaro.companion.recipe

import com.zensaro.ApplianceController
import com.zensaro.AppliancePairing
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.companion.appreview.SubmitCookSessionForAppReviewUseCase
import com.zensaro.model.SaberCookSessionId
import com.zensaro.model.SessionState
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.models.saber.SaberCookStep
import java.time.Clock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.logging

/**
 * The clock sets the start time of created sessions. The paired-appliance list supplies the
 * platform value that is added to every dimension map.
 */
class CreateRecipeSessionFromCookStatusUseCase(
    private val clock: Clock,
    private val recipeRepository: RecipeRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val submitCookSession: SubmitCookSessionForAppReviewUseCase
) {
    /**
     * For every cook session reported by the appliance, updates the dimensions of the matching
     * local recipe session. If no matching recipe session exists and the cook session is running,
     * creates one.
     */
    suspend operator fun invoke(
        cookStatus: ApplianceController.ApplianceCookStatus?,
        localSessions: MutableList<RecipeSession>
    ) {
        // A null status leaves the local sessions untouched.
        if (cookStatus == null) return

        cookStatus.burnerStatuses?.forEach { burnerStatus ->
            log.debug { "appliance cook session status : $burnerStatus" }
            val languageCode: String = localeHelper.languageCode
            val temperatureUnitFlow =
                JuneCloud.applianceManager.observeTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit())
            val defaultTemperatureUnit = temperatureUnitHelper.resolveDefaultUnit()
            // Only the first value the temperature-unit flow emits is used; when that value is
            // null, the helper's default unit is used instead. The unit and the language code are
            // used when fetching and applying the recipe.
            val temperatureUnit = temperatureUnitFlow.first() ?: defaultTemperatureUnit
            // ignore any non-smart cook status updates
            val sessionId = burnerStatus.sessionId as? SaberCookSessionId ?: return@forEach
            // A local session that matches is updated; without a match, a new session may be
            // created below.
            val findSession = findSession(localSessions, sessionId)
            // This plain return exits the whole invoke, not just this burner. If the appliance is
            // not paired, the remaining burner statuses are not processed either.
            val appliancePairing =
                getAppliancePaired(sessionId.applianceId) ?: return
            // Submit cook session to the respective usecase for in-app review logic
            cookStatus.programName?.let { submitCookSession.invoke(sessionId.applianceId, it) }
            findSession?.let {
                // The plan id leaves out system_platform, so that entry is added after decoding.
                // For example, with dimensions a (3 values) and b (boolean), plan id 5 decodes b =
                // 5 % 2 = 1, which is true, and then a = index 5 / 2 = 2.
                val dimensions: Map<String, String> =
                    AlgorithmicPlanId.decode(it.recipe.dimensions, sessionId.cookPlanId) +
                        ("system_platform" to appliancePairing.model.platform)
                // Map equality compares every key and value, so a report that decodes to the
                // current dimensions makes no repository call.
                if (it.dimensions != dimensions) {
                    "DB Dimensions data updated old values = ${it.dimensions} and new values = $dimensions".also {
                        log.debug { it }
                    }
                    // Applying new values for ${it.sessionId}
                    recipeRepository.getRecipeDimensions(
                        it.sessionId,
                        dimensions
                    )
                }
            } ?: run {
                // Only ACTIVE, ACTIVE_FIXED and COMPLETE burners create a session; for any other
                // state, no session is created.
                if (isSessionRunning(burnerStatus.state)) {
                    // A burner whose active step is not a SaberCookStep with an id is skipped.
                    val stepId = (burnerStatus.activeStep as? SaberCookStep)
                        ?.id
                        ?: return@forEach
                    // The cook program id is used as the recipe id, and only the first emission is
                    // read. An empty or error result logs a warning and skips this burner.
                    val recipe = (
                        recipeRepository
                            .getRecipe(
                                sessionId.cookProgramId.toString(),
                                true,
                                languageCode,
                                temperatureUnit
                            )
                            .first() as? RecipeResult.Data
                        )?.data ?: run {
                        log.warn {
                            "Unable to resolve recipe from appliance " +
                                "programId = ${sessionId.cookProgramId}, languageCode = $languageCode"
                        }
                        return@forEach
                    }

                    // The start time is the current time minus timeRemaining, for example
                    // 1,000,000 - 60,000 = 940,000 ms. When timeRemaining is missing, the start
                    // time is the current time.
                    val startTimeline =
                        clock.instant().toEpochMilli() - (burnerStatus.timeRemaining ?: 0L)
                    log.debug { "active step running on the appliance $stepId" }
                    log.debug { "status eligible to create recipe session" }
                    val dimensions: Map<String, String> =
                        AlgorithmicPlanId.decode(recipe.dimensions, sessionId.cookPlanId) +
                            ("system_platform" to appliancePairing.model.platform)
                    log.debug { "dimensions to apply: $dimensions" }
                    // The dimensions are applied to the recipe before the session starts, with
                    // getRecipe passed in as the loader.
                    recipe.applyDimensions(dimensions, languageCode, temperatureUnit, recipeRepository::getRecipe)
                    // A COMPLETE burner starts the session on the recipe's last step instead of
                    // the reported step; last() throws if the recipe has no steps.
                    val finalStatusId =
                        if (burnerStatus.state == SessionState.COMPLETE) {
                            recipe.steps.last().id
                        } else {
                            stepId
                        }
                    val recipeSession = recipeRepository.startCookSession(
                        recipe,
                        sessionId.applianceId,
                        startTimeline,
                        finalStatusId,
                        -1,
                        null,
                        dimensions,
                        sessionId.target,
                        sessionId.cookPlanId
                    ).also {
                        // Only a Data result adds the new session to the caller's list. Empty is
                        // ignored without logging, and each error type is logged.
                        when (it) {
                            is RecipeResult.Data -> {
                                localSessions.add(it.data)
                            }

                            is RecipeResult.Empty -> {}
                            is RecipeResult.Error.NetworkError,
                            is RecipeResult.Error.OtherError,
                            is RecipeResult.Error.SqliteError -> {
                                log.error { "invoke(): Encountered error during createRecipeSession $it" }
                            }
                        }
                    }
                    // This logs whatever RecipeResult came back, including Empty and error
                    // results.
                    log.info { "session added to this companion: $recipeSession" }
                }
            }
        }
    }

    /**
     * Reads the first emission of the paired-appliance list and returns the entry with this id, or
     * null if there is none.
     */
    private suspend fun getAppliancePaired(applianceId: String): AppliancePairing? =
        getPairedApplianceListUseCase
            .getPairedApplianceList()
            .map { list ->
                list.firstOrNull {
                    it.id == applianceId
                }
            }.first()

    private fun findSession(
        sessions: List<RecipeSession>?,
        sessionId: SaberCookSessionId
    ): RecipeSession? {
        // The first session wins whose recipe id equals the cook program id, ignoring case, and
        // whose cook target is equal. A null list yields null.
        return sessions?.firstOrNull {
            it.recipe.id.lowercase() == sessionId.cookProgramId.toString().lowercase() &&
                (it.cookTarget == sessionId.target)
        }
    }

    companion object {
        private val log = logging()
    }
}
