/*
 * Keeps recipe sessions in step with what paired appliances report they are cooking. Once the SDK
 * is ready, it caches the recipe sessions observed for the current locale and temperature unit,
 * guarded by a mutex and a loaded flag. For each pairing, it combines that appliance's cook status
 * with the loaded flag, so no status is processed before the first session list arrives. Each
 * status runs the create, remove and expire use cases on a copy of the cached list. It then loads
 * the recipe page for any session whose appliance-reported active step differs from the session's
 * own.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController.ApplianceCookStatus
import com.syrerex.ApplianceRepositories
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.SessionState
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.SdkInitializationRepository
import com.syrerex.util.TemperatureUnitRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * All work happens in initialize, which suspends while it collects the pairings flow and returns
 * only if that flow completes.
 */
class TrackCookStatus(
    @CommonCoroutineScope
    private val commonScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val sdkInitializationRepository: SdkInitializationRepository,
    private val recipeRepository: RecipeRepository,
    private val createSessionUseCase: CreateRecipeSessionFromCookStatusUseCase,
    private val removeSessionUseCase: RemoveRecipeSessionFromCookStatusUseCase,
    private val removeExpiredSessionsUseCase: RemoveExpiredRecipeSessionsUseCase,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val temperatureUnitRepository: TemperatureUnitRepository,
) : ApplicationInitializer {

    /**
     * Latest list emitted by observeRecipeSettings; it is replaced only under sessionsMutex.
     */
    private var sessions = listOf<RecipeSession>()
    /**
     * Keeps a cache replacement from interleaving with the processing of a cook status, so each
     * status is handled against one whole list.
     */
    private val sessionsMutex = Mutex()
    /**
     * Set to true on the first session emission and never reset, so the combine below waits for
     * the first load only.
     */
    private val sessionsLoaded = MutableStateFlow(false)

    override suspend fun initialize() {
        log.d {
            "initialize()"
        }

        // only emit appliance status and load sessions if the SDK has been fully initialized
        sdkInitializationRepository.awaitInitialized()

        // Locale and unit are read once here, so a later change to either does not restart the
        // session observation launched below.
        val localeTag = localeHelper.languageTag
        val unitDefault = temperatureUnitHelper.defaultUnit()
        // first() suspends until the repository emits a value, which may be null.
        val unit = temperatureUnitRepository.observeUnit().first()
        // A stored unit wins; when it is null the helper's default is used instead.
        val unitToUse = unit ?: unitDefault

        // watch these sessions and update our cache
        commonScope.launch(dispatcherProvider.io()) {
            // Launched in commonScope so it runs alongside the collection below; initialize does
            // not wait for it to emit.
            recipeRepository.observeRecipeSettings(localeTag, unitToUse)
                .onEach {
                    log.d {
                        "updating sessions cache: $it"
                    }
                    // The list swap and the flag flip happen under the same lock that status
                    // processing takes.
                    sessionsMutex.withLock {
                        sessions = it
                        sessionsLoaded.value = true
                        log.d {
                            "updating sessions cache done"
                        }
                    }
                }
                .collect()
        }

        // watch appliance cook status and determine if the current active step should update
        ApplianceRepositories.pairings
            .flatMapLatest { pairings ->
                pairings.map { pairing ->
                    ApplianceRepositories.observe(pairing.id)
                        .flatMapLatest { repository ->
                            log.d {
                                "watching ${pairing.model} ${pairing.id} $repository"
                            }
                            // A null repository gives emptyFlow, so combine never emits for that
                            // pairing. flatMapLatest rebuilds this watcher when the repository
                            // changes and drops all watchers when the pairings list changes.
                            val cookStatusFlow: Flow<ApplianceCookStatus?> =
                                repository?.settingsState ?: emptyFlow()
                            // wait for sessions to load
                            combine(sessionsLoaded.filter { it }, cookStatusFlow) { _, cookStatus ->
                                sessionsMutex.withLock {
                                    // The use cases change this mutable copy. The cached field is
                                    // not reassigned from it here.
                                    val localSessions = sessions.toMutableList()

                                    log.d {
                                        "processing ${cookStatus?.cookSessionStatuses} session count: ${localSessions.size}"
                                    }

                                    // create, remove, and cleanup sessions
                                    createSessionUseCase(
                                        cookStatus,
                                        localSessions
                                    )
                                    // Creation runs first, then removal for this status, then
                                    // expiry, so the loop below sees the list after all three.
                                    removeSessionUseCase.removeSessionsForCookStatus(
                                        cookStatus,
                                        localSessions
                                    )
                                    removeExpiredSessionsUseCase.removeExpiredSessions(localSessions)

                                    localSessions.forEach { session ->
                                        log.d {
                                            session.toStringShort()
                                        }

                                        val localSession = session
                                        // A null cook status gives no match, so that session is
                                        // skipped.
                                        val sessionCookStatus = cookStatus?.findMatchingSession(localSession)
                                        // A matched session in COMPLETE state is treated as having
                                        // no active step.
                                        val activeStep = sessionCookStatus?.takeIf { it.state != SessionState.COMPLETE }?.activeStep

                                        // -1 marks "no step". For example, a null status or a
                                        // COMPLETE session gives -1, and nothing is loaded.
                                        val applianceStepId = activeStep?.id ?: -1

                                        if (applianceStepId != -1) {
                                            log.d {
                                                "appliance running step id $applianceStepId for recipe ${session.recipe.name}: "
                                            }

                                            // For example, appliance step 5 against session step 3
                                            // calls loadRecipePage(session, 5, -1, null), but only
                                            // if the recipe contains step 5.
                                            if (applianceStepId != session.activeStepId) {
                                                if (session.recipe.hasStep(applianceStepId)) {
                                                    log.i {
                                                        "update active cook step to $applianceStepId (previous step: ${session.activeStepId})"
                                                    }
                                                    // update active step
                                                    recipeRepository.loadRecipePage(
                                                        session,
                                                        applianceStepId,
                                                        -1,
                                                        null
                                                    )
                                                } else {
                                                    // A step id unknown to the recipe is only logged;
                                                    // the session keeps its current step.
                                                    log.i {
                                                        "appliance step $applianceStepId is not a step in recipe: ${session.recipe}"
                                                    }
                                                }
                                            } else {
                                                log.d {
                                                    "no change in step id $session"
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }.merge()
            }
            .flowOn(dispatcherProvider.io())
            .collect()
    }

    companion object {
        /**
         * One logger shared by all instances of this class.
         */
        private val log = logging()
    }
}
