/*
 * Reconciles an appliance's cook status report with the recipe sessions the caller tracks in
 * memory. For each smart cook session status, it looks for a tracked session with the same program
 * id and cook target. If one exists, it recomputes that session's dimensions and stores them only
 * when they differ. Otherwise, when the state allows it, it loads the recipe, resolves dimensions
 * and references, records cooking progress and appends the resulting session to the caller's list.
 * Because that list is changed in place, statuses later in the same call can match sessions added
 * earlier.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.appreview.SubmitCookSessionForAppReviewUseCase
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.SessionState
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.TemperatureUnitRepository
import com.syrerex.util.awaitOrNull
import java.time.Clock
import kotlinx.coroutines.flow.first

class CreateRecipeSessionFromCookStatusUseCase(
    private val clock: Clock,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val temperatureUnitRepository: TemperatureUnitRepository,
    private val submitCookSession: SubmitCookSessionForAppReviewUseCase,
) {
    companion object {
        private val logger = logging()
    }

    /**
     * Compares program ids without regard to case and also requires an equal cook target; returns
     * the first match, or null for a null or empty list.
     */
    private fun findMatchingSession(sessions: List<RecipeSession>?, sessionId: SmartCookSessionId) : RecipeSession? {
        for (session in sessions ?: return null) {
            val recipe = session.recipe

            if (recipe.id.lowercase() == sessionId.cookProgramId.toString().lowercase()
                    && session.cookTarget == sessionId.target) {
                return session
            }
        }

        return null
    }

    /**
     * A null cook status or a null status list returns at once without doing anything.
     */
    suspend operator fun invoke(cookStatus: ApplianceController.ApplianceCookStatus?, localSessions: MutableList<RecipeSession>) {

        for (cookSessionStatus in cookStatus?.cookSessionStatuses ?: return) {
            // Language and unit are read again for each status; a non-null unit from the
            // repository replaces the helper's default.
            val languageCode = localeHelper.languageTag
            var tempUnit = temperatureUnitHelper.defaultUnit()

            temperatureUnitRepository.observeUnit().first()?.let { unit ->
                tempUnit = unit
            }


            // ignore any non-smart cook status updates
            val sessionId = cookSessionStatus.sessionId as? SmartCookSessionId ?: continue

            val applianceProgramId = sessionId.cookProgramId.toString()
            val inMemorySession = findMatchingSession(localSessions, sessionId)
            // The elvis return leaves invoke entirely, so any remaining statuses in this report
            // are not processed.
            val applianceInfo = applianceInfoRepository.awaitOrNull(sessionId.applianceId)
                ?: return logger.w { "Unable to fetch appliance metadata from Directus for session: $sessionId" }

            val platform = applianceInfo.platform
            // This id comes from the overall report rather than the single status, so it is
            // submitted once for each smart status that reaches this point.
            cookStatus.cookHistorySessionId?.let { name ->
                submitCookSession(sessionId.applianceId, name)
            }

            if (inMemorySession != null) {
                logger.d { "using inMemorySession: $inMemorySession" }

                // simply update dimensions for existing session
                val decodedDimensions = AlgorithmicPlanId
                    .decode(inMemorySession.recipe.dimensions, sessionId.cookPlanId.toInt()) + ("system_platform" to platform)
                // The platform entry is part of the compared map, so a change of platform alone is
                // enough to trigger a write.
                if (inMemorySession.dimensions != decodedDimensions) {
                    logger.d {
                        "DB Dimensions data updated old values = ${inMemorySession.dimensions} and new values = $decodedDimensions"
                    }
                    this.recipeRepository.setSessionDimensions(inMemorySession.sessionId, decodedDimensions)
                }
            } else if (canCreateSession(cookSessionStatus.state)) {
                // create new recipe session
                val step = cookSessionStatus.activeStep ?: continue
                // A new session is only created when the appliance reports an active step;
                // otherwise the loop moves on to the next status.
                val stepId = step.id
                val recipeResult = this.recipeRepository.getRecipe(applianceProgramId, false, languageCode, tempUnit)
                    .first()

                // Any result other than Data, such as Empty or an error, leaves recipe null and
                // falls through to the warning below.
                val recipe = (recipeResult as? RecipeResult.Data)?.data
                if (recipe != null) {
                    val epochMillis = this.clock.instant().toEpochMilli()
                    // Subtracts the remaining time from the current time. For example, a clock at
                    // 1,000,000 ms with 300,000 ms remaining gives 700,000; a null remaining time
                    // gives the current time.
                    val startTime = epochMillis - (cookSessionStatus.remainingTime ?: 0L)
                    logger.d { "active step running on the appliance $stepId" }
                    logger.d { "status eligible to create recipe session" }
                    val decodedDimensions = AlgorithmicPlanId
                        .decode(recipe.dimensions, sessionId.cookPlanId.toInt()) + ("system_platform" to platform)
                    logger.d { "dimensions to apply: $decodedDimensions" }
                    recipe.applyDimensionsAndResolveReferences(decodedDimensions, languageCode, tempUnit, recipeRepository::getRecipe)

                    var updatedStepId = stepId
                    // A completed session is recorded at the recipe's last step instead of the
                    // active step the appliance reported.
                    if (cookSessionStatus.state == SessionState.COMPLETE) {
                        updatedStepId = recipe.steps.last().stepId
                    }

                    val sessionResult = this.recipeRepository.recordCookingProgress(
                        recipe,
                        sessionId.applianceId,
                        startTime,
                        updatedStepId,
                        -1,
                        null,
                        decodedDimensions,
                        cookTarget = sessionId.target,
                        planId = sessionId.cookPlanId,
                    )

                    // Only a Data result is added to the caller's list; Empty is ignored, and each
                    // error variant is logged.
                    when(sessionResult) {
                        is RecipeResult.Data -> localSessions.add(sessionResult.data)
                        is RecipeResult.Empty -> {}
                        is RecipeResult.Error.NetworkError,
                        is RecipeResult.Error.OtherError,
                        is RecipeResult.Error.SqliteError -> {
                            logger.e { "invoke(): Encountered error during createRecipeSession $sessionResult" }
                        }
                    }

                    // This runs for every result, including Empty and errors.
                    logger.i { "session added to this companion: $sessionResult" }

                } else {
                    logger.w { "Unable to resolve recipe from appliance programId = $applianceProgramId, languageCode = $languageCode" }
                }
            }
        }
    }
}
