/*
 * Restarts the WebSocket connection poller; when a status response arrived, it first cancels the
 * poller and waits 15 seconds before restarting.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import kotlinx.coroutines.delay

private class WebSocketPollerRestarter(private val controller: SiLabsApplianceController) {
    suspend fun handle(message: IncomingApplianceStatusResponseMessage?) {
        if (message != null) {
            controller.cancelWebSocketConnectionPoller()
            delay(15000L)
        }
        controller.startWebSocketConnectionPoller()
    }
}
