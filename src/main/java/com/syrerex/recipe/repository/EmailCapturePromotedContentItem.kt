/*
 * Promoted content item for the email capture render type, carrying only the shared fields and no
 * link to a recipe, collection or URL.
 */
package com.syrerex.recipe.repository

data class EmailCapturePromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem()
