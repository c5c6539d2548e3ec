/*
 * Keeps recipe sessions in step with what each paired appliance reports it is cooking.
 * Initialization first loads the sessions for the current language and temperature unit into a
 * shared list guarded by a mutex, then raises a loaded flag. For every pairing it watches that
 * appliance's target state, but only once sessions have loaded. On each update it works on a copy
 * of the list: it adds sessions for new cooks, drops stale and expired ones, and fetches the
 * recipe page when the appliance's active step has moved to another step of the recipe.
 */
package com.zensaro.companion.recipe

import com.zensaro.ApplianceRepositories
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.models.saber.SaberCookStep
import com.zensaro.util.ApplicationInitializer
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.SdkInitializationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.lighthousegames.logging.logging

class TrackCookStatus(
    @CommonCoroutineScope private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val recipeRepository: RecipeRepository,
    private val createRecipeSessionFromCookStatusUseCase: CreateRecipeSessionFromCookStatusUseCase,
    private val removeRecipeSessionFromCookStatusUseCase: RemoveRecipeSessionFromCookStatusUseCase,
    private val removeExpiredRecipeSessionsUseCase: RemoveExpiredRecipeSessionsUseCase,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
) : ApplicationInitializer {
    /**
     * Replaced wholesale by the repository collector and read only while holding the mutex, so
     * status processing never sees a half-written list.
     */
    private var sessions: List<RecipeSession> = emptyList()
    private val mutex = Mutex()
    /**
     * Gates the appliance combine so that no status is processed against the initial empty list.
     */
    private val sessionsLoaded = MutableStateFlow(false)

    /**
     * Collects the pairings flow directly rather than launching it, so this call suspends for as
     * long as that flow stays active.
     */
    override suspend fun initialize() {
        log.d { "initialize()" }
        sdkInitializationRepository.initialize()
        val languageCode = localeHelper.languageCode
        // Only the current unit is taken through first(), so a later unit change does not reload
        // the sessions.
        val unit = JuneCloud.applianceManager.observeTemperatureUnit(temperatureUnitHelper.resolveDefaultUnit()).first()
        scope.launch(dispatcherProvider.ioDispatcher) {
            recipeRepository.getRecipesForUnit(languageCode, unit).onEach { sessions ->
                mutex.withLock {
                    this@TrackCookStatus.sessions = sessions
                    sessionsLoaded.value = true
                }
            }.collect()
        }
        // flatMapLatest cancels the watchers for the previous pairing list whenever a new list
        // arrives. Each pairing's flow is merged so that all appliances are handled concurrently.
        ApplianceRepositories.pairings.flatMapLatest { pairings ->
            pairings.mapNotNull { pairing ->
                ApplianceRepositories.observe(pairing.id).flatMapLatest { applianceRepository ->
                    log.d { "watching ${pairing.describe()} ${pairing.id} $applianceRepository" }
                    combine(
                        flow = sessionsLoaded.filter { it },
                        flow2 = applianceRepository?.targetState ?: emptyFlow(),
                    ) { _, status ->
                        mutex.withLock {
                            // The use cases receive a mutable copy, so they can add or remove
                            // entries without touching the shared list.
                            val sessionCopy = sessions.toMutableList()
                            log.d { "processing $status session count: ${sessionCopy.size}" }
                            createRecipeSessionFromCookStatusUseCase.invoke(status, sessionCopy)
                            removeRecipeSessionFromCookStatusUseCase.removeStale(status, sessionCopy)
                            removeExpiredRecipeSessionsUseCase.removeExpired(sessionCopy)
                            for (session in sessionCopy) {
                                log.d { session.describe() }
                                val saberStep = status?.findMatchingCookSession(session)?.activeStep as? SaberCookStep
                                // -1 means there is no active SaberCookStep, either because no
                                // cook session matches or because the step is of another type.
                                // Such sessions are skipped.
                                val stepId = saberStep?.id ?: -1
                                if (stepId != -1) {
                                    log.d { "appliance running step id $stepId for recipe ${session.recipe.title}: " }
                                    if (stepId != session.activeStepId) {
                                        // A step id from the appliance that the recipe does not
                                        // contain is only logged, so no page is requested for it.
                                        if (session.recipe.containsStep(stepId)) {
                                            log.v { "update active cook step to $stepId (previous step: ${session.activeStepId})" }
                                            recipeRepository.getRecipePage(session, stepId, -1, null)
                                        } else {
                                            log.v { "appliance step $stepId is not a step in recipe: ${session.recipe}" }
                                        }
                                    } else {
                                        log.d { "no change in step id $session" }
                                    }
                                }
                            }
                        }
                    }
                }
            }.merge()
        }.flowOn(dispatcherProvider.ioDispatcher).collect()
    }

    companion object {
        private val log = logging()
    }
}
