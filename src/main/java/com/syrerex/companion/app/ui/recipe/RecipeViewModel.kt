/*
 * Drives a recipe screen and recipe player by turning a few mutable inputs into StateFlows the UI
 * reads. The inputs are the selected appliance id, the session id, the cook target, the recipe
 * dimensions and recipe fetch requests; the outputs include recipe results, session state, probe
 * slots, target temperatures and appliance connection state. A caller picks an appliance with
 * setApplianceId or one of the selection helpers, requests a recipe with fetchRecipeResults, and
 * starts it with tryStartRecipe. Starting runs StartRecipeCoroutine and then stores the new
 * session id, so sessionState begins observing that session. Step changes, rest steps, cook
 * targets, confirmation and ending all act on a snapshot of recipeSession.value, and each one only
 * logs a warning and returns when no session has loaded yet. Analytics events are sent alongside
 * these actions, some inline and some in launched coroutines that first look up the appliance
 * model.
 */
package com.syrerex.companion.app.ui.recipe

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.DonenessGuideCookStarted
import com.syrerex.analytics.DonenessGuideStarted
import com.syrerex.analytics.DonenessGuideViewed
import com.syrerex.analytics.RecipeCookStarted
import com.syrerex.analytics.DimensionData
import com.syrerex.analytics.RecipeDimensionSelected
import com.syrerex.analytics.RecipeStarted
import com.syrerex.analytics.RecipeViewed
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase
import com.syrerex.companion.appliance.cook.hasApplianceCapabilities
import com.syrerex.companion.appliance.isConnected
import com.syrerex.companion.recipe.GetDefaultSelectedPairedApplianceUseCase
import com.syrerex.companion.recipe.GetPairedAppliancesForRecipeDimensionSelection
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.cook.GetCookTargetsInfoUseCase
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase
import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.NoTarget
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.pairing.GetAppliancePairingAction
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.primitives.ApplianceApiResult
import com.syrerex.primitives.StopCookSessionUseCase
import com.syrerex.recipe.AlgorithmicPlanId
import com.syrerex.recipe.CompleteCookSessionAction
import com.syrerex.recipe.GetRecipesInCategoryUseCase
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.StartCookSessionUseCase
import com.syrerex.recipe.UserConfirmationUseCase
import com.syrerex.recipe.isDonenessGuide
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.Clock

/**
 * The constructor is internal. getApplianceDisplayNameUseCase and getAppliancePairingAction are
 * plain parameters rather than properties, because they are only used inside the property
 * initializers below.
 */
