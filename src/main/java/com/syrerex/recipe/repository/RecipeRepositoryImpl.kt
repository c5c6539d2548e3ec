/*
 * Implements RecipeRepository by joining GraphQL queries sent through Apollo with two local DAO
 * tables, one for cooking sessions and one for saved recipes. Most read methods start from the
 * observed language list, and some also from the country code. They then switch with flatMapLatest
 * to a query flow, so a new language or country cancels the running query; failures become
 * RecipeResult errors through handleException. Session reads rebuild RecipeSession objects from
 * stored rows, loading each recipe from the cache first through getRecipe. Write methods update
 * single rows, and recordCookingProgress creates the session row that later session updates
 * address by id.
 */
package com.syrerex.recipe.repository

import android.database.sqlite.SQLiteException
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.apollographql.apollo.cache.normalized.fetchPolicy
import com.apollographql.apollo.exception.ApolloCompositeException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.exception.CacheMissException
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.db.RecipeSessionDao
import com.syrerex.db.RecipeSessionEntity
import com.syrerex.db.SavedRecipeDao
import com.syrerex.db.SavedRecipeEntity
import com.syrerex.directus.ApolloClientProvider
import com.syrerex.directus.asFlow
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.model.CookTarget
import com.syrerex.model.NoTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipePages
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.util.combineAll
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.cache.normalized.isFromCache
import com.syrerex.model.CountryConfiguration
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.toApplianceGrillMode
import com.syrerex.recipe.data.toApplianceInfo
import com.syrerex.recipe.data.toApplianceInfoList
import com.syrerex.recipe.data.toCategoryDataList
import com.syrerex.recipe.graphql.GetApplianceGrillModesQuery
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Holds no mutable state of its own; every result comes from the injected DAOs, the country and
 * language repositories, and the Apollo clients the provider supplies.
 */
