/*
 * Shows an alert dialog where the user picks Fahrenheit or Celsius from radio options. The pending
 * choice lives in local Compose state and reaches the caller through onConfirm only when the user
 * confirms. Two previews render the dialog in dark and light themes.
 */
package com.zensaro.companion.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.util.getTemperatureUnitStringRes
import com.zensaro.model.TemperatureUnit

@Composable
fun TemperatureSelectionDialog(
    title: String,
    description: String,
    confirmText: String,
    dismissText: String,
    unit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
    onConfirm: (TemperatureUnit) -> Unit,
    onDismiss: () -> Unit = {},
) {

    // Because remember has no key, the state is seeded from unit only on first composition. A
    // later change to unit does not reset a dialog that is already showing.
    var selectedUnit by remember {
        mutableStateOf(unit)
    }

    JuneAlertDialog(
        icon = {
            Text(text = "⛅")
        },
        title = title,
        description = description,
        options = { padding ->
            JuneAlertDialogRadioOptions(
                options = listOf(
                    TemperatureUnit.FAHRENHEIT,
                    TemperatureUnit.CELSIUS,
                ),
                selectedOption = selectedUnit,
                padding = padding,
                displayName = {
                    stringResource(id = getTemperatureUnitStringRes(it))
                },
                onDisplayNameChange = {
                    selectedUnit = it
                }
            )
        },
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = {
            onConfirm(selectedUnit)
        },
        onDismiss = onDismiss,
    )
}

@Preview
@Composable
fun TemperatureSelectionDialogDarkPreview() {
    // The preview leaves unit at its default, so Fahrenheit shows as selected.
    JuneTheme(darkTheme = true) {
        TemperatureSelectionDialog(
            title = "Title",
            description = "Description",
            confirmText = "Confirm",
            dismissText = "Dismiss",
            onConfirm = {},
        )
    }
}

@Preview
@Composable
fun TemperatureSelectionDialogLightPreview() {
    JuneTheme(darkTheme = false) {
        TemperatureSelectionDialog(
            title = "Title",
            description = "Description",
            confirmText = "Confirm",
            dismissText = "Dismiss",
            onConfirm = {},
        )
    }
}
