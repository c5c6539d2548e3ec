/*
 * Shows an alert dialog that offers Fahrenheit and Celsius as radio options. The choice lives in
 * local state that starts at unit and changes as options are tapped. It is reported only through
 * onConfirm, while dismissing just calls onDismiss.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.alerts.WeberAlertDialogRadioOptions
import com.syrerex.companion.util.temperatureUnitLabelRes
import com.syrerex.model.TemperatureUnit

@Composable
fun TemperatureSelectionDialog(
    title: String,
    description: String,
    confirmText: String,
    dismissText: String,
    unit: TemperatureUnit? = TemperatureUnit.FAHRENHEIT,
    onConfirm: (TemperatureUnit?) -> Unit,
    onDismiss: () -> Unit = {},
) {
    // remember seeds this once, so a later change to unit does not reset the user's pick while the
    // dialog stays composed. A null unit leaves the selection null until an option is picked.
    val selected = remember { mutableStateOf(unit) }
    // Confirm passes the current selection, which can still be null when unit was null and nothing
    // was tapped.
    WeberAlertDialog(
        icon = { padding -> TemperatureDialogPaddingLambda(padding) },
        title = title,
        message = description,
        content = { padding ->
            WeberAlertDialogRadioOptions(
                options = listOf(TemperatureUnit.FAHRENHEIT, TemperatureUnit.CELSIUS),
                selectedOption = selected.value,
                contentPadding = padding,
                titleForItem = { unit -> unit?.let { stringResource(it.temperatureUnitLabelRes()) }.orEmpty() },
                onOptionSelected = { selected.value = it },
            )
        },
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = { onConfirm(selected.value) },
        onDismiss = onDismiss,
    )
}
