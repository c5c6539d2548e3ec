/*
 * Builds the recipe tab's data streams from the recipe repository and the paired appliances.
 * Promoted content is filtered by paired device models, and featured recipes are requested for the
 * paired platforms. Categories and featured recipes each hang off a counter flow, so the refresh
 * methods restart their repository queries through flatMapLatest. categoriesScreenResponse
 * combines the two streams and drops the featured category from the list. Bookmark and save
 * actions run in viewModelScope, and tapping promoted content sends an analytics event.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.analytics.PromotedContentTapped
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.model.ApplianceModel
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.CategoryData
import com.zensaro.recipe.data.RecipesTabData
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.recipe.search.RecipeSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * Two use cases of the same type are injected: the first feeds displayableAppliances, and the
 * second feeds promotedContent directly.
 */
class RecipeTabViewModel(
    displayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
    private val recipeRepository: RecipeRepository,
    private val recipeSearchRepository: RecipeSearchRepository,
    private val localeHelper: LocaleHelper,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
    private val pairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
) : ViewModel() {
    companion object {
        private val logger = logging()
    }

    /**
     * This is read once at construction. promotedContent and allRecipes use this copy, while the
     * refreshable flows re-read localeHelper.languageCode on each restart.
     */
    private val languageCode = localeHelper.languageCode

    /**
     * The flow starts lazily with an empty list, so featuredRecipes first sees no appliances and
     * requests the fallback platform.
     */
    private val displayableAppliances = displayablePairedAppliancesUseCase.displayableAppliances.toStateFlow(
        initial = emptyList(),
    )

    val promotedContent = combine(
        recipeRepository.getFeaturedRecipes(languageCode),
        pairedAppliancesUseCase.displayableAppliances,
    ) { promotedContent, pairedAppliances ->
        if (promotedContent is RecipeResult.Data) {
            // For example, paired models {A} keep an item targeting [A, B] because the
            // intersection is {A}. They drop an item targeting [C].
            val pairedModels = pairedAppliances.map { it.pairing.model.deviceModel }.toSet()
            // Items without target models are shown to everyone, the rest only when a paired model matches.
            promotedContent.copy(items = promotedContent.items.filter { item ->
                item.targetDeviceModels.isNullOrEmpty() ||
                    !item.targetDeviceModels?.intersect(pairedModels).isNullOrEmpty()
            })
        } else {
            // Results that are not Data pass through unfiltered.
            promotedContent
        }
    }

    val allRecipes = recipeRepository.getAllRecipes(languageCode)

    /**
     * The value itself is never read. Incrementing it produces a distinct value, which the
     * StateFlow emits and flatMapLatest uses to resubscribe.
     */
    private val categoriesRefresh = MutableStateFlow(0L)

    /**
     * The lazy body still runs during construction, because categoriesScreenResponse reads this
     * property.
     */
    val recipeCategories by lazy {
        categoriesRefresh.flatMapLatest {
            recipeRepository.getRecipeBySlug("weber-recipe-categories", localeHelper.languageCode)
        }
    }

    private val featuredRefresh = MutableStateFlow(0L)

    private val featuredRecipes by lazy {
        featuredRefresh.flatMapLatest {
            // flatMapConcat handles appliance lists one at a time, collecting each inner flow
            // before taking the next list.
            displayableAppliances.flatMapConcat { appliances ->
                val platforms = appliances.map { it.pairing.model.platform }
                recipeRepository.getRecipesForPlatforms(
                    localeHelper.languageCode,
                    platforms.ifEmpty { listOf(ApplianceModel.SABER.platform) },
                )
            }
        }
    }

    val categoriesScreenResponse =
        combine(
            featuredRecipes,
            recipeCategories,
        ) { featuredRecipes, categoriesList ->
            var filteredCategoriesList: RecipeResult<List<CategoryData>> = categoriesList
            // Filtering happens only when both results are Data. For example, categories with ids
            // [1, 2, 3] and a featured categoryId of 2 become [1, 3].
            if (categoriesList is RecipeResult.Data && featuredRecipes is RecipeResult.Data) {
                filteredCategoriesList =
                    RecipeResult.Data(categoriesList.items.filterNot { it.id == featuredRecipes.items.categoryId })
            }
            RecipesTabData(
                featuredRecipes = featuredRecipes,
                categories = filteredCategoriesList,
            )
        }

    fun removeBookmark(recipeUniversalId: String) {
        // Runs in viewModelScope, so the call is cancelled when the view model is cleared.
        viewModelScope.launch {
            recipeRepository.removeSavedRecipe(
                recipeId = recipeUniversalId,
                type = SavedRecipe.Type.Bookmark,
            )
        }
    }

    fun saveRecipe(recipeUniversalId: String, type: SavedRecipe.Type) {
        viewModelScope.launch {
            recipeRepository.getSavedRecipeDetail(recipeUniversalId, type)
        }
    }

    fun sendPromotedContentTapped(
        itemId: String?,
        itemHeadline: String?,
        itemRenderType: String?,
    ) {
        logger.d { "sendPromotedContentTappedEvent itemId = $itemId itemHeadline = $itemHeadline itemRenderType = $itemRenderType" }
        // Null fields are reported as "n/a", so the event always carries all three values.
        sendAnalyticsUseCase.send(
            PromotedContentTapped(
                recipeId = itemId ?: "n/a",
                contentHeadline = itemHeadline ?: "n/a",
                renderType = itemRenderType ?: "n/a",
            ),
        )
    }

    fun refreshRecipeCategories() {
        // Each call restarts the categories query, even if a query is already running.
        categoriesRefresh.value += 1
    }

    fun refreshFeaturedRecipes() {
        featuredRefresh.value += 1
    }

    // Shares the flow as a StateFlow, by default lazily started in the view model's scope.
    private fun <T> Flow<T>.toStateFlow(
        initial: T,
        started: SharingStarted = SharingStarted.Lazily,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)
}
