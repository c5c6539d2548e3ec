/*
 * Exposes one appliance's connectivity to the settings UI and sends the phone's current time zone
 * to an appliance on request.
 */
package com.syrerex.companion.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.settings.SetApplianceSystemTimeAndZoneUseCase
import com.syrerex.util.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.TimeZone

class SyncTimeAndTimeZoneViewModel(
    private val applianceId: String,
    private val getApplianceOverallConnectivityUseCase: GetApplianceOverallConnectivityUseCase,
    private val setApplianceSystemTimeUseCase: SetApplianceSystemTimeAndZoneUseCase,
) : ViewModel() {
    /**
     * Shows OFFLINE until the use case first emits; null emissions are dropped, so the last
     * non-null state stays shown.
     */
    val connectivity: StateFlow<ApplianceConnectivity> = getApplianceOverallConnectivityUseCase
        .observeOverallConnectivity(applianceId)
        .filterNotNull()
        .stateIn(ApplianceConnectivity.OFFLINE, viewModelScope)

    fun syncTimeAndTimeZone(applianceId: String) {
        viewModelScope.launch {
            // Read when the coroutine runs, so the zone sent is the one in effect at sync time.
            val timeZoneId = TimeZone.getDefault().id
            setApplianceSystemTimeUseCase(applianceId, timeZoneId)
        }
    }

    /**
     * Binds a view model to one appliance ID for the connectivity flow's lifetime.
     */
    interface Factory {
        fun create(applianceId: String): SyncTimeAndTimeZoneViewModel
    }
}
