/*
 * Turns an upstream flow into session snapshots whose probe slots are trimmed to what the given
 * appliance supports, handing each value to a mapping collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceActiveSnapshotsMap(
    private val upstream: Flow<Any>,
    private val appliance: SmartAppliance
) : Flow<SessionSnapshots> {

    override suspend fun collect(collector: FlowCollector<SessionSnapshots>) {
        upstream.collect(
            SmartApplianceActiveSnapshotsMapCollector(collector, appliance)
        )
    }
}
