/*
 * Forwards each connection state downstream as a Boolean, true only for CONNECTED; the when is
 * exhaustive over the three states, so adding a state forces this mapping to be updated.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

internal class PortableController_activeSessionSnapshots_delegate_lambda_1_inlined_map_1_2<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ApplianceController.ConnectionState> {
    override suspend fun emit(value: ApplianceController.ConnectionState) {
        val mapped = when (value) {
            ApplianceController.ConnectionState.DISCONNECTED,
            ApplianceController.ConnectionState.PENDING -> false

            ApplianceController.ConnectionState.CONNECTED -> true
        }
        collector.emit(mapped)
    }
}
