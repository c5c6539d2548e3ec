/*
 * Holds the remote display setup state in mutable state flows. The appliance list starts empty,
 * and the connecting and stopping flags both start false, so the UI can collect each value
 * separately.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup

import androidx.lifecycle.ViewModel
import com.syrerex.companion.app.ui.remoteDisplaySetup.shared.MirrorableApplianceUiModel
import kotlinx.coroutines.flow.MutableStateFlow

class RemoteDisplaySetupViewModel : ViewModel() {
    val appliances = MutableStateFlow(listOf<MirrorableApplianceUiModel>())
    val connectingState = MutableStateFlow(false)
    val stoppingState = MutableStateFlow(false)

    fun selectAppliance(applianceId: String) {

    }

    fun clearSelection() {

    }

    /**
     * Sets the stopping flag back to its starting value of false.
     */
    fun resetStoppingState() {
        stoppingState.value = false
    }
}
