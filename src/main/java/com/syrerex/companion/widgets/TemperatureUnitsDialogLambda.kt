/*
 * Shows TemperatureSelectionDialog with fixed temperature-unit text and button labels; both the
 * confirm and the dismiss callbacks are empty, so they do nothing.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun TemperatureUnitsDialogLambda() {
    TemperatureSelectionDialog(
                title = "Temperature units",
                description = "Changing this setting will update your temperature units for your grill.",
                confirmText = "Ok",
                dismissText = "Cancel",
                onConfirm = {},
                onDismiss = {}
            )
}
