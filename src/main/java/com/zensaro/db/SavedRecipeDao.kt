/*
 * Manages saved recipes in the favorites table. observeAll streams them newest first by timeSaved,
 * while the delete and single-row queries match on both universal id and type.
 */
package com.zensaro.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.zensaro.recipe.SavedRecipe

import kotlinx.coroutines.flow.Flow

@Dao
interface SavedRecipeDao {

    @Upsert
    suspend fun upsert(entity: SavedRecipeEntity)

    @Query("DELETE FROM favorites WHERE recipeUniversalId=:recipeUniversalId AND type=:type")
    suspend fun deleteByUniversalId(recipeUniversalId: String, type: SavedRecipe.Type)

    /**
     * Emits null while no row matches.
     */
    @Query("SELECT * FROM favorites WHERE recipeUniversalId=:recipeUniversalId AND type=:type")
    fun observeByUniversalId(recipeUniversalId: String, type: SavedRecipe.Type): Flow<SavedRecipeEntity?>

    @Query("SELECT * FROM favorites ORDER BY timeSaved DESC")
    fun observeAll(): Flow<List<SavedRecipeEntity>>
}
