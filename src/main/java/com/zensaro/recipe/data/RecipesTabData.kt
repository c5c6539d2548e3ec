/*
 * Pairs featured and category results for the recipes tab, each wrapped in RecipeResult.
 */
package com.zensaro.recipe.data

import com.zensaro.recipe.repository.RecipeResult

data class RecipesTabData(
    val featuredData: RecipeResult<FeaturedRecipeData>,
    val categoryData: RecipeResult<List<CategoryData>>
)
