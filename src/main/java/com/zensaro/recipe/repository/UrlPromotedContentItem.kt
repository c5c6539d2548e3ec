/*
 * Holds a promoted content entry that links to a URL, with value-style equality, hashing and a
 * readable string over all nine properties. Only url is required; every other property may be
 * null.
 */
package com.zensaro.recipe.repository

class UrlPromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val url: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
): PromotedContentItem() {
    override fun toString(): String {
        return "UrlPromotedContentItem(id=$id, renderType=$renderType, url=$url, videoUrl=$videoUrl, imageUrl=$imageUrl, title=$title, headline=$headline, tagline=$tagline, supportedModels=$supportedModels)"
    }

    /**
     * Two items are equal only when every property matches; supportedModels is compared with the
     * list's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlPromotedContentItem) return false

        if (id != other.id) return false
        if (renderType != other.renderType) return false
        if (url != other.url) return false
        if (videoUrl != other.videoUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (headline != other.headline) return false
        if (tagline != other.tagline) return false
        if (supportedModels != other.supportedModels) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, and each step multiplies by 31 before adding the next hash, so field
        // order changes the result. For example, with id null and a renderType hash of 5, the
        // result is 31*0+5 = 5.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (renderType?.hashCode() ?: 0)
        // url is non-null, so its hash is used directly.
        result = 31 * result + url.hashCode()
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (tagline?.hashCode() ?: 0)
        result = 31 * result + (supportedModels?.hashCode() ?: 0)
        return result
    }


}
