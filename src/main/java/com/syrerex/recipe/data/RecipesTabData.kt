/*
 * Pairs the featured and category results for the recipes tab, each wrapped in RecipeResult.
 */
package com.syrerex.recipe.data

import com.syrerex.recipe.repository.RecipeResult

data class RecipesTabData(
    val featuredData: RecipeResult<FeaturedRecipeData?>,
    val categoryData: RecipeResult<List<CategoryData>>
)
