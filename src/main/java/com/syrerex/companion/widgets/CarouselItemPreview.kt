/*
 * Renders one CarouselItem with hard-coded header and body text inside a Box padded 24 dp on every
 * side, and CarouselItemSlot places it on a Surface.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CarouselItemPreview {
    @Composable
    fun render() {
        Box(modifier = Modifier.padding(24.dp)) {
            CarouselItem(
                header = "DO MORE WITH A FREE EXAMPLE ACCOUNT",
                body = "Do more in the app and get access to new products, promotions and more before everyone else."
            )
        }
    }
}
