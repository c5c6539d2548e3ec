/*
 * Declares recipe search as a suspending query that returns short recipe results, plus a saved
 * search that can be written and observed as a flow.
 */
package com.syrerex.recipe.search

import com.syrerex.recipe.data.ShortRecipeData
import kotlinx.coroutines.flow.Flow

interface RecipeSearchRepository {
    // Return the recipes matching the search query
    suspend fun searchForRecipes(
        searchQuery: String?,
        categorySlug: String?,
        languageCode: String,
        platforms: Set<String>
    ): List<ShortRecipeData>

    fun setSavedSearch(query: SavedSearch)
    fun getSavedSearchState(): Flow<SavedSearch?>
}
