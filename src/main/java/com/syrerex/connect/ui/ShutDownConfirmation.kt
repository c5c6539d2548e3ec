/*
 * Sends a confirmed shut-down to the command handler from an open confirmation dialog. Success
 * only closes the dialog, while failure closes it and opens the retry dialog.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.util.CommandHandler

class ShutDownConfirmation(
    private val confirmationDialog: ConfirmationDialog,
    private val handler: CommandHandler,
    private val retry: ShutDownRetryDialog
) : () -> Unit {
    override fun invoke() = handler.onShutDownConfirmed(
        {
            confirmationDialog.dialog.dismiss()
        },
        {
            confirmationDialog.dialog.dismiss()
            retry()
        }
    )
}
