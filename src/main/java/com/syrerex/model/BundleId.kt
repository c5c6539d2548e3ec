/*
 * Identifies a content bundle and orders bundles by content id, then bundle version, then content
 * version.
 */
package com.syrerex.model

data class BundleId(
    val contentId: String,
    val bundleVersion: Int,
    val contentVersion: Int,
) : Comparable<BundleId> {
    /**
     * Example: "a" 1.9 sorts before "a" 2.0, because bundle version decides before content version
     * is looked at.
     */
    override fun compareTo(other: BundleId): Int {
        val contentIdCompare = contentId.compareTo(other.contentId)
        if (contentIdCompare != 0) {
            return contentIdCompare
        } else {
            val bundleVersionCompare = bundleVersion.compareTo(other.bundleVersion)
            if (bundleVersionCompare != 0) {
                return bundleVersionCompare
            } else {
                return contentVersion.compareTo(other.contentVersion)
            }
        }
    }

    override fun toString(): String {
        return "$contentId v$bundleVersion.$contentVersion"
    }
}
