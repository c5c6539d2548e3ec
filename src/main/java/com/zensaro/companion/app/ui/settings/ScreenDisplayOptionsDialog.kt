/*
 * Shows a settings dialog where the user picks one of the grill display options as a radio choice.
 * The choice is held in local state seeded from the passed option and changed by each radio tap.
 * It is handed to onConfirm only when the confirm button is pressed; cancelling calls onDismiss
 * and drops it. Two previews render the dialog under each AppTheme flag.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AlertDialogRadioOptions
import com.zensaro.companion.widgets.AppAlertDialog
import com.zensaro.model.GrillDisplayOption
import com.syrerex.connect.R

@Composable
fun ScreenDisplayOptionsDialog(
    displayOption: GrillDisplayOption,
    confirmText: String,
    dismissText: String,
    onDismiss: () -> Unit,
    onConfirm: (GrillDisplayOption) -> Unit
) {

    // Seeded once from displayOption. Because remember has no key, a new displayOption passed
    // while the dialog stays in composition does not reset the pending choice.
    val selectedOption = remember {
        mutableStateOf(
            displayOption
        )
    }
    // The same lambda is reused across recompositions for as long as the same state holder exists.
    // Tapping the option that is already selected writes nothing.
    val optionSelected: (GrillDisplayOption) -> Unit = remember(selectedOption) {
        { grillDisplayOption: GrillDisplayOption ->
            if (selectedOption.value != grillDisplayOption) {
                selectedOption.value = grillDisplayOption
            }
        }
    }

    AppAlertDialog(
        icon = {
            Icon(
                imageVector = Icons.Rounded.Settings,
                contentDescription = null
            )
        },
        title = stringResource(R.string.settings_title_screen_display),
        text = stringResource(R.string.settings_screen_display_description),
        content = { padding ->
            AlertDialogRadioOptions(
                options = GrillDisplayOption.values().toList(),
                selectedOption = selectedOption.value,
                padding = padding,
                // Label shown for each option
                { option ->
                    when (option) {
                        // The when covers every constant with no else branch, so a new
                        // GrillDisplayOption will not compile until it gets a label here.
                        GrillDisplayOption.TOTAL_ETA -> {
                            stringResource(R.string.settings_grill_total_remaining)
                        }
                        GrillDisplayOption.PROBE_TEMPERATURE -> {
                            stringResource(R.string.settings_grill_probe_temp)
                        }
                        GrillDisplayOption.CYCLE_ETA_AND_PROBE -> {
                            stringResource(R.string.settings_grill_cycle)
                        }
                    }
                },
                onOptionSelected = optionSelected
            )
        },
        confirmText = confirmText,
        cancelText = dismissText,
        onConfirm = remember(onConfirm, selectedOption) {
            {
                // Reads the state at click time, so if the user taps PROBE_TEMPERATURE and then
                // CYCLE_ETA_AND_PROBE, CYCLE_ETA_AND_PROBE is the value reported.
                onConfirm(selectedOption.value)
            }
        },
        onCancel = onDismiss
    )
}


@Composable
@Preview
private fun ScreenDisplayLightPreview() {
    // Uses a fixed starting option and no-op callbacks; the two previews differ only in the flag
    // passed to AppTheme.
    AppTheme(false) {
        ScreenDisplayOptionsDialog(
            displayOption = GrillDisplayOption.TOTAL_ETA,
            confirmText = "OK",
            dismissText = "Cancel",
            onDismiss = {},
            onConfirm = {}
        )
    }
}

@Preview
@Composable
private fun ScreenDisplayDarkPreview() {
    AppTheme(true) {
        ScreenDisplayOptionsDialog(
            displayOption = GrillDisplayOption.TOTAL_ETA,
            confirmText = "OK",
            dismissText = "Cancel",
            onDismiss = {},
            onConfirm = {}
        )
    }
}
