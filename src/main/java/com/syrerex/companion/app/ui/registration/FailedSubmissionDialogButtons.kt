/*
 * Lays out the failure message above a single OK text button inside a padded column. The column
 * has no state of its own, and closing the dialog depends entirely on the onDismiss callback that
 * the caller passes in.
 */
package com.syrerex.companion.app.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.widgets.alerts.AlertDialogTopPadding
import com.syrerex.connect.R

/**
 *
 * Failed submission dialog message and button composition.
 *
 * Displays the failed submission message and a button that dismisses the dialog.
 *
 */
@Composable
internal fun FailedSubmissionDialogButtons(onDismiss: () -> Unit) {
    // The top inset uses AlertDialogTopPadding, while the start, end and bottom insets use
    // defaultPadding.
    Column(
        modifier = Modifier.padding(
            start = JuneCommonDimensions.defaultPadding,
            top = AlertDialogTopPadding,
            end = JuneCommonDimensions.defaultPadding,
            bottom = JuneCommonDimensions.defaultPadding
        ),
        verticalArrangement = Arrangement.spacedBy(JuneCommonDimensions.defaultPadding, Alignment.CenterVertically),
        horizontalAlignment = Alignment.End
    ) {
        // With Alignment.End on the column, both the message and the button sit at the right edge,
        // with defaultPadding between them.
        Text(
            text = stringResource(R.string.email_capture_error_message)
        )
        TextButton(
            onClick = onDismiss
        ) {
            // The button label comes from the shared "ok" string resource.
            Text(text = stringResource(R.string.ok))
        }
    }
}
