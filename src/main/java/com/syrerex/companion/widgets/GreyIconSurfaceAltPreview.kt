/*
 * Places the GreyIconButtonPreview output inside a Material 3 Surface with default parameters.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.material3.Surface

object GreyIconSurfaceAltPreview {
    @Composable
    fun render() {
        Surface {
            GreyIconButtonPreview.render()
        }
    }
}
