/*
 * Keeps three reassignable slots for the temperature-units dialog. Two of them point at shared
 * instances. The third builds a sample dialog with fixed text and callbacks that do nothing.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletons {
    internal object TemperatureSelectionDialogKt {
        var firstDialogContent = TemperatureSelectionDialogFirst.instance

        var secondDialogContent: (@Composable () -> Unit) = TemperatureSelectionDialogSecond.instance

        /**
         * Both callbacks are empty, so pressing either button changes no state.
         */
        var previewContent: (@Composable () -> Unit) = {
            TemperatureSelectionDialog(
                "Temperature units",
                "Changing this setting will update your temperature units for your grill.",
                "Ok",
                "Cancel",
                onConfirm = {},
                onDismiss = {},
            )
        }
    }
}
