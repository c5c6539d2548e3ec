/*
 * Value holder for a promoted entry that opens a recipe, adding a non-null recipeId to the
 * properties it overrides from PromotedContentItem. equals, hashCode and toString each cover the
 * same nine fields in constructor order. Two items built from identical data therefore compare
 * equal and produce the same hash, which matters when items are deduplicated or used as keys.
 * Changing the constructor means updating all three methods together.
 */
package com.zensaro.recipe.repository

class RecipePromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    val recipeId: String,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem() {
    /**
     * Returns false at the first field that differs, checked in declaration order. Two nulls count
     * as equal, and the model lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (this === other) {
            isEqual = true
        } else if (other !is RecipePromotedContentItem) {
            isEqual = false
        } else {
            if (id != other.id) {
                isEqual = false
            }
            else if (renderType != other.renderType) {
                isEqual = false
            }
            else if (recipeId != other.recipeId) {
                isEqual = false
            }
            else if (videoUrl != other.videoUrl) {
                isEqual = false
            }
            else if (imageUrl != other.imageUrl) {
                isEqual = false
            }
            else if (title != other.title) {
                isEqual = false
            }
            else if (headline != other.headline) {
                isEqual = false
            }
            else if (tagline != other.tagline) {
                isEqual = false
            }
            else if (supportedModels != other.supportedModels){
                isEqual = false
            }
            else {
                return true
            }
        }
        return isEqual
    }

    /**
     * Builds the hash as total * 31 + fieldHash for each field in order, with 0 for nulls. With
     * only recipeId set, with hash h, the result is h * 31^6, and the arithmetic wraps on Int
     * overflow.
     */
    override fun hashCode(): Int {
        val hash = ((((((((((((((((id?.hashCode() ?: 0) * 31) + (renderType?.hashCode()
            ?: 0)) * 31) + recipeId.hashCode()) * 31) + (videoUrl?.hashCode()
            ?: 0)) * 31) + (imageUrl?.hashCode() ?: 0)) * 31) + (title?.hashCode()
            ?: 0)) * 31) + (headline?.hashCode() ?: 0)) * 31) + (tagline?.hashCode()
            ?: 0)) * 31) + (supportedModels?.hashCode() ?: 0)
        return hash
    }

    /**
     * Shows every field in constructor order, and null fields print as the text null.
     */
    override fun toString(): String {
        val str = "RecipePromotedContentItem(id=" + id + ", renderType=" + renderType + ", recipeId=" + recipeId + ", videoUrl=" + videoUrl + ", imageUrl=" + imageUrl + ", title=" + title + ", headline=" + headline + ", tagline=" + tagline + ", supportedModels=" + supportedModels + ")"
        return str
    }
}
