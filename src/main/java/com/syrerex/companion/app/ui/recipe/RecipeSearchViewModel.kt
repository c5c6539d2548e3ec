/*
 * Runs recipe searches against the paired appliances' platforms and exposes results, bookmarks and
 * a saved search as flows. A search reads the language tag, waits for the latest platform list
 * from an eagerly shared flow, then passes both to the search repository and writes the returned
 * list into a state flow. Bookmark removal and recipe saving run as coroutines in viewModelScope,
 * so they are cancelled when the ViewModel is cleared.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.data.ShortRecipeData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.recipe.GetContentPlatformsUseCase
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.search.RecipeSearchRepository
import com.syrerex.recipe.search.SavedSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecipeSearchViewModel(
    getContentPlatformsUseCase: GetContentPlatformsUseCase,
    private val recipeRepository: RecipeRepository,
    private val recipeSearchRepository: RecipeSearchRepository,
    private val localeHelper: LocaleHelper,
) : ViewModel() {

    /**
     * Starts empty and is replaced whole by each finished search; if searches overlap, the one
     * that finishes last sets the value.
     */
    private val mutableSearchResults: MutableStateFlow<List<ShortRecipeData>> =
        MutableStateFlow(emptyList())
    val searchResults: StateFlow<List<ShortRecipeData>> = mutableSearchResults.asStateFlow()

    /**
     * The language tag is read once, at construction, and each emitted list is narrowed to
     * Bookmark entries.
     */
    val bookmarkedIds = recipeRepository.observeRecipeOfTheDay(localeHelper.languageTag)
        .map { saved -> saved.filter { it.type == SavedRecipe.Type.Bookmark } }

    /**
     * Eager sharing with a replay of one starts collecting at construction and caches the latest
     * list for later subscribers.
     */
    private val platforms =
        getContentPlatformsUseCase.observePlatforms(GetContentPlatformsUseCase.Query.AllPairedAppliances)
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Holds null until the repository emits, and collection starts only once the first subscriber
     * arrives.
     */
    val popularRecipes: StateFlow<SavedSearch?> =
        recipeSearchRepository.getSavedSearchState().stateInViewModel(null)

    private fun <T> Flow<T>.stateInViewModel(
        initial: T,
        started: SharingStarted = SharingStarted.Lazily,
        scope: CoroutineScope = viewModelScope,
    ): StateFlow<T> = stateIn(scope, started, initial)

    fun removeBookmark(recipeUniversalId: String) {
        viewModelScope.launch {
            recipeRepository.deleteSavedRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        }
    }

    fun saveRecipe(recipeUniversalId: String, type: SavedRecipe.Type) {
        viewModelScope.launch {
            recipeRepository.fetchSavedRecipe(recipeUniversalId, type)
        }
    }

    fun searchForRecipes(searchTerm: String, category: String?) {
        viewModelScope.launch {
            // The language tag is read before waiting for the paired platforms
            val languageTag = localeHelper.languageTag
            // Returns the cached list at once, or suspends until the first list arrives.
            val platforms = platforms.first()

            mutableSearchResults.value = recipeSearchRepository.searchForRecipes(
                searchTerm,
                category,
                languageTag,
                platforms
            )
        }
    }

    fun saveSearch(search: SavedSearch) {
        // Called directly on the caller's thread, not launched in a coroutine.
        recipeSearchRepository.setSavedSearch(search)
    }
}
