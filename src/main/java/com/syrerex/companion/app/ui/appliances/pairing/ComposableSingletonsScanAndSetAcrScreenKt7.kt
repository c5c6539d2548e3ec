/*
 * Draws the shared surfaceContentAt752 content from ComposableSingletonsScanAndSetAcrScreenKt
 * inside a Material 3 Surface.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScanAndSetAcrScreenKt7 {
    @Composable
    fun Content() {
        Surface(content = ComposableSingletonsScanAndSetAcrScreenKt.surfaceContentAt752)
    }
}
