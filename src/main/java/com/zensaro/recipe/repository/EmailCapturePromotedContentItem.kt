/*
 * Value holder for a promoted entry that asks for an email address, so it carries only the eight
 * shared properties and no target id. Equality, hashing and the text form are written out by hand
 * over those same eight fields in one order. Keeping the three methods in step is what lets equal
 * items hash alike when they are used in sets or maps.
 */
package com.zensaro.recipe.repository

class EmailCapturePromotedContentItem(
    override val id: String?,
    override val renderType: String?,
    override val videoUrl: String?,
    override val imageUrl: String?,
    override val title: String?,
    override val headline: String?,
    override val tagline: String?,
    override val supportedModels: List<String>?
) : PromotedContentItem() {
    /**
     * Walks the fields in declaration order and returns true only when every one matches. Two
     * nulls count as equal, and supportedModels is compared by list contents.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (this === other) {
            isEqual = true
        } else if (other !is EmailCapturePromotedContentItem) {
            isEqual = false
        } else {
            if (id != other.id) {
                isEqual = false
            }
            else if (renderType != other.renderType) {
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
     * Each step multiplies the running total by 31 and adds the next field's hash, or 0 for null.
     * If only id is set, with hash h, the result is h * 31^7, wrapping on Int overflow. If only
     * supportedModels is set, the result is just that list's hash.
     */
    override fun hashCode(): Int {
        val hash = ((((((((((((((id?.hashCode() ?: 0) * 31) + (renderType?.hashCode()
            ?: 0)) * 31) + (videoUrl?.hashCode() ?: 0)) * 31) + (imageUrl?.hashCode()
            ?: 0)) * 31) + (title?.hashCode() ?: 0)) * 31) + (headline?.hashCode()
            ?: 0)) * 31) + (tagline?.hashCode() ?: 0)) * 31) + (supportedModels?.hashCode()
            ?: 0)
        return hash
    }

    /**
     * Lists all eight fields in constructor order, and null fields appear as the text null.
     */
    override fun toString(): String {
        val str = "EmailCapturePromotedContentItem(id=" + id + ", renderType=" + renderType + ", videoUrl=" + videoUrl + ", imageUrl=" + imageUrl + ", title=" + title + ", headline=" + headline + ", tagline=" + tagline + ", supportedModels=" + supportedModels + ")"
        return str
    }
}
