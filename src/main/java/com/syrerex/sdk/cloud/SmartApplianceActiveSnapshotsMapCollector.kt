/*
 * Casts each upstream value to session snapshots, drops the slots whose target the appliance
 * cannot serve, and emits a copy holding only the remaining slots.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.ProbeTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceActiveSnapshotsMapCollector(
    private val downstream: FlowCollector<SessionSnapshots>,
    private val appliance: SmartAppliance
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // This cast is unchecked, so a value that is not SessionSnapshots throws
        // ClassCastException and ends collection.
        val snapshots = value as SessionSnapshots
        // Keep portable probes and only those wired probes the appliance actually has
        val filteredSlots = snapshots.slots.filter { (target, _) ->
            when (val probeTarget = target as? ProbeTarget) {
                is WiredProbeTarget -> {
                    // With no capabilities known, every wired slot is dropped; for example, a
                    // wiredProbeCount of 2 keeps slot indexes 0 and 1 and drops index 2.
                    val wiredProbeCount = appliance.capabilities?.wiredProbeCount ?: return@filter false
                    probeTarget.slotIndex < wiredProbeCount
                }
                is PortableProbeTarget -> true
                // Targets that are not ProbeTarget at all are removed.
                null -> false
            }
        }
        downstream.emit(snapshots.copy(slots = filteredSlots))
    }
}