class RecipeViewModel internal constructor(
    val clock: Clock,
    @param:CommonCoroutineScope private val commonScope: CoroutineScope,
    internal val dispatcherProvider: DispatcherProvider,
    internal val localeHelper: LocaleHelper,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    internal val recipeRepository: RecipeRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val resources: Resources,
    private val companionSettingsRepository: CompanionSettingsRepository,
    private val getTargetInfoUseCase: GetCookTargetsInfoUseCase,
    private val getActiveSessionSnapshotsUseCase: GetActiveSessionSnapshotsUseCase,
    private val startCookSessionUseCase: StartCookSessionUseCase,
    private val stopCookSessionUseCase: StopCookSessionUseCase,
    private val userConfirmationUseCase: UserConfirmationUseCase,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val getConnectedPairedApplianceListUseCase: GetConnectedPairedApplianceListUseCase,
    private val getDisplayablePairedAppliancesUseCase: GetPairedAppliancesForRecipeDimensionSelection,
    private val getDefaultSelectedPairedApplianceUseCase: GetDefaultSelectedPairedApplianceUseCase,
    internal val getRecipesInCategoryUseCase: GetRecipesInCategoryUseCase,
    private val completeCookSessionAction: CompleteCookSessionAction,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    internal val isApplianceUpdateRequiredUseCase: IsApplianceUpdateRequiredUseCase,
    getApplianceDisplayNameUseCase: GetApplianceDisplayNameUseCase,
    getAppliancePairingAction: GetAppliancePairingAction,
    internal val getDisplayableProbeSlotsUseCase: GetDisplayableProbeSlotsUseCase,
) : ViewModel() {
    // Holds the collector started by startCollectingUpdateRequired. setApplianceId cancels and
    // clears it before starting a new one, so at most one collector writes
    // _isApplianceUpdateRequired.
    private var applianceJob: Job? = null

    // Temperature unit stream, seeded with the helper's default unit. It feeds recipeResults,
    // sessionState, outOfBandRecipeResults and targetTemperatureData, and getRecipe falls back to
    // it when no unit is passed.
    val settings =
        companionSettingsRepository.observeTemperatureUnit(temperatureUnitHelper.defaultUnit())

    // The language tag is read once, at construction, so this stream keeps the language that was
    // current at that moment.
    val localizedUniversalMap = recipeRepository.observeRecipeOfTheDay(localeHelper.languageTag)

    private val _applianceId = MutableStateFlow<String?>(null)
    // An eager StateFlow copy of _applianceId, shared in viewModelScope.
    val applianceId: StateFlow<String?> = _applianceId.toStateFlow(null)

    // A fixed default unit, used by getRecipe only when it is given no unit and settings yields
    // none.
    val temperatureUnit = temperatureUnitHelper.defaultUnit()

    private val _sessionId = MutableStateFlow<String?>(null)

    private val _cookTarget = MutableStateFlow<CookTarget?>(null)

    // Written only by the collector in startCollectingUpdateRequired, and it stays false until
    // that collector has been started and has emitted.
    internal val _isApplianceUpdateRequired = MutableStateFlow(false)
    val isApplianceUpdateRequired: StateFlow<Boolean> = _isApplianceUpdateRequired.asStateFlow()

    // flatMapLatest drops the previous appliance's name stream whenever the id changes, and the
    // value stays null until the first name arrives.
    val applianceDisplayName =
        _applianceId
            .filterNotNull()
            .flatMapLatest { getApplianceDisplayNameUseCase(it) }
            .toStateFlow(null)

    // A cold flow holding one pairing lookup per non-null appliance id;
    // RecipeViewModelApplianceModelFlow consumes it to build applianceModel.
    private val appliancePairing =
        _applianceId
            .filterNotNull()
            .map { getAppliancePairingAction.getAppliancePairing(it) }

    // Keyed by cook target: sendCookStartedEvent looks up the slot for the current _cookTarget
    // here. The value is an empty map until a non-null appliance id yields slots.
    val probeSlots =
        _applianceId
            .filterNotNull()
            .flatMapLatest { getDisplayableProbeSlotsUseCase(it) }
            .toStateFlow(emptyMap())

    // replay = 1 keeps the latest request so that combine in recipeResults can replay it when the
    // unit changes. A null request is a reset marker that yields an empty result.
    private val _recipeFetchRequest = MutableSharedFlow<FetchRecipeResultParams?>(replay = 1)
    // Only whether this is non-null matters, and it is read when a fetch starts rather than
    // observed. Setting it therefore never starts a refetch by itself.
    internal val _recipeDimensions = MutableStateFlow<Map<String, String>?>(null)

    // flatMapLatest cancels the running getRecipe whenever the request or the unit changes. For
    // example, switching from Fahrenheit to Celsius reissues the replayed request with the new
    // unit.
    val recipeResults =
        combine(_recipeFetchRequest, settings) { params, unit -> params to unit }
            .flatMapLatest { (params, unit) ->
                if (params == null) {
                    flowOf(RecipeResult.Empty())
                } else {
                    // withDimensions is a snapshot of _recipeDimensions taken at this moment,
                    // which makes it true only if updateRecipeDimensions ran before this request.
                    getRecipe(params.recipeId, params.useCacheOnly, unit, _recipeDimensions.value != null)
                }
            }.flowOn(dispatcherProvider.default)
            .toStateFlow(RecipeResult.Empty())

    // Stays Initial until setSessionId supplies an id. The inner flatMapLatest on settings
    // re-observes the session whenever the unit changes, and a null from the repository maps to
    // NotFound.
    val sessionState =
        _sessionId
            .filterNotNull()
            .flatMapLatest { sessionId -> settings.flatMapLatest { unit -> recipeRepository.observeSessionSettings(sessionId, localeHelper.languageTag, unit) } }
            .map { session -> if (session == null) RecipePlayerSessionState.NotFound else RecipePlayerSessionState.Found(session) }
            .toStateFlow(RecipePlayerSessionState.Initial)

    // Is null unless sessionState is Found. The imperative methods below read its value as a
    // one-off snapshot.
    private val recipeSession = sessionState.map { (it as? RecipePlayerSessionState.Found)?.session }.toStateFlow(null)

    // Results of the recipes referenced out of band by steps of the current session's recipe, keyed by recipe id.
    val outOfBandRecipeResults =
        combine(settings, recipeSession) { unit, session ->
            val recipeIds =
                session?.recipe?.steps.orEmpty()
                    .mapNotNull { step -> step.refRecipeId.takeIf { step.isOutOfBandReference } }
                    .toSet()
            // Each referenced id becomes a cache-only fetch that includes dimensions. onStart
            // emits Empty first so that combine produces a map at once instead of waiting for
            // every fetch. For ids A and B the first map is {A: Empty, B: Empty}, and each entry
            // is replaced as its result arrives.
            recipeIds.map { recipeId ->
                getRecipe(recipeId, true, unit, true)
                    .map { result -> recipeId to result }
                    .onStart { emit(recipeId to RecipeResult.Empty()) }
            }
        }.flatMapLatest { results ->
            if (results.isEmpty()) {
                // combine over an empty list emits nothing, so when no step references another
                // recipe, an empty map is emitted directly.
                flowOf(emptyMap())
            } else {
                combine(results) { it.toMap() }
            }
        }.toStateFlow(emptyMap())

    // Unlike most streams here, this one is cold and not converted to a StateFlow.
    // distinctUntilChanged prevents re-running the use case for a repeated id. startCookSession
    // also passes this flow to startCookSessionUseCase.
    val cookTargetsInfo =
        _applianceId
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { getTargetInfoUseCase(it) }

    // Restarts the snapshot stream only when the appliance id actually changes.
    val activeSessionSnapshots =
        _applianceId
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { applianceId -> getActiveSessionSnapshots(applianceId) }

    // Emits nothing until every input has a value, including a cook target set through
    // setCookTarget.
    val targetTemperatureData =
        combine(
            settings,
            _cookTarget.filterNotNull().distinctUntilChanged(),
            recipeSession.filterNotNull(),
            cookTargetsInfo.filterNotNull().distinctUntilChanged(),
        ) { unit, cookTarget, session, cookTargets ->
            val step = session.recipe.findStepById(session.activeStepId)
            // Only probe targets qualify; any other kind of target info becomes null through the
            // safe cast.
            val cookTargetInfo =
                cookTargets.firstOrNull { it.target == cookTarget } as? ProbeTargetInfo

            // A missing step or a missing threshold counts as 0, which yields an empty list.
            val targetTemp = step?.temperatureThreshold ?: 0

            if (cookTargetInfo != null && targetTemp > 0) {
                // For example, a threshold of 135 matched to a probe target yields one entry
                // holding Temperature(135) in the current unit.
                listOf(TargetTemperatureData(resources, Temperature(targetTemp), unit))
            } else {
                emptyList()
            }
        }

    // Eager, so hasNoPairedAppliances reads an empty set until the first pairing list arrives.
    private val pairedAppliances =
        getPairedApplianceListUseCase
            .pairedAppliances()
            .toStateFlow(emptySet())

    // A counter rather than a flag, because a StateFlow ignores a value equal to its current one.
    // Each refreshRecipes call therefore makes recipeRefreshRequest emit again.
    private val _refreshRequest = MutableStateFlow(0L)

    val recipeRefreshRequest: StateFlow<Long> = _refreshRequest

    private val applianceSession =
        _applianceId.flatMapLatest {
            recipeSession.map { session -> session?.applianceId }
        }

    val appliances =
        getDisplayablePairedAppliancesUseCase
            .observePairedAppliances()
            .toStateFlow(emptyList())

    // Null when the selected id is not in the displayable list, and also until a non-null id has
    // been set.
    val selectedAppliance =
        combine(_applianceId.filterNotNull(), appliances) { applianceId, appliances ->
            appliances.firstOrNull { it.pairing.id == applianceId }
        }.toStateFlow(null)

    // Starts as true, and stays true until both an id and the appliance list have been seen.
    val isConnectedToAppliance =
        combine(_applianceId.filterNotNull(), appliances) { applianceId, pairedAppliances ->
            pairedAppliances.any {
                it.pairing.id == applianceId && it.isConnected()
            }
        }.toStateFlow(true)

    val applianceModel: StateFlow<ApplianceModel> =
        RecipeViewModelApplianceModelFlow(appliancePairing)
            .toStateFlow(ApplianceModel.Unknown)

    // Defaults to eager sharing in viewModelScope, so each stream built with it begins collecting
    // at construction and lasts as long as the view model.
    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Eagerly,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)

    // onStart emits an empty snapshot so observers get a value before the use case does.
    // distinctUntilChanged then drops consecutive equal emissions.
    private fun getActiveSessionSnapshots(applianceId: String) =
        getActiveSessionSnapshotsUseCase(applianceId)
            .onStart { emit(SessionSnapshots.create()) }
            .distinctUntilChanged()

    // Runs a separate recipe fetch for each pairing set that pairedAppliances emits, with
    // flatMapConcat collecting those inner flows one after another. The unit, language and
    // platform list are all resolved each time a new pairing set is taken.
    internal fun getRecipe(
        recipeId: String,
        useCacheOnly: Boolean,
        unit: TemperatureUnit?,
        withDimensions: Boolean,
    ) = pairedAppliances.flatMapConcat { pairings ->
        val language = localeHelper.languageTag
        // Takes the first info value for each paired appliance and skips those with no info or no
        // platform. The set keeps two appliances on the same platform as a single entry.
        val platforms =
            pairings
                .mapNotNull { pairing -> applianceInfoRepository.observeApplianceInfo(pairing.id).first()?.platform }
                .toSet()
        // The unit is chosen in order: the argument, then the first settings value, then the fixed
        // default.
        val temperatureUnit = unit ?: settings.firstOrNull() ?: temperatureUnit
        LOG.debug {
            "getRecipe($recipeId) useCacheOnly: $useCacheOnly lang: $language plat: $platforms dimen: $withDimensions"
        }
        recipeRepository.getRecipe(recipeId, useCacheOnly, language, temperatureUnit, platforms.toList(), withDimensions)
    }

    private suspend fun startCookSession(session: RecipeSession): Boolean {
        LOG.debug { "startCookSession($session), isApplianceUpdateRequired=${isApplianceUpdateRequired.value}" }
        // startCookSessionUseCase receives the cold cookTargetsInfo flow and returns the started
        // session, or null if starting failed.
        val startedSession = startCookSessionUseCase(session, cookTargetsInfo)
        // When the session had no target, the target chosen by the use case becomes the current
        // cook target, which lets targetTemperatureData and the analytics event use it.
        if (session.cookTarget == NoTarget && startedSession != null) {
            LOG.debug { "startCookSession: using ${startedSession.cookTarget}" }
            setCookTarget(startedSession.cookTarget)
        }
        val started = startedSession != null
        if (started) {
            sendCookStartedEvent(session)
        }
        return started
    }

    // Sends the dimension event, encodes a plan id from the recipe's dimensions and the chosen
    // values, and sets the appliance id. It then runs StartRecipeCoroutine on the IO dispatcher.
    private fun startRecipe(
        recipe: Recipe,
        applianceId: String,
        dimensions: Map<String, String>,
        onStarted: (RecipeSession) -> Unit,
    ) {
        LOG.info { "startRecipe(${recipe.title}, $dimensions) on appliance $applianceId" }
        sendDimensionsSelectedEvent(recipe, applianceId, dimensions)
        val planId = AlgorithmicPlanId.encode(recipe.dimensions, dimensions)
        // Written directly rather than through setApplianceId, so no update-required collector is
        // started here. A collector that is already running still sees the new id through
        // _applianceId.
        _applianceId.value = applianceId
        viewModelScope.launch(dispatcherProvider.io()) {
            StartRecipeCoroutine(recipe, this@RecipeViewModel, dimensions, applianceId, planId) { session ->
            setSessionId(session.sessionId)
            onStarted(session)
            }.run()
        }
    }

    private fun sendCookStartedEvent(session: RecipeSession) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val pairingList =
                getConnectedPairedApplianceListUseCase().first { it.isNotEmpty() }
            val appliance =
                pairingList.firstOrNull { it.pairing.id == session.applianceId }
            // Reads the probe slot for whatever cook target is current when this coroutine runs.
            val probeSlot = probeSlots.value[_cookTarget.value]
            val applianceModelName =
                analyticsApplianceRepository.observeApplianceModel(session.applianceId).first()
            val probeModel =
                if (appliance.hasApplianceCapabilities()) {
                    appliance?.applianceCapabilities?.sku
                } else {
                    (probeSlot?.target as? PortableProbeTarget)?.sku
                }
            val recipe = session.recipe
            val payload: AnalyticsPayload =
                if (recipe.guidance.isDonenessGuide) {
                    DonenessGuideCookStarted(
                        recipe.title,
                        recipe.name ?: "n/a",
                        recipe.universalId,
                        session.applianceId,
                        applianceModelName,
                        probeSlot?.slotNumber,
                        probeModel,
                    )
                } else {
                    RecipeCookStarted(
                        recipe.title,
                        recipe.name ?: "n/a",
                        recipe.universalId,
                        session.applianceId,
                        applianceModelName,
                        probeSlot?.slotNumber,
                        probeModel,
                    )
                }
            sendAnalyticsUseCase.send(payload)
        }
    }

    private fun sendDimensionsSelectedEvent(
        recipe: Recipe,
        applianceId: String,
        dimensions: Map<String, String>,
    ) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val applianceModelName = analyticsApplianceRepository.observeApplianceModel(applianceId).first()
            sendAnalyticsUseCase.send(
                RecipeDimensionSelected(
                    recipe.title,
                    recipe.name ?: "n/a",
                    recipe.universalId,
                    applianceId,
                    applianceModelName,
                    dimensions.map { (name, value) -> DimensionData(name, value) },
                ),
            )
        }
    }

    private fun sendRecipeStartedEvent(
        isDonenessGuide: Boolean,
        recipe: Recipe,
    ) {
        // Sent inline on the caller's thread, with "n/a" standing in for a missing recipe name.
        val payload: AnalyticsPayload =
            if (isDonenessGuide) {
                DonenessGuideStarted(recipe.title, recipe.name ?: "n/a", recipe.universalId)
            } else {
                RecipeStarted(recipe.title, recipe.name ?: "n/a", recipe.universalId)
            }
        sendAnalyticsUseCase.send(payload)
    }

    suspend fun updateActiveRestStep(restStepInt: Int) {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "updateActiveRestStep failed, no recipe session" }
            return
        }
        // The rest step is recorded with the current epoch milliseconds from the injected clock.
        recipeRepository.recordRestStep(session.sessionId, restStepInt, clock.instant().toEpochMilli())
    }

    fun updateCookTarget(cookTarget: CookTarget) {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "updateCookTarget failed, no recipe session" }
            return
        }

        viewModelScope.launch {
            LOG.debug { "updateCookTarget(${session.recipe.title}, $cookTarget) $session" }

            // The target is persisted first and then copied into _cookTarget, so
            // targetTemperatureData reacts only after the write has finished.
            recipeRepository.setCookTarget(session.sessionId, cookTarget)
            setCookTarget(cookTarget)
        }
    }

    fun clearRecentRecipes() {
        viewModelScope.launch {
            // Only launches recipeRepository.fetchAllRecipeIds in viewModelScope.
            recipeRepository.fetchAllRecipeIds()
        }
    }

    fun updateRecipeDimensions(dimensions: Map<String, String>) {
        LOG.debug { "updateRecipeDimensions($dimensions)" }
        // Does not trigger a fetch; only the next fetchRecipeResults call picks this up.
        _recipeDimensions.value = dimensions
    }

    fun endRecipe() {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "endRecipe failed, no recipe session." }
            return
        }

        // Runs in commonScope rather than viewModelScope, so stopping the session is not tied to
        // the view model's lifetime.
        commonScope.launch {
            LOG.debug { "endRecipe ${session.sessionId}" }

            when (stopCookSessionUseCase(session)) {
                is ApplianceApiResult.Success -> {
                    recipeRepository.endSession(session.sessionId)
                }

                is ApplianceApiResult.Failure, ApplianceApiResult.Loading -> {
                    LOG.debug { "ending recipe failed" }
                    recipeRepository.endSession(session.sessionId)
                }
            }
        }
    }

    fun fetchRecipeResults(
        recipeId: String,
        useCacheOnly: Boolean,
    ) {
        viewModelScope.launch {
            // The null resets recipeResults to Empty before the new request is handled. For
            // example, fetching recipe "b" after "a" shows Empty rather than "a" while "b" loads.
            _recipeFetchRequest.emit(null)
            _recipeFetchRequest.emit(FetchRecipeResultParams(recipeId, useCacheOnly))
        }
    }

    // Each call builds a new eager StateFlow in viewModelScope, which re-queries on every
    // refreshRecipes. A null appliance id queries across all paired appliances.
    fun getCategoryRecipeData(
        applianceId: String?,
        categoryId: String,
    ) = recipeRefreshRequest
        .flatMapLatest {
            getRecipesInCategoryUseCase(
                if (applianceId != null) {
                    GetRecipesInCategoryUseCase.Query.SingleAppliance(applianceId, categoryId)
                } else {
                    GetRecipesInCategoryUseCase.Query.AllPairedAppliances(categoryId)
                },
            )
        }
        .flowOn(dispatcherProvider.io())
        .stateIn(viewModelScope, SharingStarted.Eagerly, RecipeResult.Empty())

    suspend fun handleCookSessionComplete() {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "handleCookSessionComplete failed, no recipe session." }
            return
        }
        completeCookSessionAction.advanceStep(session, recipeRepository)
    }

    fun observeBookmark(universalId: String) = recipeRepository.observeSavedRecipe(universalId, SavedRecipe.Type.Bookmark)

    // Reads the eager snapshot, which is empty before the first pairing list arrives.
    fun hasNoPairedAppliances(): Boolean = pairedAppliances.value.isEmpty()

    fun tryStartRecipe(
        isDonenessGuide: Boolean,
        recipe: Recipe,
        dimensions: Map<String, String>,
        onGetStarted: (String) -> Unit,
    ): Boolean {
        val applianceId = selectedAppliance.value?.pairing?.id
        // Classic guidance starts even with no selected appliance, using "" as the id and no
        // dimensions.
        if (recipe.isClassicGuidance) {
            startRecipe(recipe, applianceId ?: "", emptyMap()) { session -> onGetStarted(session.sessionId) }
            sendRecipeStartedEvent(isDonenessGuide, recipe)
            return true
        }
        if (applianceId != null) {
            sendRecipeStartedEvent(isDonenessGuide, recipe)
            startRecipe(recipe, applianceId, dimensions) { session -> onGetStarted(session.sessionId) }
            return true
        }
        // False only for non-classic guidance when no appliance is selected; nothing is started in
        // that case.
        return false
    }

    suspend fun onUserConfirmation(): Boolean {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "onUserConfirmation failed, no recipe session" }
            return false
        }
        return userConfirmationUseCase(session)
    }

    fun removeBookmark(recipeUniversalId: String) {
        viewModelScope.launch {
            recipeRepository.deleteSavedRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        }
    }

    fun refreshRecipes() {
        _refreshRequest.value += 1
    }

    fun saveRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type,
    ) {
        viewModelScope.launch {
            // Only launches recipeRepository.fetchSavedRecipe with the given id and type.
            recipeRepository.fetchSavedRecipe(recipeUniversalId, type)
        }
    }

    fun selectApplianceIfReadyToCook(applianceId: String) {
        viewModelScope.launch {
            // Checks a single snapshot of the displayable list. An appliance that is missing or
            // not connected at that moment leaves the selection unchanged.
            val selected =
                getDisplayablePairedAppliancesUseCase.observePairedAppliances().firstOrNull().orEmpty().firstOrNull {
                    it.pairing.id == applianceId && it.isConnected()
                }
            if (selected != null) {
                setApplianceId(selected.pairing.id)
            }
        }
    }

    fun selectDefaultAppliance(recipe: Recipe) {
        viewModelScope.launch {
            val selected = getDefaultSelectedPairedApplianceUseCase.getDefaultSelected(recipe)
            // The check happens after the suspend, so a selection made in the meantime is kept.
            if (_applianceId.value == null && selected != null) {
                setApplianceId(selected.pairing.id)
            }
        }
    }

    fun trackRecipeViewed(
        isDonenessGuide: Boolean,
        recipe: Recipe,
        callingContext: String?,
    ) {
        // Sent inline, with "n/a" standing in for a missing recipe name or calling context.
        val payload: AnalyticsPayload =
            if (isDonenessGuide) {
                DonenessGuideViewed(recipe.title, recipe.name ?: "n/a", recipe.universalId, callingContext ?: "n/a")
            } else {
                RecipeViewed(recipe.title, recipe.name ?: "n/a", recipe.universalId, callingContext ?: "n/a")
            }

        sendAnalyticsUseCase.send(payload)
    }

    suspend fun setActiveStep(
        stepId: Int,
        pageNum: Int,
        pageType: RecipePageType,
    ): Boolean {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "setActiveStep failed, no recipe session" }
            return false
        }

        val recipe = session.recipe

        LOG.debug { "setActiveStep(${recipe.title}, step:$stepId, page:$pageNum($pageType) $session" }
        LOG.debug { "  active: ${recipe.findStepById(session.activeStepId)?.toShortString()}" }
        LOG.debug { "  next: ${recipe.findStepById(stepId)?.toShortString()}" }
        LOG.debug {
            "  onCookStepNow=${recipe.isStepTimed(session.activeStepId)} isFirstCookStep=${recipe.isGroupStart(stepId)}"
        }

        // While the active step is timed, the active step's page is reloaded and the requested
        // stepId is ignored, so navigation cannot leave a running timed step.
        if (recipe.isStepTimed(session.activeStepId)) {
            recipeRepository.loadRecipePage(session, session.activeStepId, pageNum, pageType)
        } else {
            if (recipe.isGroupStart(stepId)) {
                // Moving onto the start of a group starts a cook session instead of loading a
                // page, and this call returns whether that start succeeded.
                return startCookSession(session)
            }
            recipeRepository.loadRecipePage(session, stepId, pageNum, pageType)
        }
        return true
    }

    suspend fun setActiveStepTemperature(cookTargets: List<CookTargetInfo>) {
        val session = recipeSession.value
        if (session == null) {
            LOG.warn { "setActiveStepTemperature failed, no recipe session" }
            return
        }

        val recipe = session.recipe
        // Matches the info for the session's own cook target, not for _cookTarget. A missing match
        // or a non-probe target attaches null.
        val targetInfo = cookTargets.firstOrNull { it.target == session.cookTarget }

        LOG.debug { "setActiveStepTemperature(${recipe.title}, target: $targetInfo" }

        recipeRepository.attachProbe(session.sessionId, targetInfo as? ProbeTargetInfo)
    }

    fun setApplianceId(applianceId: String) {
        LOG.debug { "setApplianceId($applianceId)" }

        // The old collector is cleared first so that the guard in startCollectingUpdateRequired
        // lets a new one start. Because that collector filters _applianceId itself, it picks up
        // the id set just below.
        applianceJob?.cancel()
        applianceJob = null
        startCollectingUpdateRequired()

        _applianceId.value = applianceId
    }

    fun setCookTarget(cookTarget: CookTarget) {
        _cookTarget.value = cookTarget
    }

    fun setSessionId(sessionId: String) {
        _sessionId.value = sessionId
    }

    private fun startCollectingUpdateRequired() {
        // Prevents a second collector from starting while one is active.
        if (applianceJob != null) return

        applianceJob =
            viewModelScope.launch(dispatcherProvider.io()) {
                _applianceId
                    .filterNotNull()
                    .flatMapLatest { applianceId -> isApplianceUpdateRequiredUseCase.isUpdateRequired(applianceId) }
                    .collect { isUpdateRequired ->
                        _isApplianceUpdateRequired.value = isUpdateRequired
                    }
            }
    }

    // Held in _recipeFetchRequest; recipeResults maps it to a getRecipe call.
    internal data class FetchRecipeResultParams(
        val recipeId: String,
        val useCacheOnly: Boolean,
    )

    companion object {
        internal val LOG = logging()
    }
}
