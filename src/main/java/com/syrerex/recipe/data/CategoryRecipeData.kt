/*
 * A category's id, name, optional slug, description and media URLs, plus its ShortRecipeData list.
 */
package com.syrerex.recipe.data

data class CategoryRecipeData(
    val categoryId: String,
    val categorySlug: String?,
    val categoryName: String,
    val categoryDescription: String?,
    val imageUrl: String?,
    val svgImageUrl: String?,
    val videoUrl: String?,
    val recipeList: List<ShortRecipeData>
)
