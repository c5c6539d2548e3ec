/*
 * Lists downloadable preset content for hierarchies and presets, each with versions, hashes, size,
 * platform and URL.
 */
package com.zensaro.sdk.cloud.models

import java.util.Date

data class CookPresetsCatalog(
    val hierarchies: List<Entry>,
    val presets: List<Entry>,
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
        val uuid: String,
    ) {
        /**
         * Shows only content id and both versions, e.g. "abc-3-7".
         */
        override fun toString(): String = "$contentId-$bundleVersion-$contentVersion"
    }
}
