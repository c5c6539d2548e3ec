/*
 * Draws the shared surfaceContentAt798 content from ComposableSingletonsScanAndSetAcrScreenKt
 * inside a Material 3 Surface.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScanAndSetAcrScreenKt6 {
    @Composable
    fun Content() {
        Surface(content = ComposableSingletonsScanAndSetAcrScreenKt.surfaceContentAt798)
    }
}
