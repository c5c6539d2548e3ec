/*
 * A composable holder that emits no UI, so calling renderContent adds nothing to the composition.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.runtime.Composable

internal object GrillModeScreenSecondaryContent {
    @Composable
    fun renderContent() {
        // Renders nothing.
    }
}
