/*
 * Holds one saved_recipes row: the recipe id, the saved Type and the time it was saved.
 */
package com.syrerex.db

import androidx.room.ColumnInfo
import com.syrerex.recipe.SavedRecipe.Type

data class SavedRecipeEntity(
  @ColumnInfo(name = "recipe_id")
  val recipeUniversalId: String,
  val type: Type,
  @ColumnInfo(name = "time_saved")
  val timeSaved: Long,
)
