/*
 * Builds the poller log line on demand, so the pairing id and response are formatted only when
 * invoked.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.rest.ConnectionStateResponse

internal class ConnectionPollerMessage(private val appliance: SmartAppliance, private val result: ConnectionStateResponse?) : Function0<String> {
    override fun invoke(): String {
        return "[${appliance.pairing.id}] webSocketConnectionPoller response: $result"
    }
}
