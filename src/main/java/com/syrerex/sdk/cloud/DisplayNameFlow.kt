/*
 * Maps each status-details update to its display name, forwarding null when the details or the
 * name are null, so every upstream item gives one emission.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DisplayNameFlow(
    private val upstream: Flow<ApplianceStatusDetails?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            collector.emit(it?.displayName)
        }
    }
}
