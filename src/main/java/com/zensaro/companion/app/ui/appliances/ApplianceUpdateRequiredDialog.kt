/*
 * Shows a modal alert that names an appliance and needs an update, which the user can leave only
 * through its confirm button. A preview renders it once in the light theme and once in the dark
 * theme.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.window.DialogProperties
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.JuneAlertDialog
import com.syrerex.connect.R

@Composable
fun ApplianceUpdateRequiredDialog(
    applianceName: String,
    onConfirm: () -> Unit,
) {
    // The empty onDismissRequest and both dismiss flags set to false mean back presses and outside
    // taps do nothing. The dialog stays up while it is composed, and onConfirm is the only
    // callback out.
    JuneAlertDialog(
        onDismissRequest = {},
        onConfirm = onConfirm,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        text = stringResource(
            R.string.appliance_update_required_dialog_message,
            applianceName,
        ),
        title = stringResource(R.string.appliance_update_required_dialog_title),
        confirmText = stringResource(R.string.ok_button_text),
    )
}

@Preview
@Composable
private fun ApplianceUpdateRequiredDialogPreview(
    @PreviewParameter(ApplianceUpdateRequiredParameterProvider::class) darkTheme: Boolean,
) {
    JuneTheme(darkTheme) {
        ApplianceUpdateRequiredDialog(
            applianceName = "Grill",
            onConfirm = {},
        )
    }
}

/**
 * This provider yields false and then true, so the preview is drawn twice, light and then dark.
 */
private class ApplianceUpdateRequiredParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> =
        sequenceOf(
            false,
            true,
        )
}
