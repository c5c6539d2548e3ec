package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import e1.a9_2

object GreyIconSurfacePreview {
    @Composable
    fun render() {
        // The plain button preview is passed as the trailing lambda of a9_2.c.
        a9_2.c {
            GreyIconButtonPlainPreview.render()
        }
    }
}
