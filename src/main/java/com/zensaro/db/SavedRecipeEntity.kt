/*
 * Only recipeUniversalId is the key, so upserting the same id with another type replaces the row.
 */
package com.zensaro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.zensaro.recipe.SavedRecipe

@Entity(tableName = "favorites")
data class SavedRecipeEntity(
    @PrimaryKey val recipeUniversalId: String,
    val type: SavedRecipe.Type,
    val timeSaved: Long,
)
