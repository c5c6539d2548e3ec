/*
 * Turns the repository observed for an appliance id into a flow of that repository's
 * observeSchedule values.
 */
package com.syrerex.companion.appliance.wifi

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceWifiMacAddressAction() {

    fun getWifiMacAddress(applianceId: String): Flow<String?> {
        // Each newly observed repository cancels the previous inner flow, and a null repository
        // emits one null.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.observeSchedule() ?: flowOf(null)
        }
    }
}
