/*
 * Wraps a flow of appliance status values so that each collect routes every status through a fresh
 * collector, which emits only the connectivity derived from it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceConnectivityFlow(
    private val flow: Flow<ApplianceController.ApplianceStatus>
) : Flow<ApplianceConnectivity> {

    override suspend fun collect(collector: FlowCollector<ApplianceConnectivity>) {
        flow.collect(ApplianceConnectivityFlowCollector(collector))
    }
}
