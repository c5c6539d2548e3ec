/*
 * Shows a dialog that offers to retry a failed shut-down. Confirming calls the command handler's
 * onShutDownConfirmed again with two callbacks. On success the dialog is only dismissed. On
 * failure it is dismissed and invoke runs to show a fresh dialog, so the offer repeats until a
 * send succeeds or the user declines. Declining reports the cancellation to the handler.
 */
package com.syrerex.connect.ui

import android.content.Context
import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.util.CommandHandler
import com.syrerex.connect.R

class ShutDownRetryDialog(
    private val context: Context,
    private val handler: CommandHandler
) : () -> Unit {
    override fun invoke() {
        ConfirmationDialog(
            context = context,
            dialogTitle =
                context.getString(R.string.smokefire_shut_down_retry_confirmation_title),
            dialogMessage =
                context.getString(R.string.smokefire_shut_down_retry_confirmation_message),
            positiveButtonText =
                context.getString(R.string.smokefire_shut_down_retry_confirmation_positive),
            negativeButtonText =
                context.getString(R.string.smokefire_shut_down_retry_confirmation_negative),
            isFinishedActivityRequired = true,
            accessibilityLiveRegionText =
                context.getString(R.string.smokefire_status_shutting_down)
        ).apply {
            onConfirm = {
                handler.onShutDownConfirmed(
                    {
                        dialog.dismiss()
                    },
                    {
                        dialog.dismiss()
                        // Each retry goes through a new dialog instance built by invoke, not
                        // through the dismissed one.
                        invoke()
                    }
                )
            }
            // Declining reports to the same handler call that ShutDownCancellation uses.
            onCancel = { handler.onShutDownCancelled() }
            dialog.show()
        }
    }
}
