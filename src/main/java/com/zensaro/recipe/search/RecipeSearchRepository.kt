/*
 * Recipe search contract: observe and store the last saved search, and run a suspending query for
 * short recipes.
 */
package com.zensaro.recipe.search

import com.zensaro.recipe.data.ShortRecipeData
import ww.Flow

interface RecipeSearchRepository {

    fun getSavedSearchFlow(): Flow<SavedSearch?>

    fun saveSearch(search: SavedSearch)

    suspend fun searchForRecipes(
        searchQuery: String,
        languageCode: String,
        platforms: Set<String>,
    ): List<ShortRecipeData>
}
