package com.zensaro.recipe.data

/**
 * Description, image and video may be null; recipeList may still hold entries.
 */
data class CategoryRecipeData(
    val categoryId: String,
    val categoryName: String,
    val categoryDescription: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    // Recipe data list related to the category.
    val recipeList: List<ShortRecipeData>
)
