/*
 * Declares suspend writes and Flow reads for saved recipes, keyed by universal id and type.
 */
package com.syrerex.db

import com.syrerex.recipe.SavedRecipe
import kotlinx.coroutines.flow.Flow

interface SavedRecipeDao {
    suspend fun insert(entity: SavedRecipeEntity)

    suspend fun deleteByUniversalIdAndType(recipeUniversalId: String, type: SavedRecipe.Type)

    fun observeAll(): Flow<List<SavedRecipeEntity>>

    /**
     * The default name picks which type is deleted; callers may pass another.
     */
    suspend fun deleteRecentRecipes(typeName: String = "RecentlyUsed")

    fun observeRecipe(recipeUniversalId: String, type: SavedRecipe.Type): Flow<SavedRecipeEntity?>
}
