/*
 * Suspends until the messenger emits its first appliance-capabilities message and returns it.
 * Incoming BLE messages of any other type are skipped.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun awaitApplianceCapabilities(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingApplianceCapabilitiesMessage {
  val incomingMessagesObservable: Observable<IncomingApplianceCapabilitiesMessage> =
    messenger.incomingMessages.ofType(IncomingApplianceCapabilitiesMessage::class.java)
  // Only the first match is taken, and the subscription is disposed afterwards. If the stream
  // completes with no match, awaitFirst throws NoSuchElementException.
  return incomingMessagesObservable.awaitFirst()
}
