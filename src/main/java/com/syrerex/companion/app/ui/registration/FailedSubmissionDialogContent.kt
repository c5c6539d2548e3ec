package com.syrerex.companion.app.ui.registration

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 *
 * Failed submission dialog composition.
 *
 * Shows the failed submission message to the user on a rounded surface.
 *
 */
@Composable
internal fun FailedSubmissionDialogContent(onDismiss: () -> Unit) {
    // Gives the dialog body 10dp rounded corners. The message and button layout come from
    // FailedSubmissionDialogButtons.
    Surface(shape = RoundedCornerShape(10.dp)) {
        FailedSubmissionDialogButtons(onDismiss = onDismiss)
    }
}
