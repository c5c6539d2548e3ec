package com.syrerex.db

import com.syrerex.recipe.SavedRecipe
import p60.f_2

interface SavedRecipeDao {
    suspend fun insert(entity: SavedRecipeEntity)

    suspend fun deleteByUniversalIdAndType(recipeUniversalId: String, type: SavedRecipe.Type)

    fun observeAll(): f_2<List<SavedRecipeEntity>>

    /**
     * Unlike the other methods, this one takes the type as a plain string instead of
     * SavedRecipe.Type.
     */
    suspend fun deleteRecentRecipes(typeName: String = "RecentlyUsed")

    fun observeRecipe(recipeUniversalId: String, type: SavedRecipe.Type): f_2<SavedRecipeEntity?>
}
