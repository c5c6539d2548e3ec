package com.syrerex.sdk.cloud

import com.syrerex.model.SlottedCookTarget
import kotlinx.coroutines.flow.FlowCollector

internal class LinkedProbesCollector(private val appliance: SmartAppliance) : FlowCollector<Set<SlottedCookTarget>> {
    override suspend fun emit(targets: Set<SlottedCookTarget>) {
        // Every set, including an empty one, is passed whole to supportedTargets.
        handleLinkedProbes(targets)
    }

    private suspend fun handleLinkedProbes(targets: Set<SlottedCookTarget>) {
        appliance.supportedTargets = targets
    }
}
