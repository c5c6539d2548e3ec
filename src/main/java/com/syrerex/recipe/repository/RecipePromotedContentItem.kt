/*
 * Promoted content item tied to a recipe; recipeId is never null and holds an empty string when
 * the mapping found no linked recipe.
 */
package com.syrerex.recipe.repository

data class RecipePromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val recipeId: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem()
