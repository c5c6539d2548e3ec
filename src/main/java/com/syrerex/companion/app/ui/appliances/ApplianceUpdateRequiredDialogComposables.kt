/*
 * Exposes a composable lambda that renders ApplianceUpdateRequiredDialog with a sample name and an
 * empty callback.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

internal object ApplianceUpdateRequiredDialogComposables {

    val ApplianceUpdateRequiredDialogContent: @Composable () -> Unit = { ApplianceUpdateRequiredDialog("Test Gimlet") {} }
}
