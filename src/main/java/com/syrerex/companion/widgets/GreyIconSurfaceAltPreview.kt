package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import e1.a9_2

object GreyIconSurfaceAltPreview {
    @Composable
    fun render() {
        // Same wrapper as GreyIconSurfacePreview, but around GreyIconButtonPreview instead.
        a9_2.c {
            GreyIconButtonPreview.render()
        }
    }
}
