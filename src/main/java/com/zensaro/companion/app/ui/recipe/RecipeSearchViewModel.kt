/*
 * Holds the state for a recipe search screen: search results, saved recipes in the current
 * language, saved searches and the paired appliances. Appliances and saved searches are collected
 * eagerly into StateFlows in viewModelScope, so searchForRecipes can read the latest appliance
 * list directly when it runs. Each search launches a coroutine that replaces the whole result list
 * with the repository's answer.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.common.helpers.LocaleHelper
import com.zensaro.companion.appliance.cook.DisplayablePairedAppliance
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase
import com.zensaro.model.ApplianceModel
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.recipe.search.RecipeSearchRepository
import com.zensaro.recipe.search.SavedSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecipeSearchViewModel(
  getDisplayablePairedAppliancesUseCase: GetDisplayablePairedAppliancesUseCase,
  private val recipeRepository: RecipeRepository,
  private val recipeSearchRepository: RecipeSearchRepository,
  private val localeHelper: LocaleHelper
) : ViewModel() {
  /**
   * Starts empty and only searchForRecipes writes it; searchResults exposes it read-only.
   */
  private val mutableSearchResults = MutableStateFlow<List<SearchResult>>(listOf())
  val searchResults: StateFlow<List<SearchResult>> = mutableSearchResults.asStateFlow()

  /**
   * The language code is read once at construction, so this flow keeps that language even if the
   * locale changes later.
   */
  val savedRecipes: Flow<List<SavedRecipe>> =
    recipeRepository.getAllRecipes(localeHelper.getLanguageCode())

  /**
   * Eager sharing starts collecting at construction, but until the first emission the value is
   * empty, so an early search falls back to the Saber platform.
   */
  private val appliances =
    getDisplayablePairedAppliancesUseCase
      .getDisplayableAppliances()
      .stateIn(emptyList<DisplayablePairedAppliance>())

  /**
   * A null value means the repository flow has not emitted yet.
   */
  val savedSearches = recipeSearchRepository.getSavedSearchFlow().stateIn(null)

  fun searchForRecipes(searchTerm: String) {
    // Overlapping searches run concurrently, and whichever finishes last sets the results.
    viewModelScope.launch {
      // Platforms of the paired appliances; Saber when none is paired
      val platforms =
        appliances.value
          .map { it.pairing.getApplianceModel().getPlatform() }
          .toSet()
          .ifEmpty { setOf(ApplianceModel.SABER.getPlatform()) }
      // toSet drops duplicates, so two paired appliances on the same platform send that platform
      // once.
      mutableSearchResults.value =
        recipeSearchRepository.searchForRecipes(
          searchTerm,
          localeHelper.getLanguageCode(),
          platforms
        )
    }
  }
  fun saveRecipe(recipeUniversalId: String, type: SavedRecipe.Type) {
    viewModelScope.launch { recipeRepository.getSavedRecipeDetail(recipeUniversalId, type) }
  }

  fun removeBookmark(recipeUniversalId: String) {
    viewModelScope.launch {
      recipeRepository.removeSavedRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
    }
  }
  fun deleteSavedSearch(search: SavedSearch) {
    recipeSearchRepository.saveSearch(search)
  }

  // Shares a flow as a StateFlow in this view model's scope
  private fun <T> Flow<T>.stateIn(
    initial: T,
    started: SharingStarted = SharingStarted.Eagerly,
    scope: CoroutineScope = viewModelScope
  ): StateFlow<T> = stateIn(scope = scope, started = started, initialValue = initial)
}
