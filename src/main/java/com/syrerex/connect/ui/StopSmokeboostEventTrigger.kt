/*
 * Each time it is invoked, it posts a new Event(true) to the main view model's
 * shutDownDialogEvents so that observers of that stream can act on it.
 */
package com.syrerex.connect.ui

import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.main.viewmodel.MainViewModel

class StopSmokeboostEventTrigger(private val mainViewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        mainViewModel.shutDownDialogEvents.value = Event(true)
    }
}
