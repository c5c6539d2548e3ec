/*
 * Resolves catalog info for an appliance by SKU or by model through the recipe repository, keeping
 * each non-null result in in-memory maps. observeApplianceInfo joins the paired-appliance list
 * with the appliance's SKU result and passes the chosen key to getApplianceInfo, which serves from
 * the maps or queries the repository. When no catalog info is found, it falls back to info built
 * from the paired appliance.
 */
package com.zensaro.appliance

import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.pairing.GetPairedApplianceListUseCase
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class ApplianceInfoRepositoryImpl(
    private val recipeRepository: RecipeRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val localeHelper: LocaleHelper,
) : ApplianceInfoRepository {

    // Appliance info already loaded, cached by SKU and by model
    private val infoBySku = HashMap<String, ApplianceInfo>()
    private val infoByModel = HashMap<String, ApplianceInfo>()

    /**
     * The SKU always wins: when firstBySku is non-null, the model is never tried, even if the SKU
     * lookup yields null.
     */
    override fun getApplianceInfo(firstBySku: String?, thenByModel: String?): Flow<ApplianceInfo?> {
        if (firstBySku != null) {
            // A cache hit returns a one-item flow and skips the repository entirely.
            infoBySku[firstBySku]?.let { return flowOf(it) }
            return recipeRepository.getRecipeBySku(localeHelper.languageCode, firstBySku)
                .map { result ->
                    (result as? RecipeResult.Data)?.data?.firstOrNull()?.also {
                        infoBySku[firstBySku] = it
                    }
                }
        }

        if (thenByModel != null) {
            infoByModel[thenByModel]?.let { return flowOf(it) }
            return recipeRepository.getRecipesForDevice(localeHelper.languageCode, thenByModel)
                .map { result ->
                    (result as? RecipeResult.Data)?.data?.firstOrNull()?.also {
                        infoByModel[thenByModel] = it
                    }
                }
        }

        // With both keys null, the flow emits a single null.
        return flowOf(null)
    }

    override fun observeApplianceInfo(applianceId: String): Flow<ApplianceInfo?> {
        // An empty id gives a flow that completes without emitting, unlike a lookup miss, which
        // emits null.
        if (applianceId.isEmpty()) return emptyFlow()

        // The lookup re-runs whenever either source emits, and flatMapLatest cancels the previous
        // one.
        return combine(
            getPairedApplianceListUseCase.getPairedApplianceList(),
            getApplianceSkuUseCase(applianceId)
        ) { pairedAppliances, skuResult ->
            pairedAppliances.firstOrNull { it.id == applianceId } to skuResult
        }.flatMapLatest { (appliance, skuResult) ->
            val model = appliance?.model?.deviceModel
            val sku = skuResult.toSkuOrNull()

            // Prefer lookup by SKU, then by model; fall back to info built from the pairing
            when {
                // If the appliance is absent from the paired list, the fallback is null as well.
                sku != null -> getApplianceInfo(firstBySku = sku, thenByModel = null).map { it ?: appliance?.createApplianceInfo(sku = sku) }
                model != null -> getApplianceInfo(firstBySku = null, thenByModel = model).map { it ?: appliance?.createApplianceInfo(sku = null) }
                else -> flowOf(appliance?.createApplianceInfo(sku = null))
            }
        }
    }
}
