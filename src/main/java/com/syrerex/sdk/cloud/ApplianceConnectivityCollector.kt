/*
 * Turns a stream of appliance status objects into a stream of connectivity values. Each status's
 * bleConnectionState is converted with toApplianceConnectivity and passed on to the wrapped
 * collector, one output per input, in the same order.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.util.toApplianceConnectivity
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceConnectivityCollector(private val collector: FlowCollector<ApplianceConnectivity>) :
    FlowCollector<ApplianceController.ApplianceStatus> {
    override suspend fun emit(value: ApplianceController.ApplianceStatus) {
        val mappedStatus = value.bleConnectionState.toApplianceConnectivity()
        collector.emit(mappedStatus)
    }
}
