/*
 * Pairs a section title with the short recipe entries listed under it.
 */
package com.syrerex.common.recipe

import com.syrerex.recipe.data.ShortRecipeData

data class CategorySection(
    val title: String,
    val recipes: List<ShortRecipeData>
)
