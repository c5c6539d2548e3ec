/*
 * Passes each CookSessionManager status, with its message and programs map, straight to the
 * tracker's handleStatusMessage.
 */
package com.syrerex.sdk.cloud

import kotlinx.coroutines.flow.FlowCollector

internal class CookSessionTrackerStatusCollector(
    private val tracker: CookSessionTracker
) : FlowCollector<CookSessionManager.Status> {
    override suspend fun emit(value: CookSessionManager.Status) {
        tracker.handleStatusMessage(value.message, value.programs)
    }
}
