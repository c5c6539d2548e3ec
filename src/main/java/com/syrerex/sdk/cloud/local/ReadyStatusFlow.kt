/*
 * Wraps a status flow as a Boolean flow; each collection subscribes to the origin and maps every
 * status through ReadyStatusCollector.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.Messaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyStatusFlow(
    val origin: Flow<Messaging.Status>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        origin.collect(ReadyStatusCollector(collector))
    }
}
