package com.zensaro.model

/**
 * Unique identifier for a content bundle, ordered by content ID, then bundle version, then content version.
 *
 * @property contentId Identifies the bundle's content
 * @property bundleVersion Version of the bundle's structured data
 * @property contentVersion Version of the content itself
 */
class BundleId(
    val contentId: String,
    val bundleVersion: Int,
    val contentVersion: Int,
) : Comparable<BundleId> {
    /**
     * contentId compares as a string and the versions compare as ints. For example "a" v2.0 sorts
     * before "a" v2.1, and v10.0 sorts after v9.5.
     */
    override fun compareTo(other: BundleId): Int {
        contentId.compareTo(other.contentId).also {
            if (it != 0) {
                return it
            }
        }

        bundleVersion.compareTo(other.bundleVersion).also {
            if (it != 0) {
                return it
            }
        }

        return contentVersion.compareTo(other.contentVersion)
    }

    /**
     * Agrees with compareTo because all three parts must match, so sorted and hashed collections
     * treat ids the same way.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleId) return false
        if (contentId != other.contentId) return false
        if (bundleVersion != other.bundleVersion) return false
        return contentVersion == other.contentVersion
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + bundleVersion.hashCode()
        result = 31 * result + contentVersion.hashCode()
        return result
    }

    /**
     * Renders, for example, "recipes v3.7".
     */
    override fun toString(): String =
        "${contentId} v${bundleVersion}.${contentVersion}"
}
