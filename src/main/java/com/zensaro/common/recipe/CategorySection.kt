/*
 * Describes a titled list of short recipes in one of two layouts: a horizontal row, which adds
 * optional show-all text and a show-all callback, or a grid.
 */
package com.zensaro.common.recipe

import com.zensaro.recipe.data.ShortRecipeData

sealed class CategorySection {
  abstract val title: String
  abstract val recipes: List<ShortRecipeData>

  data class Horizontal(
    override val title: String,
    override val recipes: List<ShortRecipeData>,
    val showAllText: String?,
    val onShowAll: () -> Unit,
  ) : CategorySection()

  data class Grid(
    override val title: String,
    override val recipes: List<ShortRecipeData>
  ) : CategorySection()
}
