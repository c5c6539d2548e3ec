/*
 * Puts CarouselItemPreview on a Surface so the item gets the theme's background and content
 * colors.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object CarouselItemSlot {
    @Composable
    fun render() {
        Surface {
            CarouselItemPreview.render()
        }
    }
}
