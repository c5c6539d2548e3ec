/*
 * Maps each combined connection state to a Boolean and emits it to the wrapped downstream
 * collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

internal class SmartApplianceConnectedStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<SmartAppliance.ConnectionStates> {
    override suspend fun emit(value: SmartAppliance.ConnectionStates) {
        // Only CONNECTED becomes true, so PENDING reads as disconnected; because this when is an
        // expression, adding a new state stops compilation until it is mapped.
        val combinedConnectionState = when (value.combinedState) {
            ApplianceController.ConnectionState.DISCONNECTED, ApplianceController.ConnectionState.PENDING -> false
            ApplianceController.ConnectionState.CONNECTED -> true
        }
        collector.emit(combinedConnectionState)
    }
}
