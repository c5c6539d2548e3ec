/*
 * Holds composable lambdas for the feedback screen: one shows the tell_us_what text, and two
 * render SendFeedbackContent with callbacks that ignore their input.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

// Shared composable lambdas for the send feedback screen.
internal object ComposableSingletonsSendFeedbackScreen {

    val tellUsWhatText: @Composable () -> Unit = {
        Text(stringResource(R.string.tell_us_what))
    }

    /**
     * The second callback takes two arguments and discards both, so submitting feedback does
     * nothing.
     */
    val feedbackPreview: @Composable () -> Unit = {
        SendFeedbackContent({}, { _, _ -> })
    }

    val feedbackPreviewAlt: @Composable () -> Unit = {
        SendFeedbackContent({}, { _, _ -> })
    }
}
