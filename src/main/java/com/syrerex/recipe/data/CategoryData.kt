/*
 * One category's id, name, image URL, optional SVG URL and slug.
 */
package com.syrerex.recipe.data

data class CategoryData(
    val id: String,
    val imageUrl: String,
    val svgImageUrl: String?,
    val categoryName: String,
    val categorySlug: String?
)
