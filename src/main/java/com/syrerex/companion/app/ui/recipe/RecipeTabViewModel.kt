/*
 * Builds the recipe tab's data streams from the recipe repository, the paired appliances and the
 * device locale. The models of the paired appliances are gathered into a set that filters promoted
 * content. Featured recipes and recipe categories each restart when their counter trigger is
 * bumped, and are combined so that the featured recipe does not appear again among the categories.
 * Bookmark and save actions run in viewModelScope, and taps on promoted content are sent to
 * analytics.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.analytics.PromotedContentTapped
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.recipe.GetContentPlatformsUseCase
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.FeaturedRecipeData
import com.syrerex.recipe.data.RecipesTabData
import com.syrerex.recipe.repository.PromotedContentItem
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.recipe.repository.UrlPromotedContentItem
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class RecipeTabViewModel(
    dispatcherProvider: DispatcherProvider,
    applianceInfoRepository: ApplianceInfoRepository,
    getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val getContentPlatformsUseCase: GetContentPlatformsUseCase,
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) : ViewModel() {

    /**
     * Read once at construction and used by promotedContent and savedRecipes; the trigger-driven
     * flows read localeHelper.languageTag again each time they restart.
     */
    private val localeTag = localeHelper.languageTag

    private val pairedDeviceModels = getPairedApplianceListUseCase
        .pairedAppliances()
        .flatMapLatest { applianceList ->
            if (applianceList.isNotEmpty()) {
                // The combined set is emitted only after every appliance's info flow has emitted;
                // null infos and null models are dropped.
                combine(applianceList.map { applianceInfoRepository.observeApplianceInfo(it.id) }) { appliancesInfo ->
                    appliancesInfo
                        .mapNotNull { it?.deviceModel }
                        .toSet()
                }
            } else {
                // With no paired appliances an empty set is still emitted, so promotedContent has
                // a value to filter with.
                flowOf(emptySet())
            }
        }
        .distinctUntilChanged()
        .flowOn(dispatcherProvider.default)

    /**
     * For example, an item supporting {A, B} is kept when the paired models are {B} and dropped
     * when they are {}. Non-Data results pass through unchanged.
     */
    val promotedContent = combine(
        recipeRepository.observeCategories(localeTag),
        pairedDeviceModels
    ) { recipeResult, devices ->
        if (recipeResult is RecipeResult.Data) {
            // Items without supported devices are shown regardless of the paired appliances
            recipeResult.copy(data = recipeResult.data.filter { item ->
                item.supportedModels.isNullOrEmpty() ||
                    !item.supportedModels?.intersect(devices).isNullOrEmpty()
            })
        } else recipeResult
    }
        .flowOn(dispatcherProvider.default)

    val savedRecipes = recipeRepository.observeRecipeOfTheDay(localeTag)

    /**
     * Every increment gives the StateFlow a new value, so flatMapLatest cancels the current
     * repository observation and starts a fresh one.
     */
    private val recipeCategoriesTrigger = MutableStateFlow(0L)
    /**
     * Lazy, so nothing is subscribed until this flow or categoriesScreenResponse is first used.
     */
    val recipeCategories by lazy {
        recipeCategoriesTrigger.flatMapLatest {
            recipeRepository.observeRecipeBySlug(CATEGORIES_CONTAINER_SLUG, localeHelper.languageTag)
        }
    }

    private val featuredRecipesTrigger = MutableStateFlow(0L)
    private val featuredRecipes by lazy {
        featuredRecipesTrigger.flatMapLatest {
            getContentPlatformsUseCase
                .observePlatforms(GetContentPlatformsUseCase.Query.AllPairedAppliances)
                .flatMapLatest {
                    recipeRepository.observeFeaturedRecipes(
                        localeHelper.languageTag,
                        it.toList()
                    )
                }
        }
    }

    fun refreshRecipeCategories() {
        recipeCategoriesTrigger.value++
    }

    fun refreshFeaturedRecipes() {
        featuredRecipesTrigger.value++
    }

    val categoriesScreenResponse =
        combine(featuredRecipes, recipeCategories) { a, b ->
            val categories = if (b is RecipeResult.Data && a is RecipeResult.Data) {
                // The featured data is cast to FeaturedRecipeData. A category whose id matches the
                // featured recipe's id is removed; if either side is not Data, the categories are
                // used as they are.
                b.copy(data = b.data.filterNot { it.id == (a.data as FeaturedRecipeData).id })
            } else b

            RecipesTabData(a, categories)
        }

    fun removeBookmark(recipeUniversalId: String) {
        // Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            recipeRepository.deleteSavedRecipe(
                recipeUniversalId = recipeUniversalId,
                type = SavedRecipe.Type.Bookmark
            )
        }
    }

    fun saveRecipe(recipeUniversalId: String, type: SavedRecipe.Type) {
        // Passes the caller's type through to the repository unchanged.
        viewModelScope.launch {
            recipeRepository.fetchSavedRecipe(recipeUniversalId, type)
        }
    }

    fun trackPromotedTap(item: PromotedContentItem) {
        // A missing id or renderType is sent as "n/a", and url is set only for
        // UrlPromotedContentItem, otherwise null.
        sendAnalyticsUseCase.send(
            PromotedContentTapped(
                itemId = item.id ?: "n/a",
                itemHeadline = item.headline,
                renderType = item.renderType ?: "n/a",
                url = (item as? UrlPromotedContentItem)?.url
            )
        )
    }

    companion object {
        private const val CATEGORIES_CONTAINER_SLUG = "weber-recipe-categories"
    }
}
