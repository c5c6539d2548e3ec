/*
 * Suspends until the messenger's incoming stream yields an appliance-capabilities message, then
 * returns that first match.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.messaging.Messenger
import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirst

internal suspend fun awaitApplianceCapabilities(messenger: Messenger): IncomingApplianceCapabilitiesMessage {
  val incomingMessagesObservable: Observable<IncomingApplianceCapabilitiesMessage> =
    messenger.incoming.ofType(IncomingApplianceCapabilitiesMessage::class.java)
  // Throws NoSuchElementException if the stream completes with no matching message; cancelling the
  // waiting coroutine disposes the subscription.
  return incomingMessagesObservable.awaitFirst()
}
