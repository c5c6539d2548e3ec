/*
 * A promoted content item that points at a URL; url is its only non-null field, while every
 * inherited property may be null.
 */
package com.syrerex.recipe.repository

data class UrlPromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val url: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem()
