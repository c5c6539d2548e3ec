/*
 * Supplies a composable showing the update-required dialog for a sample appliance name, with a
 * no-op callback.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

// Preview content for the update-required dialog.
internal object ApplianceUpdateRequiredDialogContent {

    val content: @Composable () -> Unit = { ApplianceUpdateRequiredDialog("Test Gimlet", ::doNothing) }

    private fun doNothing() {
    }
}
