package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Reuses the section's shared preview lambda instead of declaring its content again.
 */
internal object SubscriptionSettingsSectionLambda1 {

    // Wraps the subscription section preview in a surface.
    val instance: @Composable () -> Unit = {
        Surface(
            content = ComposableSingletons.SubscriptionSettingsSectionKt.subscriptionSectionPreview,
        )
    }
}
