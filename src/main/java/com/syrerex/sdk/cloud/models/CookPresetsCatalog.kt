/*
 * Lists the downloadable cook preset and hierarchy bundles, each with its versions, hashes, size
 * and URL.
 */
package com.syrerex.sdk.cloud.models

import java.util.Date

data class CookPresetsCatalog(
    val hierarchies: List<Entry>,
    val presets: List<Entry>
) {
    data class Entry(
        val bundleVersion: Int,
        val contentId: String,
        val contentVersion: Int,
        val createdTime: Date,
        val hashes: List<HashInfo>,
        val platform: String,
        val size: Int,
        val url: String,
        val uuid: String
    ) {
        /**
         * Renders as contentId-bundleVersion-contentVersion, for example "abc-3-7", leaving out
         * dates, hashes and URL.
         */
        override fun toString(): String {
            return "$contentId-$bundleVersion-$contentVersion"
        }
    }
}
