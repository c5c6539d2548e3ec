/*
 * Adapts a connection-state flow into a Boolean flow: each collection collects the source through
 * a mapping collector that turns CONNECTED into true and the other states into false.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PortableController_activeSessionSnapshots_delegate_lambda_1_inlined_map_1<T>(
    private val `$receiver`: Flow<ApplianceController.ConnectionState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        `$receiver`.collect(PortableController_activeSessionSnapshots_delegate_lambda_1_inlined_map_1_2<T>(collector))
    }
}
