/*
 * Draws the shared surfaceContentAt683 content from ComposableSingletonsScanAndSetAcrScreenKt
 * inside a Material 3 Surface, with no other parameters.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScanAndSetAcrScreenKtLambda1217142556 {
    @Composable
    fun Content() {
        Surface(content = ComposableSingletonsScanAndSetAcrScreenKt.surfaceContentAt683)
    }
}
