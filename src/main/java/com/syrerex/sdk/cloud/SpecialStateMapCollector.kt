/*
 * Reduces each appliance's ConnectionStates to a Boolean using its combinedState: true only for
 * CONNECTED, false for DISCONNECTED or PENDING.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialStateMapCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not SmartAppliance.ConnectionStates make this cast throw
        // ClassCastException.
        val ss = with(value as SmartAppliance.ConnectionStates) {
            when (combinedState) {
                ConnectionState.CONNECTED -> true
                ConnectionState.DISCONNECTED, ConnectionState.PENDING -> false
            }
        }
        downstream.emit(ss)
    }

}
