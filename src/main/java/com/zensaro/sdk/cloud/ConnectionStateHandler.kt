/*
 * Turns a possibly null connection-state response into CONNECTED or DISCONNECTED on the
 * controller's connection-state stream. A null response or an isConnected that is not true both
 * publish DISCONNECTED.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.rest.ConnectionStateResponse

internal class ConnectionStateHandler(private val controller: SaberController) : (ConnectionStateResponse?) -> Unit {

    override fun invoke(connectionStateResponse: ConnectionStateResponse?) {
        controller.connectionStateStream.publish(
            if (connectionStateResponse?.isConnected == true) {
                ApplianceController.ConnectionState.CONNECTED
            } else {
                ApplianceController.ConnectionState.DISCONNECTED
            }
        )
    }
}
