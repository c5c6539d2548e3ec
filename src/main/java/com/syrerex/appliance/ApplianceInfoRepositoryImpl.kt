/*
 * Keeps a live map from each paired appliance's id to its localized appliance info, and looks info
 * up by SKU or, failing that, by device model. Paired appliances are joined with their SKUs, and
 * each pair is resolved through the recipe repository. The lookup runs again whenever network
 * availability changes and re-localizes whenever the temperature unit changes. Two sets remember
 * which lookups have already succeeded from the cache or the network, and they decide whether the
 * cache may be used while online. Both maps are shared eagerly in the injected scope, so
 * collection starts as soon as the object is built.
 */
package com.syrerex.appliance

import org.lighthousegames.logging.logging
import com.syrerex.AppliancePairing
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Network
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.localizeForUnit
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.CommonCoroutineScope
import com.syrerex.util.TemperatureUnitRepository
import com.syrerex.util.logIfEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.shareIn

/**
 * Constructor parameters without val are used only while building the shared flows below.
 */
class ApplianceInfoRepositoryImpl internal constructor(
    @CommonCoroutineScope scope: CoroutineScope,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val localeHelper: LocaleHelper,
    @Network private val networkStateProvider: ResourceStateProvider,
    private val recipeRepository: RecipeRepository,
    private val temperatureUnitRepository: TemperatureUnitRepository,
) : ApplicationInitializer, ApplianceInfoRepository {
    /**
     * A data class, so equal pairing and SKU values compare equal and distinctUntilChanged can
     * drop repeated maps.
     */
    private data class Paired(val pairing: AppliancePairing, val sku: String?)

    /**
     * combine emits only after every appliance's SKU flow has emitted, so one silent SKU lookup
     * holds back the whole map; a new pairing list cancels the previous combination.
     */
    private val applianceIdToPaired: SharedFlow<Map<String, Paired>> =
        getPairedApplianceListUseCase
            .pairedAppliances()
            .flatMapLatest { pairings ->
                pairings
                    .map { pairing ->
                        getApplianceSkuUseCase(pairing.id).map { pairing.id to Paired(pairing, it.extractSku()) }
                    }.let { if (it.isEmpty()) flowOf(emptyMap()) else combine(it) { pairs -> pairs.toMap() } }
            }.distinctUntilChanged()
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * An appliance whose lookup yields null still gets a key with a null value, but a lookup flow
     * that completes without emitting keeps the combined map from ever being emitted.
     */
    private val applianceIdToInfo: SharedFlow<Map<String, ApplianceInfo?>> =
        applianceIdToPaired
            .flatMapLatest { idToPaired ->
                idToPaired
                    .map { (id, paired) ->
                        observeApplianceInfoByKeys(paired.sku, paired.pairing.model.deviceModel).map { info ->
                            id to info
                        }
                    }.let { if (it.isEmpty()) flowOf(emptyMap()) else combine(it) { pairs -> pairs.toMap() } }
            }.distinctUntilChanged()
            .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * Methods that have succeeded at least once from the cache, and from the network,
     * respectively; a method can be in both, and entries are never removed.
     */
    private val cachedFetchMethods = mutableSetOf<FetchMethod>()
    private val networkFetchMethods = mutableSetOf<FetchMethod>()

    /**
     * Suspends until the shared info map produces its first value, which needs every paired
     * appliance to have resolved.
     */
    override suspend fun initialize() {
        if (applianceIdToInfo.first() != null) {
            log.i { "Kicked off initialization" }
        } else {
            log.logIfEnabled("Failed to initialize for existing paired appliances")
        }
    }

    override fun observeApplianceInfo(applianceId: String): Flow<ApplianceInfo?> {
        // An empty id gives a flow that completes without emitting.
        if (applianceId.isEmpty()) return emptyFlow()
        return applianceIdToInfo.map { it[applianceId] }.distinctUntilChanged()
    }

    /**
     * With a SKU present the model is ignored, so a SKU lookup never falls back to the model.
     */
    override fun observeApplianceInfoByKeys(
        firstBySku: String?,
        thenByModel: String?,
        emitNullOnCacheMiss: Boolean,
    ): Flow<ApplianceInfo?> = fetch(FetchMethod.create(firstBySku, thenByModel), emitNullOnCacheMiss)

    private fun fetch(
        method: FetchMethod?,
        emitNullOnCacheMiss: Boolean,
    ): Flow<ApplianceInfo?> {
        // With neither key there is nothing to look up, so a single null is emitted.
        if (method == null) return flowOf(null)
        return networkStateProvider.observeAvailable().flatMapLatest { isNetworkAvailable ->
            // While online, the cache is only allowed for methods already fetched from the network.
            val allowCache = if (isNetworkAvailable) (method in networkFetchMethods) else true
            // For example, the first online lookup of Sku("X") passes false, a later online lookup
            // after a network success passes true, and any offline lookup passes true.
            when (method) {
                is FetchMethod.Sku ->
                    recipeRepository.observeProductBySku(
                        localeHelper.languageTag,
                        method.sku,
                        allowCache,
                    )
                is FetchMethod.DeviceModel ->
                    recipeRepository.observeRecipesForDevice(
                        localeHelper.languageTag,
                        method.deviceModel,
                        allowCache,
                    )
            }.combine(temperatureUnitRepository.observeUnit()) { result, unit ->
                if (result is RecipeResult.Data) {
                    // Only data results are converted to the current unit; isFromCache is carried
                    // over so the next step can tell where the result came from.
                    RecipeResult.Data(
                        result.data.map { it.localizeForUnit(unit) },
                        result.isFromCache,
                    )
                } else {
                    result
                }
            }.map { result ->
                "fetch(method=$method, useCache=$allowCache)"
                    .let { msg ->
                        (result as? RecipeResult.Data)?.data?.firstOrNull()?.let { info ->
                            val whichFetch = if ((result as RecipeResult.Data).isFromCache) "Cache" else "Network"
                            log.i { "$msg: $whichFetch success (${info.name})" }
                            // Recording the source here enables cache use on later online fetches
                            // of the same method and suppresses the null in onEmpty.
                            if ((result as RecipeResult.Data).isFromCache) {
                                cachedFetchMethods.add(method)
                            } else {
                                networkFetchMethods.add(method)
                            }
                            // Only the first item of the result list is used; an empty list or a
                            // non-data result becomes null.
                            info
                        } ?: run {
                            log.i { "$msg: Failed" }
                            null
                        }
                    }
            }.onEmpty {
                // Runs only when the repository flow completes without emitting, and only for a
                // method that has never succeeded.
                if (emitNullOnCacheMiss && !(method in cachedFetchMethods || method in networkFetchMethods)) {
                    emit(null)
                }
            }.distinctUntilChanged()
        }
    }

    private sealed class FetchMethod {
        companion object {
            /**
             * The SKU takes precedence: create("S1", "M1") gives Sku("S1"), create(null, "M1")
             * gives DeviceModel("M1"), and two nulls give null.
             */
            fun create(
                firstBySku: String?,
                thenByModel: String?,
            ): FetchMethod? =
                firstBySku?.let { Sku(it) } ?: thenByModel?.let { DeviceModel(it) }
        }

        /**
         * Value equality lets a method built in a later call match the entries stored in the two
         * sets.
         */
        data class Sku(
            val sku: String,
        ) : FetchMethod()

        data class DeviceModel(
            val deviceModel: String,
        ) : FetchMethod()
    }

    companion object {
        private val log = logging("ApplianceInfoRepository")
    }
}
