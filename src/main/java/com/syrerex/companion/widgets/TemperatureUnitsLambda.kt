/*
 * Makes the same dialog call as TemperatureUnitsDialogLambda, with identical title, description,
 * button text and empty onConfirm and onDismiss callbacks.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun TemperatureUnitsLambda() {
    TemperatureSelectionDialog(
                title = "Temperature units",
                description = "Changing this setting will update your temperature units for your grill.",
                confirmText = "Ok",
                dismissText = "Cancel",
                onConfirm = {},
                onDismiss = {}
    )
}
