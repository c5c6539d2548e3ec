/*
 * Suspends until the messenger's RxJava incoming-message stream yields an
 * IncomingApplianceCapabilitiesMessage, bridging that stream into a coroutine.
 */
package com.syrerex.sdk.cloud.local

import kotlinx.coroutines.rx3.awaitFirst

import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger

/**
 * Awaits an IncomingApplianceCapabilitiesMessage from the messenger's incoming messages.
 */
internal class FetchApplianceCapabilitiesResponseLambda(private val messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>) : suspend () -> IncomingApplianceCapabilitiesMessage {
    /**
     * ofType skips other message classes, and awaitFirst resumes with the first match, disposes
     * the subscription on cancellation, and throws if the stream completes first.
     */
    override suspend fun invoke(): IncomingApplianceCapabilitiesMessage = messenger.incomingMessages.ofType(IncomingApplianceCapabilitiesMessage::class.java).awaitFirst()
}
