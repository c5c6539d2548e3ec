/*
 * Streams cookingState from the repository currently registered for the id. It switches streams
 * when that repository changes and emits null when there is none.
 */
package com.zensaro.companion.appliance.wifi

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceWifiMacAddressAction {
    fun getWifiMacAddress(applianceId: String) = ApplianceRepositories
        .observe(applianceId).flatMapLatest { repository ->
            repository?.cookingState ?: flowOf(null)
        }
}
