package com.syrerex.model

/**
 * Holds the values for a remote resource, such as the [BundleId] of its bundle,
 * the resourceId of the resource, its MIME type and an optional url.
 **/
class UiResourceStub(private val bundleId: BundleId, private val resourceId: String, private val resourceMimeType: String, private val resourceUrl: String? = null) {
    /**
     * Equal only when bundle, resource id, MIME type and url all match; a null url differs from
     * any set url.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiResourceStub) return false

        if (bundleId !=
            other.bundleId
        ) {
            return false
        }
        if (resourceId !=
            other.resourceId
        ) {
            return false
        }
        if (resourceMimeType != other.resourceMimeType) return false
        if (resourceUrl != other.resourceUrl) return false

        return true
    }

    /**
     * Combines the same four fields as equals, with a null url hashing as zero.
     */
    override fun hashCode(): Int {
        var result = bundleId.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + resourceMimeType.hashCode()
        result = 31 * result + (resourceUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "UiResourceStub(" +
            "bundleId=$bundleId, " +
            "resourceId=$resourceId, " +
            "resourceMimeType=$resourceMimeType, " +
            "resourceUrl=$resourceUrl)"
}
