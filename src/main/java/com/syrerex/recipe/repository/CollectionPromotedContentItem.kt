/*
 * Promoted content item tied to a collection; collectionId is never null and holds an empty string
 * when the mapping found no linked collection.
 */
package com.syrerex.recipe.repository

data class CollectionPromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val collectionId: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem()
