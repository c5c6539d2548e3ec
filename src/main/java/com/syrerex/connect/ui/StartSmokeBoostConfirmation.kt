/*
 * Starts smoke boost through the main view model from an open confirmation dialog. On success the
 * dialog closes, and on failure it closes and the retry dialog is offered.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.ui.ConfirmationDialog
import com.syrerex.connect.feature.main.viewmodel.MainViewModel

class StartSmokeBoostConfirmation(
    private val confirmationDialog: ConfirmationDialog,
    private val mainViewModel: MainViewModel,
    private val retry: StartSmokeBoostRetryDialog
) : () -> Unit {
    override fun invoke() =
        mainViewModel.onStartSmokeboostConfirmed(
            {
                confirmationDialog.dialog.dismiss()
            },
            {
                confirmationDialog.dialog.dismiss()
                retry()
            }
        )
}
