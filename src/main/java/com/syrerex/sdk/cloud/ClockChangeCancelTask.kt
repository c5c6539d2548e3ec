/*
 * Cancels every pending controller request each time the clock reports a time change, and once at
 * start.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.asFlow

internal class ClockChangeCancelTask(private val controller: SiLabsApplianceController) {

    suspend fun run() {
        controller.clock.timeChanges().asFlow()
            .map { Unit }
            // Also fires once as soon as collection starts.
            .onStart { emit(Unit) }
            .collect {
                // Collection runs until the time-change stream completes or the coroutine is
                // cancelled.
                controller.cancelAllRequests()
            }
    }
}
