/*
 * Shows a dialog that offers to retry a failed start of smoke boost. Confirming calls the main
 * view model's onStartSmokeboostConfirmed again with two callbacks. Success only dismisses the
 * dialog. Failure dismisses it and calls invoke, which builds and shows a fresh dialog, so the
 * offer repeats until a start succeeds or the user declines. Declining reports the cancellation to
 * the view model.
 */
package com.syrerex.connect.ui

import android.content.Context
import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.R
import com.syrerex.connect.feature.main.viewmodel.MainViewModel

class StartSmokeBoostRetryDialog(
    private val context: Context,
    private val mainViewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        ConfirmationDialog(
            context = context,
            dialogTitle =
                context.getString(R.string.smokefire_start_smoke_boost_retry_confirmation_title),
            dialogMessage =
                context.getString(R.string.smokefire_start_smoke_boost_retry_confirmation_message),
            positiveButtonText =
                context.getString(R.string.smokefire_start_smoke_boost_retry_confirmation_positive),
            negativeButtonText =
                context.getString(R.string.smokefire_start_smoke_boost_retry_confirmation_negative),
            isFinishedActivityRequired = true,
            accessibilityLiveRegionText =
                context.getString(R.string.smokefire_status_starting_smoke_boost)
        ).apply {
            onConfirm = {
                mainViewModel.onStartSmokeboostConfirmed(
                    {
                        dialog.dismiss()
                    },
                    {
                        dialog.dismiss()
                        // Re-entering invoke creates a new dialog, and the old one is already
                        // dismissed at this point.
                        invoke()
                    }
                )
            }
            // Declining makes the same call that StartSmokeBoostCancellation makes.
            onCancel = { mainViewModel.onStartSmokeboostCancelled() }
            dialog.show()
        }
    }
}
