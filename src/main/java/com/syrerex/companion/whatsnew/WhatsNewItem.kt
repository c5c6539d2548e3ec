/*
 * Holds the content of one what's new panel. Lint checks that imageResId refers to a drawable
 * resource.
 */
package com.syrerex.companion.whatsnew

import androidx.annotation.DrawableRes

data class WhatsNewItem(
    val title: String,
    val description: String,
    @DrawableRes val imageResId: Int,
    val imageUrl: String,
    val videoUrl: String,
)
