/*
 * Wraps the NONE-state widget content in a Material Surface for the theme's surface background.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
private fun PostUpdateWidgetTrailingSurfaceContent() {
    Surface {
        PostUpdateWidgetVersionContent()
    }
}
