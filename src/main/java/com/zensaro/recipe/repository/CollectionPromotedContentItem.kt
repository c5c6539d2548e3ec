/*
 * Value holder for a promoted entry that points at a collection, adding a non-null collectionId to
 * the properties it overrides from PromotedContentItem. equals, hashCode and toString all walk the
 * same nine properties in constructor order. Items with matching fields therefore compare equal
 * and hash alike, which keeps them consistent as set members or map keys. A property added to the
 * constructor has to be added to all three methods.
 */
package com.zensaro.recipe.repository

class CollectionPromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val collectionId: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem() {
    /**
     * Compares fields in declaration order and stops at the first mismatch. Nullable fields count
     * as equal when both are null. supportedModels is compared by list contents, not by identity.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (this === other) {
            isEqual = true
        } else if (other !is CollectionPromotedContentItem) {
            isEqual = false
        } else {
            if (id != other.id) {
                isEqual = false
            } else if (renderType != other.renderType) {
                isEqual = false
            } else if (collectionId != other.collectionId) {
                isEqual = false
            } else if (videoUrl != other.videoUrl) {
                isEqual = false
            } else if (imageUrl != other.imageUrl) {
                isEqual = false
            } else if (title != other.title) {
                isEqual = false
            } else if (headline != other.headline) {
                isEqual = false
            } else if (tagline != other.tagline) {
                isEqual = false
            } else if (supportedModels != other.supportedModels) {
                isEqual = false
            } else {
                return true
            }
        }
        return isEqual
    }

    /**
     * Folds each field into a running total as total * 31 + fieldHash, and a null field adds 0. If
     * only collectionId is set, with hash h, the result is h * 31^6, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        val hash = ((((((((((((((((id?.hashCode() ?: 0) * 31) + (renderType?.hashCode()
            ?: 0)) * 31) + collectionId.hashCode()) * 31) + (videoUrl?.hashCode()
            ?: 0)) * 31) + (imageUrl?.hashCode() ?: 0)) * 31) + (title?.hashCode()
            ?: 0)) * 31) + (headline?.hashCode() ?: 0)) * 31) + (tagline?.hashCode()
            ?: 0)) * 31) + (supportedModels?.hashCode() ?: 0)
        return hash
    }

    /**
     * Prints every field in constructor order, with null fields shown as the text null.
     */
    override fun toString(): String {
        val str = "CollectionPromotedContentItem(id=" + id + ", renderType=" + renderType + ", collectionId=" + collectionId + ", videoUrl=" + videoUrl + ", imageUrl=" + imageUrl + ", title=" + title + ", headline=" + headline + ", tagline=" + tagline + ", supportedModels=" + supportedModels + ")"
        return str
    }
}
