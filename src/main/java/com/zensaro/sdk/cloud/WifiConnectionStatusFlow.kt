/*
 * Adapts a status details flow into a WifiConnectionStatus flow; each collect call collects the
 * upstream flow and hands every value to a new WifiConnectionStatusCollector for conversion.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.WifiConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiConnectionStatusFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<WifiConnectionStatus> {
    override suspend fun collect(collector: FlowCollector<WifiConnectionStatus>) {
        flow.collect(WifiConnectionStatusCollector<ApplianceStatusDetails?>(collector))
    }
}
