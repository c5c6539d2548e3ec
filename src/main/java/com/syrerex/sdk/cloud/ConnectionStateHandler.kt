/*
 * Handles each connection-state poll result by logging it and republishing it as a BLE connection
 * state. The shared previousResponse ref holds the last changed response between calls, so change
 * detection needs the same ref passed on each call.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.rest.ConnectionStateResponse
import kotlin.jvm.internal.Ref

internal class ConnectionStateHandler(private val previousResponse: Ref.ObjectRef<ConnectionStateResponse?>,
                             private val appliance: SmartAppliance) : (ConnectionStateResponse?) -> Unit {
    override operator fun invoke(connectionState: ConnectionStateResponse?) {
        handleConnectionState(connectionState)
    }

    private fun handleConnectionState(connectionState: ConnectionStateResponse?) {
        val message = ConnectionPollerMessage(appliance, connectionState)
        // A changed response is logged at info level, a repeated one only at verbose level
        if (previousResponse.element != connectionState) {
            SmartAppliance.log.info(message)
            previousResponse.element = connectionState
        } else {
            SmartAppliance.log.verbose(message)
        }
        // A null response, or one whose isConnected() is not true, publishes DISCONNECTED; a state
        // is published on every call, even when unchanged.
        appliance.bleStateStream.publish(if (connectionState?.isConnected() == true) ApplianceController.ConnectionState.CONNECTED else ApplianceController.ConnectionState.DISCONNECTED)
    }
}
