/*
 * Suspends until the first appliance capabilities message arrives on the messenger's incoming
 * stream and returns it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun requestApplianceCapabilities(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingApplianceCapabilitiesMessage {
    // Other message types are skipped; if the stream completes before a capabilities message
    // arrives, awaitFirst throws NoSuchElementException.
    return messenger.incomingMessages
        .ofType(IncomingApplianceCapabilitiesMessage::class.java)
        .awaitFirst()
}
