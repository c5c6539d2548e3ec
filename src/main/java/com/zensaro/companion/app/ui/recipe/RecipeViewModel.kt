/*
 * Backs the recipe screens. It turns the appliance id, session id and cook target set through its
 * setters into flows built from repositories and use cases, and it runs the actions that start,
 * step through, complete and end a recipe cook session. Most derived flows are keyed on
 * applianceIdState or sessionIdState through filterNotNull and flatMapLatest. Nothing downstream
 * emits until a value is set, and each new value drops the previous inner flow. The session moves
 * from sessionIdState through recipePlayerState into recipeSessionState, which the action methods
 * read as a snapshot; they return early while it is null. In the start path shown, startRecipe
 * creates the session in the repository, and setActiveStep calls startCookSession on reaching the
 * first cook step; that start is refused while the collected update-required flag is true.
 */
package com.zensaro.companion.app.ui.recipe

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.AppliancePairing
import com.zensaro.analytics.RecipeCookStarted
import com.zensaro.analytics.RecipeStarted
import com.zensaro.analytics.RecipeViewed
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.common.ui.errors.UserVisibleError
import com.zensaro.common.widgets.graph.TargetTemperatureData
import com.zensaro.companion.ApplianceApiResult
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.zensaro.companion.appliance.GetDisconnectedPairedApplianceListUseCase
import com.zensaro.companion.recipe.AlgorithmicPlanId
import com.zensaro.companion.recipe.CompleteCookSessionAction
import com.zensaro.companion.recipe.StartCookSessionUseCase
import com.zensaro.companion.recipe.StopCookSessionUseCase
import com.zensaro.companion.recipe.UserConfirmationUseCase
import com.zensaro.companion.repositories.CompanionSettingsRepository
import com.zensaro.cook.GetCookTargetsInfoUseCase
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.model.ApplianceModel
import com.zensaro.model.CookTarget
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.NoTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TemperatureUnitHelper
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimedTargetInfo
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipePageType
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.util.ApplianceInfoRepository
import com.zensaro.util.CommonCoroutineScope
import com.zensaro.util.DispatcherProvider
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

/**
 * Constructor-injected dependencies. The last two are plain parameters, used only while
 * initialising applianceDisplayName and appliancePairing, so they are not kept as properties.
 */
