package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingLinkedProbesResponseMessage
import kotlinx.coroutines.flow.FlowCollector

internal class LinkedProbesCollector(private val appliance: SmartAppliance) : FlowCollector<Set<IncomingLinkedProbesResponseMessage.LinkedProbe>> {
    override suspend fun emit(linkedProbes: Set<IncomingLinkedProbesResponseMessage.LinkedProbe>) {
        // Every set, including an empty one, is passed whole to updateConnectionStates.
        handleLinkedProbes(linkedProbes)
    }

    private suspend fun handleLinkedProbes(linkedProbes: Set<IncomingLinkedProbesResponseMessage.LinkedProbe>) {
        appliance.updateConnectionStates(linkedProbes)
    }
}
