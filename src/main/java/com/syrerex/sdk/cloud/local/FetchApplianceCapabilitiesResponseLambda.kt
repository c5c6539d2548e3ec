package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.messaging.Messenger

/**
 * Awaits an IncomingApplianceCapabilitiesMessage from the messenger's incoming messages.
 */
internal class FetchApplianceCapabilitiesResponseLambda(private val messenger: Messenger) : suspend () -> IncomingApplianceCapabilitiesMessage {
    /**
     * Incoming messages are narrowed to the capabilities type before waiting. No timeout is
     * applied in this lambda.
     */
    override suspend fun invoke(): IncomingApplianceCapabilitiesMessage = t60.b_2.a(messenger.incomingMessages.ofType(IncomingApplianceCapabilitiesMessage::class.java))
}
