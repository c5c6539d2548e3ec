/*
 * Converts each messaging status into a Boolean for the downstream collector: true only for READY,
 * false for any other status.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.Messaging
import kotlinx.coroutines.flow.FlowCollector

class ReadyStatusCollector(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Messaging.Status> {
    override suspend fun emit(value: Messaging.Status) {
        collector.emit(value == Messaging.Status.READY)
    }
}
