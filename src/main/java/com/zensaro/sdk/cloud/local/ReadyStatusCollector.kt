/*
 * Maps each messaging status to a Boolean, true for READY and false for any other status, and
 * emits it downstream.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.messaging.Messaging
import kotlinx.coroutines.flow.FlowCollector

internal class ReadyStatusCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Messaging.Status> {

    override suspend fun emit(value: Messaging.Status) {
        // Every status yields one emission, so repeated statuses give repeated values.
        val ready = when (value) {
            Messaging.Status.READY -> true
            else -> false
        }
        downstream.emit(ready)
    }
}
