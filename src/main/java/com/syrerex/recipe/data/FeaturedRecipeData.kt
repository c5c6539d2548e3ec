/*
 * Holds one featured collection: its id, its title and the short recipes it lists.
 */
package com.syrerex.recipe.data

data class FeaturedRecipeData(
    val id: String,
    val title: String,
    val recipes: List<FeaturedShortRecipeData>
)
