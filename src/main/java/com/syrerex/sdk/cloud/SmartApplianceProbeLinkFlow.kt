/*
 * Presents an untyped flow as a Flow<IncomingBleMessage> by collecting it through
 * SmartApplianceProbeLinkCollector, so only BLE messages reach the collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceProbeLinkFlow(private val upstream: Flow<Any?>): Flow<IncomingBleMessage> {
    override suspend fun collect(collector: FlowCollector<IncomingBleMessage>) {
        upstream.collect(SmartApplianceProbeLinkCollector(collector))
    }
}
