/*
 * Wraps the initially checked toggle content in a Material Surface, giving it the theme's surface
 * background.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
private fun NotificationsAndPrivacyTrailingSurfaceContent() {
    Surface {
        NotificationsAndPrivacyTrailingToggleContent()
    }
}