class RecipeRepositoryImpl(
    internal val apolloClientProvider: ApolloClientProvider,
    private val recipeSessionDao: RecipeSessionDao,
    private val savedRecipeDao: SavedRecipeDao,
    private val countryIsoRepository: CountryIsoRepository,
    private val languageRepository: LanguageRepository,
) : RecipeRepository {
    companion object {
        internal val log: KmLog = logging()

        /**
         * Chooses the Apollo fetch policy for a call and returns its response flow. With
         * useCacheOnly true the cache is read first and the network is used only on a miss, so one
         * response is expected. With false, CacheAndNetwork can emit a cached response and then
         * the network one, so downstream code may see two results for one request.
         */
        internal fun <D : Operation.Data> fetchPolicy(
            query: ApolloCall<D>,
            useCacheOnly: Boolean,
        ): Flow<ApolloResponse<D>> =
            if (useCacheOnly) {
                query.fetchPolicy(FetchPolicy.CacheFirst).toFlow()
            } else {
                query.fetchPolicy(FetchPolicy.CacheAndNetwork).toFlow()
            }
    }

    /**
     * Returns the grill modes for one id and reruns the query against each client that
     * apolloClientProvider.asFlow() emits; flatMapLatest drops the query on the previous client
     * when a new one arrives.
     */
    private fun grillModeFlow(
        grillModeId: String,
        supportedLanguageCode: String,
        useCache: Boolean,
        loadTemperatureRanges: Boolean,
    ) = apolloClientProvider.asFlow().flatMapLatest { client ->
        client
            .fetchApplianceGrillModeData(
                grillModeId = grillModeId,
                languageCode = supportedLanguageCode,
                useCacheOnly = useCache,
                loadTemperatureRanges = loadTemperatureRanges,
            )
    }

    /**
     * Fills in grill modes for a list of appliances by starting one grill-mode query per id and
     * merging the answers back into copies of the appliances.
     */
    private fun appliancesInfoWithGrillModes(
        languageCode: String,
        useCache: Boolean,
        appliances: List<ApplianceInfo>?,
    ): Flow<List<ApplianceInfo>> {
        // A null or empty list gives a single empty list, so list.combineAll below is never called
        // with no flows.
        if (appliances.isNullOrEmpty()) {
            return flowOf(emptyList())
        } else {
            var loadedGrillModes: List<Any?> = emptyList()
            // Builds one flow per appliance, in the order of appliances.
            val list =
                appliances.map { appliance ->
                    appliance.grillModeIds?.let { grillModeIds ->
                        val requests =
                            grillModeIds.map { grillModeId ->
                                grillModeFlow(
                                    grillModeId = grillModeId,
                                    supportedLanguageCode = languageCode,
                                    useCache = useCache,
                                    // temperature ranges are only requested while no grill modes have been received
                                    loadTemperatureRanges = loadedGrillModes.isEmpty(),
                                )
                            }
                        // Each request flow emits a list of modes, so grillModes is a list of
                        // lists. flatten joins them: ids a and b giving [[m1], [m2, m3]] set
                        // grillModes to [m1, m2, m3]. Where combineAll returns null, or the
                        // appliance has no grillModeIds, the appliance is emitted unchanged.
                        requests.combineAll()?.map { grillModes ->
                            loadedGrillModes = grillModes
                            appliance.copy(grillModes = grillModes.flatten())
                        } ?: flowOf(appliance)
                    } ?: flowOf(appliance)
                }
            // distinctUntilChanged drops a combined list equal to the previous one, such as when a
            // cache result and a network result hold the same data.
            return list.combineAll().distinctUntilChanged()
        }
    }

    /**
     * Turns a stored session row and its loaded recipe into a RecipeSession; a null recipe gives
     * null, so callers can drop or report sessions whose recipe could not be loaded.
     */
    private suspend fun buildRecipeSession(
        entity: RecipeSessionEntity,
        recipe: Recipe?,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
    ): RecipeSession? =
        if (recipe == null) {
            null
        } else {
            // Applies the row's dimension values and resolves references, passing this class's
            // getRecipe as the loader. Its return value is not used; the session below is built
            // from the same recipe object.
            recipe.applyDimensionsAndResolveReferences(
                dimensionValues = entity.dimensions,
                languageCode = languageCode,
                temperatureUnit = temperatureUnit,
                ::getRecipe,
            )
            val session =
                with(entity) {
                    // A null cookTarget in the row becomes NoTarget. planId is stored as a Long
                    // and turned back into UInt, which restores any value written by
                    // recordCookingProgress because every UInt fits in a Long.
                    RecipeSession(
                        sessionId = recipeSessionId,
                        recipe = recipe,
                        applianceId = applianceId,
                        timeStarted = timeStarted,
                        activeStepId = stepId,
                        activePage = pageNum,
                        activePageType = pageType,
                        dimensions = dimensions,
                        cookTarget = cookTarget ?: NoTarget,
                        planId = planId.toUInt(),
                        initialTemperature = initialTemperature,
                        restStepId = restStepId,
                        restStepStartedAt = restStepStartedAt,
                    )
                }
            log.d { "dimension ${session.dimensions}" }
            // ensureValidSession runs in the RecipePages scope, and its result, not the session
            // built above, is what this method returns.
            with(RecipePages) { session.ensureValidSession() }.also {
                log.i { "getRecipeSession: $it" }
            }
        }

    /**
     * Maps a failure to at most one error per exception. A network failure emits NetworkError, a
     * cache miss emits nothing, and any other exception emits OtherError. Because it runs inside
     * catch, the stream ends after the error is emitted.
     */
    private suspend fun <T> FlowCollector<RecipeResult<T>>.handleException(ex: Throwable) {
        log.e(ex) { "Exception during GraphQL query request. Cause: ${ex.cause}" }

        when (ex) {
            is ApolloNetworkException -> emit(RecipeResult.Error.NetworkError())
            is ApolloCompositeException -> {
                // A composite is unpacked and each suppressed exception handled in turn, so one
                // composite can emit several errors, or none if every part is a cache miss.
                ex.suppressedExceptions.forEach { handleException(it) }
            }
            is CacheMissException -> { /* nothing is emitted on a cache miss */ }
            else -> emit(RecipeResult.Error.OtherError())
        }
    }

    /**
     * Public but not an override; observeRecipeOfTheDay uses it to load each saved recipe. The
     * language list for Purpose.RECIPES drives recipeDataFlow, and a new list cancels the running
     * request.
     */
    fun getRecipeData(recipeUniversalId: String, languageCode: String): Flow<RecipeResult<ShortRecipeData>> {
        log.d { "getRecipeData($recipeUniversalId, $languageCode) using apollo" }
        return languageRepository
            .observeLanguages(
                purpose = LanguageRepository.Purpose.RECIPES,
                requestedLanguageCode = languageCode,
            )
            .flatMapLatest { languages ->
                recipeDataFlow(languages, recipeUniversalId)
            }.flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Writes the dimension map for one session row; buildRecipeSession reads these values back
     * from entity.dimensions.
     */
    override suspend fun setSessionDimensions(
        sessionId: String,
        dimensions: Map<String, Any?>,
    ) {
        log.d { "updateDimensions invoked" }
        recipeSessionDao.updateDimensions(sessionId, dimensions)
    }

    /**
     * Runs the delete on Dispatchers.IO, so a caller on the main thread is not blocked.
     */
    override suspend fun deleteSavedRecipe(universalId: String, type: SavedRecipe.Type) {
        log.d { "removeSavedRecipe($universalId, $type)" }
        withContext(Dispatchers.IO) {
            savedRecipeDao.deleteByUniversalIdAndType(universalId, type)
        }
    }

    /**
     * Emits true while the DAO reports a saved row for this id and type, and false when it emits
     * null.
     */
    override fun observeSavedRecipe(recipeUniversalId: String, type: SavedRecipe.Type): Flow<Boolean> =
        savedRecipeDao.observeRecipe(recipeUniversalId, type).map { savedRecipe ->
            savedRecipe != null
        }.flowOn(Dispatchers.IO)

    /**
     * platforms is checked when the method is called, not when the flow is collected, so an empty
     * list throws IllegalArgumentException straight to the caller.
     */
    override fun observeRecipesByCategory(
        categoryId: String,
        languageCode: String,
        platforms: List<String>,
    ): Flow<RecipeResult<CategoryRecipeData>> {
        require(platforms.isNotEmpty()) { "getCategoryRecipeData platforms can't be empty" }

        // combine emits a pair whenever the country code or the language list changes, once both
        // have a value, and flatMapLatest then replaces the running category query. flowOn moves
        // everything above it to Dispatchers.IO, while catch sits below it and runs in the
        // collector's context.
        return countryIsoRepository.countryIso
            .combine(
                languageRepository
                    .observeLanguages(
                        purpose = LanguageRepository.Purpose.RECIPES,
                        requestedLanguageCode = languageCode,
                    ),
            ) { countryCode, languages -> countryCode to languages }
            .flatMapLatest { (countryCode, languages) ->
                categoryRecipeDataFlow(
                    categoryId = categoryId,
                    countryCode = countryCode,
                    languages = languages,
                    languageCode = languageCode,
                    platforms = platforms,
                )
            }.flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Looks up appliances by SKU using the languages for Purpose.OTHER; an error from the lookup
     * or from any grill-mode request ends the flow with the result handleException emits.
     */
    override fun observeProductBySku(languageCode: String, sku: String, useCache: Boolean): Flow<RecipeResult<List<ApplianceInfo>>> {
        return languageRepository
            .observeLanguages(
                purpose = LanguageRepository.Purpose.OTHER,
                requestedLanguageCode = languageCode,
            )
            .flatMapLatest { languages ->
                applianceWithKeyChainFlow(
                    languages = languages,
                    sku = sku,
                    useCache = useCache,
                )
            }
            .flowOn(Dispatchers.IO)
            .catch {
                handleException(it)
            }
    }

    /**
     * Saves a recipe under the given type, stamped with the current time in epoch milliseconds;
     * the time is taken before switching to the IO dispatcher.
     */
    override suspend fun fetchSavedRecipe(universalId: String, type: SavedRecipe.Type) {
        val timestamp = Instant.now().toEpochMilli()
        log.d { "saveRecipe($universalId, $type, $timestamp)" }
        withContext(Dispatchers.IO) {
            val entity = SavedRecipeEntity(universalId, type, timestamp)
            savedRecipeDao.insert(entity)
        }
    }

    /**
     * Creates a session with a random UUID, stores it and returns it. The rest fields start at 0,
     * -1 and -1 in both the returned session and the stored row. These must stay in step, because
     * buildRecipeSession later rebuilds sessions from the row.
     */
    override suspend fun recordCookingProgress(
        recipe: Recipe,
        applianceId: String,
        timeStarted: Long,
        stepId: Int,
        activePage: Int,
        activePageType: RecipePageType?,
        dimensions: Map<String, Any?>,
        cookTarget: CookTarget,
        planId: UInt,
    ): RecipeResult<RecipeSession> {
        val sessionId = UUID.randomUUID().toString()
        var session =
            RecipeSession(
                sessionId = sessionId,
                recipe = recipe,
                applianceId = applianceId,
                timeStarted = timeStarted,
                activeStepId = stepId,
                activePage = activePage,
                activePageType = activePageType ?: RecipePageType.Media,
                dimensions = dimensions,
                cookTarget = cookTarget,
                planId = planId,
                initialTemperature = 0,
                restStepId = -1,
                restStepStartedAt = -1L,
            )
        // When no page type is given, findPageForStep supplies the page and type. They replace
        // activePage and the Media placeholder in the session, so the returned session and the row
        // hold the same page.
        var finalPage = activePage
        var finalPageType =
            if (activePageType == null) {
                val (page, pageType) = RecipePages.findPageForStep(stepId, session)
                finalPage = page
                session =
                    session.copy(
                        activePage = finalPage,
                        activePageType = pageType,
                    )
                pageType
            } else {
                activePageType
            }

        log.i { "createRecipeSession: $session" }

        // Only an SQLiteException becomes SqliteError; any other failure from insert propagates to
        // the caller.
        return try {
            recipeSessionDao.insert(
                RecipeSessionEntity(
                    recipeSessionId = sessionId,
                    recipeId = recipe.id,
                    applianceId = applianceId,
                    timeStarted = timeStarted,
                    stepId = stepId,
                    planId = planId.toLong(),
                    pageNum = finalPage,
                    pageType = finalPageType,
                    cookTarget = cookTarget,
                    dimensions = dimensions,
                    initialTemperature = 0,
                    restStepId = -1,
                    restStepStartedAt = -1,
                ),
            )
            // true goes in the position where the query flows pass response.isFromCache.
            RecipeResult.Data(session, true)
        } catch (e: SQLiteException) {
            log.e(e) {
                "During createRecipeSession() encountered an issue"
            }
            RecipeResult.Error.SqliteError()
        }
    }

    /**
     * Stores the probe's ambient temperature in milli-Celsius as the session's initial
     * temperature. A missing probe or ambient reading stores 0, the same value new sessions start
     * with.
     */
    override suspend fun attachProbe(
        sessionId: String,
        probeTargetInfo: ProbeTargetInfo?,
    ) {
        val initialTemperature = probeTargetInfo?.ambientTemp?.milliCelsius ?: 0
        log.d { "updateActiveStepTemperature($sessionId, initialTemperature: $initialTemperature)" }
        recipeSessionDao.updateInitialTemperature(sessionId, initialTemperature)
    }

    /**
     * Promoted content depends on both the country and the languages for Purpose.OTHER.
     * distinctUntilChanged skips a result equal to the previous one, for example a network
     * response matching the cached one.
     */
    override fun observeCategories(languageCode: String): Flow<RecipeResult<List<PromotedContentItem>>> =
        countryIsoRepository
            .countryIso
            .combine(
                languageRepository
                    .observeLanguages(
                        LanguageRepository.Purpose.OTHER,
                        languageCode,
                    ),
            ) { a, b -> a to b }
            .flatMapLatest { (countryCode, languages) ->
                promotedContentFlow(
                    languages = languages,
                    countryCode = countryCode,
                    languageCode = languageCode,
                )
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .catch { handleException(it) }

    /**
     * The DAO takes the start time before the step id, unlike this method's parameter order.
     */
    override suspend fun recordRestStep(
        sessionId: String,
        stepId: Int,
        restStepStartedAt: Long,
    ) {
        recipeSessionDao.startRest(sessionId, restStepStartedAt, stepId)
    }

    /**
     * Deletes the session row; when the DAO then reports no row, observeSessionSettings emits null
     * through entity?.let.
     */
    override suspend fun endSession(sessionId: String) {
        log.d { "remove recipe for $sessionId" }
        recipeSessionDao.deleteSession(sessionId)
    }

    /**
     * Lists the appliances for a device model, with their grill modes filled in, using the
     * languages for Purpose.OTHER.
     */
    override fun observeRecipesForDevice(
        languageCode: String,
        deviceModel: String,
        useCache: Boolean,
    ): Flow<RecipeResult<List<ApplianceInfo>>> {
        // This has no flowOn. Exceptions from upstream become RecipeResult errors through catch.
        return languageRepository
            .observeLanguages(
                LanguageRepository.Purpose.OTHER,
                languageCode,
            )
            .flatMapLatest { languages ->
                applianceInfoFlow(
                    languages = languages,
                    deviceModel = deviceModel,
                    useCache = useCache,
                )
            }
            .catch { handleException(it) }
    }

    /**
     * Only a SlottedCookTarget is stored; any other target, or null, is written as null, which
     * buildRecipeSession reads back as NoTarget. An SQLiteException is logged and swallowed, so
     * the caller gets no failure signal.
     */
    override suspend fun setCookTarget(sessionId: String, cookTarget: CookTarget?) {
        try {
            recipeSessionDao.updateCookTarget(sessionId, cookTarget as? SlottedCookTarget)
        } catch (e: SQLiteException) {
            log.e(e) { "No cook target was set and the recipe player will warn/force the user to select a probe before proceeding." }
        }
    }

    /**
     * Deletes every session row recorded for this appliance id; saved recipes are untouched.
     */
    override suspend fun fetchAppliance(applianceId: String) {
        log.d { "remove recipes with $applianceId" }
        recipeSessionDao.deleteByApplianceId(applianceId)
    }

    override suspend fun fetchAllRecipeIds() {
        // Deletes the recently used saved recipes (the DAO's default type); bookmarks stay.
        savedRecipeDao.deleteRecentRecipes()
    }

    /**
     * As in observeRecipesByCategory, an empty platform list throws at call time. The featured
     * query reruns on each country or language change, and equal consecutive results are dropped.
     */
    override fun observeFeaturedRecipes(
        languageCode: String,
        platforms: List<String>,
    ): Flow<RecipeResult<FeaturedRecipeData>> {
        require(platforms.isNotEmpty()) { "getFeaturedRecipeData platforms can't be empty" }

        return countryIsoRepository
            .countryIso
            .combine(
                languageRepository.observeLanguages(
                    LanguageRepository.Purpose.RECIPES,
                    languageCode,
                ),
            ) { a, b -> a to b }
            .flatMapLatest { (countryCode, languages) ->
                featuredRecipeDataFlow(
                    countryCode = countryCode,
                    languageCode = languageCode,
                    languages = languages,
                    platforms = platforms,
                )
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Moves a session to a step. When pageType is null, the pageNum passed in is ignored, and
     * findPageForStep supplies both page and type from the given session.
     */
    override suspend fun loadRecipePage(
        session: RecipeSession,
        stepId: Int,
        pageNum: Int,
        pageType: RecipePageType?,
    ) {
        log.d { "updateActiveStep(${session.sessionId}, stepId $stepId, pageNum:$pageNum)" }
        var finalPage = pageNum
        val finalPageType =
            if (pageType == null) {
                val (page, pageType) = RecipePages.findPageForStep(stepId, session)
                finalPage = page
                pageType
            } else {
                pageType
            }
        recipeSessionDao.updatePage(session.sessionId, stepId, finalPage, finalPageType)
    }

    /**
     * Loads a recipe for the languages of Purpose.RECIPES. The value passed to recipeFlow as
     * languageAndRecipeId is that language list, not a recipe id.
     */
    override fun getRecipe(
        recipeId: String,
        useCacheOnly: Boolean,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        platforms: List<String>,
        applyDefaultDimensions: Boolean,
    ): Flow<RecipeResult<Recipe>> {
        log.d { "getRecipe($recipeId, useCacheOnly:$useCacheOnly, $languageCode, $platforms, $applyDefaultDimensions)" }

        return languageRepository
            .observeLanguages(
                purpose = LanguageRepository.Purpose.RECIPES,
                requestedLanguageCode = languageCode,
            )
            .flatMapLatest { languageAndRecipeId ->
                recipeFlow(
                    languageAndRecipeId = languageAndRecipeId,
                    recipeId = recipeId,
                    useCacheOnly = useCacheOnly,
                    temperatureUnit = temperatureUnit,
                    applyDefaultDimensions = applyDefaultDimensions,
                    platforms = platforms,
                )
            }.flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Turns each emitted row into a full session. The recipe comes from the first result of a
     * cache-first getRecipe; if that result is not Data, buildRecipeSession gets null, and the
     * flow emits null for this row, as it does for a missing row.
     */
    override fun observeSessionSettings(
        sessionId: String,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
    ): Flow<RecipeSession?> {
        log.d { "getRecipeSession($sessionId)" }
        return recipeSessionDao.observeSession(sessionId).map { entity ->
            entity?.let {
                buildRecipeSession(
                    entity = entity,
                    recipe =
                        getRecipe(
                            recipeId = entity.recipeId,
                            useCacheOnly = true,
                            languageCode = languageCode,
                            temperatureUnit = temperatureUnit,
                        )
                            .first().let { result ->
                                when (result) {
                                    is RecipeResult.Data -> result.data
                                    else -> null
                                }
                            },
                    languageCode = languageCode,
                    temperatureUnit = temperatureUnit,
                )
            }
        }
    }

    /**
     * Each time the saved list changes, every entry is loaded in turn with getRecipeData, and only
     * the first result is used. Entries whose first result is not Data are dropped, so the output
     * can be shorter than the table.
     */
    override fun observeRecipeOfTheDay(languageCode: String): Flow<List<SavedRecipe>> =
        savedRecipeDao.observeAll()
            .map { savedRecipeList: List<SavedRecipeEntity> ->
                savedRecipeList.mapNotNull { entity ->
                    getRecipeData(entity.recipeUniversalId, languageCode)
                        .first().let { result ->
                            when (result) {
                                is RecipeResult.Data -> result.data
                                else -> null
                            }
                        }
                        ?.let { data -> SavedRecipe(entity.type, data) }
                }
            }

    /**
     * Loads the country configurations for one country code using the languages for Purpose.OTHER;
     * useCache is handed on to the configuration helper.
     */
    override fun observeRecipesByCountry(languageCode: String, countryCode: String, useCache: Boolean): Flow<RecipeResult<List<CountryConfiguration>>> {
        return languageRepository
            .observeLanguages(
                LanguageRepository.Purpose.OTHER,
                languageCode,
            )
            .flatMapLatest { languages ->
                countryConfigurationFlow(
                    languages = languages,
                    countryCode = countryCode,
                    useCache = useCache,
                )
            }
            .flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Loads the categories for one slug. A new language list cancels the running query, and an
     * equal result in a row is dropped.
     */
    override fun observeRecipeBySlug(slugStr: String, languageCode: String): Flow<RecipeResult<List<CategoryData>>> {
        return languageRepository
            .observeLanguages(LanguageRepository.Purpose.RECIPES, languageCode)
            .flatMapLatest { languages ->
                categoryListFlow(
                    languages = languages,
                    languageCode = languageCode,
                    slugStr = slugStr,
                )
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .catch { handleException(it) }
    }

    /**
     * Rebuilds every stored session on each emission of the table, loading one recipe at a time.
     * Sessions whose recipe gives no Data are left out by mapNotNull.
     */
    override fun observeRecipeSettings(languageCode: String, temperatureUnit: TemperatureUnit): Flow<List<RecipeSession>> {
        log.v { "getRecipeSessions" }
        return recipeSessionDao.observeSessions().map { entities ->
            log.v { "getRecipeSessions db count: ${entities.size}" }
            entities.mapNotNull { entity ->
                buildRecipeSession(
                    entity = entity,
                    recipe =
                        getRecipe(
                            recipeId = entity.recipeId,
                            useCacheOnly = true,
                            languageCode = languageCode,
                            temperatureUnit = temperatureUnit,
                        )
                            .first().let { resul ->
                                when (resul) {
                                    is RecipeResult.Data -> resul.data
                                    else -> null
                                }
                            },
                    languageCode = languageCode,
                    temperatureUnit = temperatureUnit,
                ).also { session ->
                    log.v { "getRecipeSessions: ${session?.applianceId} ${session?.recipe?.title}" }
                }
            }
        }
    }

    /**
     * Maps each grill-mode response to a list. A null at any level of the response gives an empty
     * list, and modes that are null or map to null are dropped. With CacheAndNetwork this can emit
     * twice.
     */
    private fun ApolloClient.fetchApplianceGrillModeData(
        grillModeId: String,
        languageCode: String,
        useCacheOnly: Boolean,
        loadTemperatureRanges: Boolean,
    ): Flow<List<ApplianceGrillMode>> =
        fetchPolicy(
            query(GetApplianceGrillModesQuery(grillModeId, languageCode, Optional.present(loadTemperatureRanges))),
            useCacheOnly,
        ).map { response ->
            response.data?.appliance_grill_modes_by_id?.applianceGrillModes?.modes
                ?.mapNotNull { it?.item?.onGrill_modes?.grillMode.toApplianceGrillMode() } ?: emptyList()
        }

    /**
     * The flow builder is cold, so the transform runs only when collected, once for each language
     * list that flatMapLatest passes in.
     */
    private fun recipeDataFlow(languages: String, recipeUniversalId: String): Flow<RecipeResult<ShortRecipeData>> =
        flow { GetRecipeDataFlatMapTransform(recipeUniversalId, this@RecipeRepositoryImpl).createAndRun(this, languages) }

    /**
     * Always uses CacheAndNetwork, so a cached result can be followed by a network one.
     * awaitApolloClient is called inside the builder, so no client is requested until collection.
     */
    private fun categoryRecipeDataFlow(
        categoryId: String,
        countryCode: String,
        languages: String,
        languageCode: String,
        platforms: List<String>,
    ): Flow<RecipeResult<CategoryRecipeData>> = flow {
        log.d { "getCategoryRecipeData($categoryId, $languageCode) using $languages" }
        val query = GetRecipesInCategoryQuery(categoryId, languages, platforms, countryCode, RecipeRepository.defaultValue)
        emitAll(
            RecipeRepositoryImplCategoryRecipeMapNotNullFlow(
                apolloClientProvider.awaitApolloClient().query(query).fetchPolicy(FetchPolicy.CacheAndNetwork).toFlow()
            )
        )
    }

    private fun featuredRecipeDataFlow(
        countryCode: String,
        languageCode: String,
        languages: String,
        platforms: List<String>,
    ): Flow<RecipeResult<FeaturedRecipeData>> = flow {
        // The helper is invoked with this collector and the country and language pair, and it
        // emits straight into the collector.
        RecipeRepositoryImplFeaturedFlatMapLatest1(this@RecipeRepositoryImpl, platforms, languageCode)(this, countryCode to languages)
    }

    private fun promotedContentFlow(
        languages: String,
        countryCode: String,
        languageCode: String,
    ): Flow<RecipeResult<List<PromotedContentItem>>> = flow {
        with(PromotedContentFlatMapLatest(this@RecipeRepositoryImpl, languageCode)) { create(countryCode to languages) }
    }

    private fun recipeFlow(
        languageAndRecipeId: String,
        recipeId: String,
        useCacheOnly: Boolean,
        temperatureUnit: TemperatureUnit,
        applyDefaultDimensions: Boolean,
        platforms: List<String>,
    ): Flow<RecipeResult<Recipe>> = flow {
        // The helper runs with this collector as receiver, and languageAndRecipeId is passed as
        // its create argument.
        with(RecipeFlatMapLatest(recipeId, this@RecipeRepositoryImpl, useCacheOnly, temperatureUnit, applyDefaultDimensions, platforms)) {
            create(languageAndRecipeId)
        }
    }

    /**
     * The helper flow is wrapped by RecipeRepositoryImplCountryConfigurationMapNotNullFlow
     * together with the language list.
     */
    private fun countryConfigurationFlow(
        languages: String,
        countryCode: String,
        useCache: Boolean,
    ): Flow<RecipeResult<List<CountryConfiguration>>> =
        RecipeRepositoryImplCountryConfigurationMapNotNullFlow(
            flow { RecipeRepositoryImplCountryConfigurationFlatMapLatest1(this@RecipeRepositoryImpl, countryCode, useCache)(this, languages) },
            languages,
        )

    /**
     * Only the first collection of the response is converted, and an empty collections list passes
     * null to toCategoryDataList. dataOrThrow throws when the response has no data, and that
     * exception reaches the catch in observeRecipeBySlug.
     */
    private fun categoryListFlow(
        languages: String,
        languageCode: String,
        slugStr: String,
    ): Flow<RecipeResult<List<CategoryData>>> = flow {
        log.d { "getCategories($slugStr, $languageCode) using $languages" }
        emitAll(
            apolloClientProvider.awaitApolloClient().query(GetCategoriesQuery(slugStr, languages))
                .fetchPolicy(FetchPolicy.CacheAndNetwork).toFlow()
                .map { response ->
                    RecipeResult.Data(response.dataOrThrow().collections.firstOrNull().toCategoryDataList(), response.isFromCache)
                }
        )
    }

    /**
     * Works in two flatMapLatest stages. The first reruns the query for each client. The second
     * starts grill-mode loading for each response and cancels the loading for an older one, such
     * as the cached response once the network response arrives. Null devices and devices that map
     * to null are skipped.
     */
    private fun applianceInfoFlow(
        languages: String,
        deviceModel: String,
        useCache: Boolean,
    ): Flow<RecipeResult<List<ApplianceInfo>>> =
        apolloClientProvider.asFlow().flatMapLatest { client ->
            fetchPolicy(client.query(GetAppliancesInfoQuery(languages, deviceModel)), useCache)
        }.flatMapLatest { response ->
            val appliances = response.dataOrThrow().weber_connect_devices.mapNotNull { it?.toApplianceInfo() }
            // Every list emitted while grill modes resolve keeps the isFromCache flag of the
            // appliance response, not of the grill-mode responses.
            appliancesInfoWithGrillModes(languages, useCache, appliances).map { RecipeResult.Data(it, response.isFromCache) }
        }

    /**
     * Uses the same two stages as applianceInfoFlow, but the appliances come from
     * GetAppliancesInfoWithKeyChainQuery converted by toApplianceInfoList.
     */
    private fun applianceWithKeyChainFlow(
        languages: String,
        sku: String,
        useCache: Boolean,
    ): Flow<RecipeResult<List<ApplianceInfo>>> =
        apolloClientProvider.asFlow().flatMapLatest { client ->
            fetchPolicy(client.query(GetAppliancesInfoWithKeyChainQuery(languages, sku)), useCache)
        }.flatMapLatest { response ->
            val appliances = response.dataOrThrow().toApplianceInfoList()
            appliancesInfoWithGrillModes(languages, useCache, appliances).map { RecipeResult.Data(it, response.isFromCache) }
        }
}
