/*
 * Shows a dialog where the user picks one GrillDisplayOption from radio buttons, with a title and
 * message from string resources. The pick is held in local state and only leaves the dialog
 * through onConfirm, which reads the value current at the moment of confirming. Dismissing calls
 * onDismiss and drops the pick.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.alerts.WeberAlertDialogRadioOptions
import com.syrerex.connect.R
import com.syrerex.model.GrillDisplayOption

@Composable
fun ScreenDisplayOptionsDialog(
    displayOption: GrillDisplayOption,
    confirmText: String,
    dismissText: String,
    onDismiss: () -> Unit,
    onConfirm: (selectedOption: GrillDisplayOption) -> Unit,
) {
    // Remembered without keys, so a later change to displayOption does not reset the selection
    // while the dialog stays in composition.
    val selectedDisplayOption = remember { mutableStateOf(displayOption) }
    // Writes state only when the tapped option differs from the current one, so tapping the
    // selected row again changes nothing.
    val onSelectionUpdated = { grillDisplayOption: GrillDisplayOption ->
        if (selectedDisplayOption.value != grillDisplayOption) {
            selectedDisplayOption.value = grillDisplayOption
        }
    }
    val title = stringResource(R.string.settings_title_screen_display)
    val message = stringResource(R.string.settings_screen_display_description)


    WeberAlertDialog(
        icon = { },
        title = title,
        message = message,
        content = { padding ->
            WeberAlertDialogRadioOptions(
                options = GrillDisplayOption.values().toList(),
                selectedOption = selectedDisplayOption.value,
                contentPadding = padding,
                titleForItem = { option ->
                    when (option) {
                        // The when has no else branch, so a new GrillDisplayOption constant will
                        // not compile until it gets a title here; rows appear in enum declaration
                        // order.
                        GrillDisplayOption.TOTAL_ETA -> stringResource(R.string.settings_grill_total_remaining)
                        GrillDisplayOption.PROBE_TEMPERATURE -> stringResource(R.string.settings_grill_probe_temp)
                        GrillDisplayOption.CYCLE_ETA_AND_PROBE -> stringResource(R.string.settings_grill_cycle)
                    }
                },
                onOptionSelected = onSelectionUpdated
            )
        },
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = { onConfirm(selectedDisplayOption.value) },
        onDismiss = onDismiss
    )
}