class RecipeViewModel(
    val clock: Clock,
    @CommonCoroutineScope private val commonScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val recipeRepository: RecipeRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val resources: Resources,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val getTargetInfoUseCase: GetCookTargetsInfoUseCase,
    private val getActiveSessionSnapshotsUseCase: GetActiveSessionSnapshotsUseCase,
    private val startCookSessionUseCase: StartCookSessionUseCase,
    private val stopCookSessionUseCase: StopCookSessionUseCase,
    private val userConfirmationUseCase: UserConfirmationUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val getDisconnectedPairedApplianceListUseCase: GetDisconnectedPairedApplianceListUseCase,
    private val probeCountUseCase: GetApplianceProbeCountUseCase,
    private val completeCookSessionAction: CompleteCookSessionAction,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val isApplianceUpdateRequiredUseCase: IsApplianceUpdateRequiredUseCase,
    getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    getAppliancePairingAction: GetAppliancePairingAction,
) : ViewModel() {
    // Job of the coroutine launched by startCollectingUpdateRequired. Null means no collector is
    // running, and only then is a new one launched; setApplianceId cancels and clears it before
    // relaunching.
    private var updateJob: Job? = null

    // Stored default temperature unit, with the resolved default passed to the repository; callers
    // below still fall back to defaultTemperatureUnit when its first value is null.
    val settingsFlow = companionSettingsRepository.observeDefaultTemperatureUnit(
        temperatureUnitHelper.resolveDefaultUnit(),
    )
    // The language code is read once here at construction, so this flow is tied to the value of
    // that moment.
    val localizedRecipes = recipeRepository.getAllRecipes(localeHelper.getLanguageCode())
    // Null until setApplianceId or startRecipe sets it. Most appliance flows below skip the null
    // through filterNotNull, but applianceInfo maps it to a null info instead.
    private val applianceIdState = MutableStateFlow<String?>(null)
    val defaultTemperatureUnit: TemperatureUnit = temperatureUnitHelper.resolveDefaultUnit()
    // Set by setSessionId; it drives recipePlayerState and everything derived from it.
    private val sessionIdState = MutableStateFlow<String?>(null)
    // Last target passed to setCookTarget. It is read by targetTemperatureData and by the
    // cook-started analytics event.
    private val cookTargetState = MutableStateFlow<CookTarget?>(null)
    // Mirrors the update-required result for the current appliance; startCookSession refuses to
    // start while it is true.
    private val updateInProgressState = MutableStateFlow(false)
    // Set by startCookSession when an update blocks the cook, and reset by clearError.
    private val errorState = MutableStateFlow<UserVisibleError>(UserVisibleError.NoError)

    // Follows the display name of the latest appliance id; flatMapLatest cancels the name flow of
    // the previous appliance when the id changes.
    val applianceDisplayName: StateFlow<String?> =
        applianceIdState.filterNotNull().flatMapLatest { applianceId ->
            getApplianceDisplayNameUseCase.observeDisplayName(applianceId)
        }
            .stateInScope(null)
    // Cold flow that looks up the pairing for each non-null appliance id; it runs only through
    // applianceModel, which collects it.
    private val appliancePairing = applianceIdState.filterNotNull().map { applianceId ->
        getAppliancePairingAction.getAppliancePairing(applianceId)
    }
    // Each new session id switches to that session's repository flow, and every session emission
    // is mapped to a player state. Holds Initial until a session id is set and its first session
    // arrives.
    val recipePlayerState: StateFlow<RecipePlayerSessionState> =
        sessionIdState.filterNotNull()
            .flatMapLatest { sessionId -> recipeRepository.observeSession(sessionId) }
            .map { session -> RecipePlayerSessionState.fromSession(session) }
            .stateInScope(RecipePlayerSessionState.Initial)
    // The session alone, null until recipePlayerState carries one; the action methods read .value
    // of this as a snapshot.
    private val recipeSessionState: StateFlow<RecipeSession?> =
        recipePlayerState.map { it.session }.stateInScope(null)

    // For each step with an out-of-band reference, loads the referenced recipe with steps and with
    // dimensions applied, in the current unit. toSet removes duplicate ids, so steps that point to
    // the same recipe share one request. Example: steps referring to A, B, A give flows for A and
    // B and a map of A to resultA and B to resultB.
    val outOfBandRecipeResults = combine(settingsFlow, recipeSessionState) { unit, session ->
        val recipe = session?.recipe
        (recipe?.steps ?: emptyList()).mapNotNull { step ->
            if (step.hasOutOfBandReference) step.refRecipeId else null
        }.toSet()
            .map { refRecipeId ->
                getRecipe(refRecipeId, true, unit, true)
                    .map { result -> refRecipeId to result }
                    .onEach { log.d { "outOfBandRecipeResults: $refRecipeId updated" } }
            }
    }.flatMapLatest { flows ->
        combine(flows) { results ->
            results.toMap()
        }
    }.stateInScope(emptyMap())

    // Returns errorState itself, so collectors see later errors. Reading it is also what starts
    // the update-required collector when none is running.
    val userVisibleError: StateFlow<UserVisibleError>
        get() {
            // start a coroutine (just the first time) to collect the appliances update-required setting.
            startCollectingUpdateRequired()
            return errorState
        }

    // distinctUntilChanged keeps a re-set of the same appliance id from restarting the target-info
    // use case.
    val cookTargetInfosFlow =
        applianceIdState.filterNotNull().distinctUntilChanged().flatMapLatest { applianceId ->
            getTargetInfoUseCase(applianceId)
        }
    // Keyed the same way as cookTargetInfosFlow, so the snapshot flow restarts only for a
    // different appliance.
    val activeSessionSnapshots =
        applianceIdState.filterNotNull().distinctUntilChanged().flatMapLatest { applianceId ->
            getSnapshotsForAppliance(applianceId)
        }

    // Emits only once all four inputs have a value. It yields one graph line when the active step
    // has a positive target temperature and the chosen cook target maps to a probe info; otherwise
    // it yields an empty list. Example: a step target of 0, or a timer target, gives an empty
    // list.
    val targetTemperatureData: Flow<List<TargetTemperatureData>> = combine(
        settingsFlow,
        cookTargetState.filterNotNull().distinctUntilChanged(),
        recipeSessionState.filterNotNull(),
        cookTargetInfosFlow.filterNotNull().distinctUntilChanged(),
    ) { settings, cookTarget, session, cookTargetInfos ->
        val recipe = session.recipe
        // getStep can return null for the active id, in which case the temperature below falls to
        // 0.
        val step = recipe.getStep(session.activeStepId)
        val targetInfo = cookTargetInfos.firstOrNull { it.target == cookTarget }
        // 0 stands for no temperature target and fails the > 0 check.
        val targetTemp = step?.temperatureTarget ?: 0
        if (targetInfo is ProbeTargetInfo && targetTemp > 0) {
            listOf(
                TargetTemperatureData(
                    resources,
                    Temperature(targetTemp),
                    settings,
                ),
            )
        } else {
            listOf()
        }
    }
    // Paired appliance set, empty until the use case emits. onGetStarted and hasNoPairedAppliances
    // read it synchronously, and getRecipe and getCategoryRecipeData are keyed on it.
    private val pairingsState =
        getPairedApplianceListUseCase.getPairedApplianceList().stateInScope(emptySet())
    // Unlike the other appliance flows it does not filter null, so it emits null before an
    // appliance id is set.
    val applianceInfo = applianceIdState.flatMapLatest { applianceId ->
        if (applianceId == null) {
            flowOf(null)
        } else {
            applianceInfoRepository.observeApplianceInfo(applianceId)
        }
    }
    // Cold use-case flow, collected here by allPairedAppliances and by isConnectedToAppliance;
    // sendCookStartedEvent calls the use case again for a separate flow.
    val connectedAppliances = getConnectedPairedApplianceListUseCase()
    private val disconnectedAppliances = getDisconnectedPairedApplianceListUseCase()
        .stateInScope(emptyList())
    // Starts empty and emits once both inputs have emitted. The disconnected side is an eager
    // StateFlow whose empty initial value lets the first connected list through.
    val allPairedAppliances = combine(connectedAppliances, disconnectedAppliances) { connected, disconnected ->
        connected + disconnected
    }.stateInScope(emptyList())
    // Starts true and stays true until an appliance id is set and a connected list arrives. After
    // that it is true only when some connected appliance has a pairing id equal to the current id.
    val isConnectedToAppliance: StateFlow<Boolean> =
        combine(applianceIdState.filterNotNull().distinctUntilChanged(), connectedAppliances) { applianceId, connected ->
            connected.any { it.pairing.id == applianceId }
        }.stateInScope(true)
    // Probe count of the current appliance, holding 4 before the first count arrives.
    val recipeCountFlow = applianceIdState.filterNotNull().distinctUntilChanged().flatMapLatest {
        probeCountUseCase.observeProbeCount(it)
    }.stateInScope(4)

    // Built once and collected eagerly in viewModelScope. It holds Unknown until the pairing for
    // the set appliance is loaded.
    val applianceModel =
        appliancePairing.map { pairing -> pairing?.applianceModel }
            .stateInScope(com.zensaro.appliance.ApplianceModel.Unknown)

    /** Returns the active session snapshots of [applianceId], starting with an empty set. */
    private fun getSnapshotsForAppliance(applianceId: String): Flow<SessionSnapshots> =
        getActiveSessionSnapshotsUseCase.observeActiveSessionSnapshots(applianceId)
            .onStart { emit(SessionSnapshots.createEmpty()) }
            .distinctUntilChanged()

    /** Returns the first timer target not used by a running program, or [NoTarget]. */
    private suspend fun getNextAvailableTimerTarget(): CookTarget {
        // first() suspends until an appliance id is set and its target infos emit. Only timers
        // running a program count as taken, and a null list leaves every timer free.
        val activeTimers = cookTargetInfosFlow.first()?.filter {
            it is TimedTargetInfo && it.program != null
        }
        // Walks TimedTarget in declaration order and takes the first one not taken. Example: if
        // the first timer runs a program and the second does not, the second is returned; if all
        // are taken the result is NoTarget.
        val nextTarget = TimedTarget.values().firstOrNull { timedTarget ->
            val isTargetTaken = activeTimers != null && activeTimers.isNotEmpty() &&
                activeTimers.any { it.target == timedTarget }
            !isTargetTaken
        }
        return nextTarget ?: NoTarget
    }

    // True with more than one pairing or when the recipe has any dimensions; either way
    // onGetStarted hands the choice back to the caller instead of starting the recipe.
    private fun hasMultiplePairedAppliances(recipe: Recipe, pairedAppliances: Set<AppliancePairing>): Boolean {
        return pairedAppliances.size > 1 || !recipe.dimensions.isEmpty()
    }

    private fun sendRecipeStartedEvent(selectedRecipe: Recipe) {
        sendAnalyticsUseCase.send(
            RecipeStarted(
                selectedRecipe.name ?: "n/a",
                selectedRecipe.universalId,
            ),
        )
    }

    // Launches the collector on the IO dispatcher at most once while updateJob is set. It follows
    // the latest appliance id through flatMapLatest and keeps updateInProgressState in step with
    // it.
    private fun startCollectingUpdateRequired() {
        if (updateJob == null) {
            updateJob = viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
                applianceIdState.filterNotNull().flatMapLatest { applianceId ->
                    isApplianceUpdateRequiredUseCase.isUpdateRequired(applianceId)
                }.collect { isUpdateRequired ->
                    // track whether the appliance needs an update before a cook can start.
                    updateInProgressState.value = isUpdateRequired
                }
            }
        }
    }

    // Returns whether the cook actually started. While an update is required it sets the
    // user-visible error and returns false, without touching the session.
    private suspend fun startCookSession(session: RecipeSession): Boolean {
        if (updateInProgressState.value) {
            errorState.value = UserVisibleError.ShowRequiredUpdateInProgress
            return false
        }
        log.d { "startCookSession($session)" }
        // Example: a NoTarget session with no probe selection and a free first timer is moved onto
        // that timer before starting. A session already on a probe or timer target goes straight
        // to the use case.
        val started = if (session.cookTarget == NoTarget) {
            if (session.recipe.hasProbeSelection()) {
                log.w { "No probe selected when starting cook session" }
                return false
            }
            // only use timer targets b/c we've established we aren't using probes.
            val cookTarget = getNextAvailableTimerTarget()
            log.d { "startCookSession: using $cookTarget" }
            recipeRepository.setCookTarget(session.sessionId, cookTarget)
            setCookTarget(cookTarget)
            // Reloading the session needs a unit. The stored default is used, or the resolved
            // default when the stored value is null.
            val settings = settingsFlow.first() ?: defaultTemperatureUnit
            // The session is reloaded after the target is written, so the session passed on
            // carries the timer target. A null reload abandons the start with false.
            val updatedSession = recipeRepository.getSession(
                session.sessionId,
                localeHelper.getLanguageCode(),
                settings,
            ).first() ?: return false
            startCookSessionUseCase.invoke(updatedSession)
        } else {
            startCookSessionUseCase.invoke(session)
        }
        if (started) {
            // The event reads the target from cookTargetState, which the timer branch above has
            // already set.
            sendCookStartedEvent(session)
        }
        return started
    }

    // Stops the cook on the appliance, then ends the session in the repository whatever the stop
    // result. It runs in commonScope rather than viewModelScope, so it is not cancelled with
    // viewModelScope.
    fun endRecipe() {
        // The session is captured before launching, so a later session change does not alter which
        // session is ended.
        val recipeSession = recipeSessionState.value
        if (recipeSession == null) {
            log.w { "endRecipe failed, no recipe session." }
            return
        }

        commonScope.launch {
            log.d { "endRecipe ${recipeSession.describe()}" }
            val result = stopCookSessionUseCase.invoke(recipeSession)
            // Loading is handled the same way as Failure: it is logged and the session is still
            // ended.
            when (result) {
                is ApplianceApiResult.Success -> {
                    recipeRepository.endSession(recipeSession.sessionId)
                }

                is ApplianceApiResult.Failure, ApplianceApiResult.Loading -> {
                    log.d { "ending recipe failed" }
                    recipeRepository.endSession(recipeSession.sessionId)
                }
            }
        }
    }

    // flatMapLatest drops the recipe flow of the previous pairing set, so a later pairing change
    // is applied even while that flow is still running.
    fun getCategoryRecipeData(categoryId: String) =
        pairingsState.flatMapLatest { pairings ->
            val languageCode = localeHelper.getLanguageCode()
            // One platform is collected per pairing. first() takes only the current appliance
            // info, so the platforms are fixed for this pass until the pairing set emits again.
            val platforms: MutableList<String> = arrayListOf()
            for (appliance in pairings) {
                val applianceId = appliance.id
                // Without platform info for the appliance, fall back to the platform of its paired model.
                val applianceInfoPlatform = applianceInfoRepository.observeApplianceInfo(applianceId)
                    .map { info -> info?.platform }
                    .first()
                // Example: an appliance with no stored info whose paired model has platform P
                // contributes P.
                val platformInfo = applianceInfoPlatform ?: appliance.model.platform
                platforms.add(platformInfo)
            }
            // The list is empty only when there are no pairings; toSet then collapses duplicate
            // platforms.
            val platformSet = platforms.ifEmpty {
                // Assume all appliances in the group are saber until we get other info.
                listOf(ApplianceModel.SABER.platform)
            }.toSet()

            log.d { "getCategoryRecipeData() - categoryId -> $categoryId languageCode -> $languageCode platforms -> $platformSet" }
            // flatMapLatest replaces this result flow whenever a new pairing set arrives.
            recipeRepository.getRecipesByCategory(categoryId, languageCode, platformSet.toList())
        }

    // Gathers platforms the same way as getCategoryRecipeData, but with no pairings it passes an
    // empty platform list instead of a default. The unit is the argument, else the stored default,
    // else the resolved default.
    fun getRecipe(
        recipeId: String,
        includeSteps: Boolean,
        unit: TemperatureUnit?,
        applyDimensions: Boolean = false,
    ) = pairingsState.flatMapLatest { pairings ->
        val language = localeHelper.getLanguageCode()
        val platforms: MutableList<String> = arrayListOf()
        for (appliance in pairings) {
            val applianceId = appliance.id
            // Without platform info for the appliance, fall back to the platform of its paired model.
            val applianceInfoPlatform = applianceInfoRepository.observeApplianceInfo(applianceId)
                .map { info -> info?.platform }
                .first()
            val platformInfo = applianceInfoPlatform ?: appliance.model.platform
            platforms.add(platformInfo)
        }
        val platformSet = platforms.toSet()
        // settingsFlow is read only when unit is null, once for each pairing-set emission.
        val useUnit = unit ?: settingsFlow.first() ?: defaultTemperatureUnit
        log.d { "getRecipe($recipeId) language: $language platforms: $platformSet  applyDimen: $applyDimensions" }

        recipeRepository.getRecipe(
            recipeId,
            includeSteps,
            language,
            useUnit,
            platformSet.toList(),
            applyDimensions,
        )
    }

    // Hands the current session and the repository to the completion action; with no session it
    // only logs.
    suspend fun handleCookSessionComplete() {
        val recipeSession = recipeSessionState.value
        if (recipeSession == null) {
            log.w { "handleCookSessionComplete failed, no recipe session." }
            return
        }
        completeCookSessionAction.completeSession(recipeSession, recipeRepository)
    }

    fun observeBookmark(recipeUniversalId: String) =
        recipeRepository.getSavedRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)

    // Reads the current snapshot, so it is also true before the pairing use case first emits.
    fun hasNoPairedAppliances(): Boolean {
        return pairingsState.value.isEmpty()
    }

    /**
     * Called when the user chooses to get started with [recipe].
     * - A classic guidance recipe is started right away on the first paired appliance.
     * - Without any paired appliance nothing happens and `false` is returned.
     * - When the recipe has dimensions or several appliances are paired, [onGetStarted] is called
     * with `true` so the caller can ask for the choices.
     * - Otherwise the recipe is started on the only paired appliance.
     *
     * @param recipe the recipe selected
     * @param onGetStarted called to continue the UI flow
     */
    fun onGetStarted(
        recipe: Recipe,
        onGetStarted: (String, Boolean) -> Unit,
    ): Boolean {
        // Snapshot at call time; it can be empty before the pairing flow has emitted.
        val pairedAppliances: Set<AppliancePairing> = pairingsState.value

        // Checked before the empty-pairing test, so this branch also runs with no pairing and
        // still returns true.
        if (recipe.isClassicGuidance()) {
            startRecipe(
                recipe,
                pairedAppliances.firstOrNull()?.id ?: "",
                emptyMap(),
            ) { result ->
                onGetStarted(result.recipeId, false)
            }
            sendRecipeStartedEvent(recipe)
            return true
        }

        if (pairedAppliances.isEmpty()) {
            return false
        }
        // Sent before the branch, so the event fires both when the caller is asked for choices and
        // when the recipe starts here.
        sendRecipeStartedEvent(recipe)

        // Example: one pairing and no dimensions gives false, so the recipe starts on that
        // pairing. Two pairings, or any dimension, gives true and only the callback runs.
        val useUnit = hasMultiplePairedAppliances(recipe, pairedAppliances)
        if (useUnit) {
            onGetStarted(recipe.id, useUnit)
        } else {
            startRecipe(
                recipe,
                pairedAppliances.first().id,
                emptyMap(),
            ) { result ->
                onGetStarted(result.recipeId, useUnit)
            }
        }
        return true
    }

    /**
     * Handle the initial response to a user confirmation to take the next recipe step.
     * @return `false` when there is no recipe session, else the result of the confirmation
     */
    suspend fun onUserConfirmation(): Boolean {
        // A call made before recipePlayerState holds a session returns false without asking the
        // use case.
        val session = recipeSessionState.value
        if (session == null) {
            log.w { "onUserConfirmation failed, no recipe session" }
            return false
        }
        return userConfirmationUseCase.requestUserConfirmation(session)
    }

    // Launched in viewModelScope, so the coroutine is cancelled if the view model is cleared
    // first.
    fun removeBookmark(recipeUniversalId: String) {
        viewModelScope.launch {
            recipeRepository.removeSavedRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        }
    }

    fun saveRecipe(recipeUniversalId: String, type: SavedRecipe.Type) {
        viewModelScope.launch {
            recipeRepository.getSavedRecipeDetail(recipeUniversalId, type)
        }
    }

    // A missing name or calling context is sent as "n/a".
    fun logRecipeViewed(recipe: Recipe, callingContext: String?) {
        sendAnalyticsUseCase.send(
            RecipeViewed(
                recipe.name ?: "n/a",
                recipe.universalId,
                callingContext ?: "n/a",
            ),
        )
    }

    /**
     * Move to step [stepId] on page [pageNum] of the active recipe.
     * @return false when there is no recipe session or the cook session did not start.
     */
    suspend fun setActiveStep(stepId: Int, pageNum: Int, pageType: RecipePageType?): Boolean {
        val sessionFlow = recipeSessionState.value
        val session = sessionFlow
        if (session == null) {
            log.w { "setActiveStep failed, no recipe session" }
            return false
        }
        val recipe = session.recipe
        log.d { "setActiveStep(${recipe.id}, step:$stepId, page:$pageNum($pageType) $session" }
        log.d { "  active: ${recipe.getStep(session.activeStepId)?.toLogString()}" }
        log.d { "  next: ${recipe.getStep(stepId)?.toLogString()}" }
        log.d { "  onCookStepNow=${recipe.isCookStep(session.activeStepId)} isFirstCookStep=${recipe.isFirstCookStep(stepId)}" }
        // Three outcomes follow. On a cook step, only the page of the current step is loaded,
        // whatever stepId is. Moving onto the first cook step starts the cook instead. Any other
        // move loads the page of stepId. Example: active step 3 is a cook step and stepId is 4, so
        // page pageNum of step 3 is requested and true is returned.
        if (recipe.isCookStep(session.activeStepId)) {
            // while on a cook step only the page changes
            recipeRepository.getRecipePage(session, session.activeStepId, pageNum, pageType)
            return true
        }
        // The result of startCookSession is returned as is, and no page is loaded in this branch.
        if (recipe.isFirstCookStep(stepId)) {
            // reaching the first cook step starts the cook session
            return startCookSession(session)
        }
        recipeRepository.getRecipePage(session, stepId, pageNum, pageType)
        return true
    }

    /**
     * Set the probe temperature for the cook target of the active step.
     */
    suspend fun setActiveStepTemperature(cookTargets: List<CookTargetInfo>) {
        val sessionFlow = recipeSessionState.value
        val session = sessionFlow
        if (session == null) {
            log.w { "setActiveStepTemperature failed, no recipe session" }
            return
        }
        val recipe = session.recipe
        // Matches the info whose target equals the session's cook target. If none matches, or the
        // match is not a probe info, null is passed to the repository.
        val targetInfo = cookTargets.firstOrNull { it.target == session.cookTarget }
        log.d { "setActiveStepTemperature(${recipe.id}, target: $targetInfo" }
        recipeRepository.setProbeTarget(session.sessionId, targetInfo as? ProbeTargetInfo)
    }

    // Cancels and relaunches the update-required collector, so calling this also starts it even
    // when userVisibleError has not been read yet.
    fun setApplianceId(applianceId: String) {
        updateJob?.cancel()
        updateJob = null
        startCollectingUpdateRequired()
        // Setting the same id again does not re-emit from the StateFlow, so the appliance-keyed
        // flows keep their current inner flows.
        applianceIdState.value = applianceId
    }

    // Only updates local state; updateCookTarget also writes the target to the repository.
    fun setCookTarget(cookTarget: CookTarget) {
        cookTargetState.value = cookTarget
    }

    // Switches recipePlayerState to the flow of this session.
    fun setSessionId(sessionId: String) {
        sessionIdState.value = sessionId
    }

    /**
     * Start the [recipe] on [applianceId] with the [dimensions] selections.
     * Once the cook session is created, [onStarted] runs on the main dispatcher
     * with the result.
     */
    fun startRecipe(
        recipe: Recipe,
        applianceId: String,
        dimensions: Map<String, Any>,
        onStarted: (RecipeResult) -> Unit,
    ) {
        log.i { "startRecipe(${recipe.id}, $dimensions) on appliance $applianceId" }
        sendDimensionsSelectedEvent(recipe, applianceId, dimensions)
        // Derived from the recipe's dimension definitions and the chosen values, and stored with
        // the session below.
        val planId = AlgorithmicPlanId.encode(recipe.dimensions, dimensions)
        // Set synchronously before the coroutine, so the appliance-keyed flows switch to this
        // appliance at once.
        applianceIdState.value = applianceId

        viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
            // put the recipe in the recently-used state.
            recipeRepository.getSavedRecipeDetail(
                recipe.universalId,
                SavedRecipe.Type.RecentlyUsed,
            )

            val languageCode = localeHelper.getLanguageCode()
            val unit = settingsFlow.first() ?: defaultTemperatureUnit
            // Awaited before the steps are read below, with the repository's fetchRecipe passed
            // in.
            recipe.resolveDimensions(dimensions, languageCode, unit, recipeRepository::fetchRecipe)
            val startedAtMillis = clock.instant().toEpochMilli()
            // The step list must not be empty, because index 0 is read without a check.
            val begin = recipe.steps[0].stepId
            // With ingredient groups the session opens on page 0 of type Ingredients; without them
            // the page index is -1 and the type is null.
            val pageIndex = if (recipe.hasIngredientGroups()) {
                0
            } else {
                -1
            }
            val page = if (recipe.hasIngredientGroups()) {
                RecipePageType.Ingredients
            } else {
                null
            }
            // startRecipe creates every session with NoTarget; startCookSession picks a free timer
            // later if the target is still NoTarget then.
            val cookTarget = NoTarget
            val sessionResult = recipeRepository.startCookSession(
                recipe,
                applianceId,
                startedAtMillis,
                begin,
                pageIndex,
                page,
                dimensions,
                cookTarget,
                planId,
            )
            withContext(dispatcherProvider.mainDispatcher()) {
                onStarted(sessionResult)
            }
        }
    }

    /** Set [restStepInt] as the active rest step, starting now. */
    suspend fun updateActiveRestStep(restStepInt: Int) {
        val sessionFlow = recipeSessionState.value
        val session = sessionFlow
        if (session == null) {
            log.w { "updateActiveRestStep failed, no recipe session" }
            return
        }
        // The rest timer starts at the clock's current instant in epoch milliseconds.
        recipeRepository.startRestTimer(
            session.sessionId,
            restStepInt,
            clock.instant().toEpochMilli(),
        )
    }

    /**
     * Set the cook target of the recipe session to [cookTarget].
     */
    fun updateCookTarget(cookTarget: CookTarget) {
        val sessionFlow = recipeSessionState.value
        val session = sessionFlow
        if (session == null) {
            log.w { "updateCookTarget failed, no recipe session" }
            return
        }
        // The repository write runs before the local state is updated, both inside the coroutine,
        // so cookTargetState changes only after the write returns.
        viewModelScope.launch {
            log.d { "updateCookTarget(${session.recipe.id}, $cookTarget) $session" }
            recipeRepository.setCookTarget(session.sessionId, cookTarget)
            setCookTarget(cookTarget)
        }
    }

    private fun sendCookStartedEvent(session: RecipeSession) {
        viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
            // Suspends until a non-empty connected list arrives. When the session's appliance is
            // not in that list, the model is sent as "n/a".
            val pairingList = getConnectedPairedApplianceListUseCase().first { it.isNotEmpty() }
            val appliance = pairingList.find { it.pairing.id == session.applianceId }

            // The probe number is null for any target that is not a probe. Example: slotIndex 0 is
            // sent as 1.
            sendAnalyticsUseCase.send(
                RecipeCookStarted(
                    session.recipe.name ?: "n/a",
                    session.recipe.universalId,
                    session.applianceId,
                    appliance?.info?.deviceModel ?: "n/a",
                    // probes are reported 1-based
                    (cookTargetState.value as? ProbeTarget)?.slotIndex?.plus(1),
                ),
            )
        }
    }

    private fun sendDimensionsSelectedEvent(
        recipe: Recipe,
        applianceId: String,
        dimensions: Map<String, Any>,
    ) {
        viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
            recipeRepository.getRecipeDimensions(recipe.universalId, dimensions)
        }
    }

    // All StateFlows above use the defaults, so each upstream is collected eagerly in
    // viewModelScope from construction until the view model is cleared.
    private fun <T> Flow<T>.stateInScope(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)

    fun clearError() {
        errorState.value = UserVisibleError.NoError
    }

    companion object {
        private val log: KmLog = logging()
    }
}
