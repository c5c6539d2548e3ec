/*
 * Presents a flow of connection states as a Flow<Boolean> by sending each upstream value through
 * SmartApplianceConnectedStateCollector.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceConnectedStateFlow(private val upstream: Flow<SmartAppliance.ConnectionStates>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call to collect starts a fresh collection of the upstream.
        upstream.collect(SmartApplianceConnectedStateCollector(collector))
    }
}
