/*
 * Immutable holder for one what's-new entry's text, drawable id and media URLs.
 */
package com.zensaro.companion.whatsnew

data class WhatsNewItem(
    val title: String,
    val description: String,
    val imageResId: Int,
    val imageUrl: String,
    val videoUrl: String
)
