/*
 * Requests the smoke boost confirmation dialog by posting a new Event(true) to the main view
 * model's smokeboostDialogEvents whenever it is invoked.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.main.viewmodel.MainViewModel

class StartSmokeBoostEventTrigger(
    private val mainViewModel: MainViewModel,
    private val retry: StartSmokeBoostRetryDialog
) : () -> Unit {
    override fun invoke() {
        mainViewModel.smokeboostDialogEvents.value = Event(true)
    }
}
