/*
 * Relays the repository's appliance-info stream for one device into the calling flow collector.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<ApplianceInfoResult?>.emitApplianceInfo(
    repository: ApplianceInfoRepository,
    deviceId: String,
) {
    // Suspends until the repository flow completes.
    emitAll(repository.observeApplianceInfo(deviceId))
}
