/*
 * Tags a short recipe as recently used or bookmarked, printing only its id and title.
 */
package com.zensaro.recipe

import com.zensaro.recipe.data.ShortRecipeData

data class SavedRecipe(val type: Type, val recipe: ShortRecipeData) {
  enum class Type {
    RecentlyUsed,
    Bookmark,
  }

  override fun toString() = "SavedRecipe(type=${type}, recipe=${recipe.recipeId} title=${recipe.title})"
}
