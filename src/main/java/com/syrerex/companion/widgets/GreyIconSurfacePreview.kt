package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.material3.Surface

object GreyIconSurfacePreview {
    @Composable
    fun render() {
        // The plain button preview is passed as the Surface content.
        Surface {
            GreyIconButtonPlainPreview.render()
        }
    }
}
