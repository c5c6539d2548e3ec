package com.zensaro.sdk.cloud.ota

import com.syrerex.sdk.cloud.ota.CompanionOtaController.Event
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.sdk.cloud.ota.ApplianceControllerOtaJobState

/** Forwards the job state of each controller event, skipping events that have none. */
internal class MappingCollector(private val downstream: FlowCollector<ApplianceControllerOtaJobState>) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // The when has no else, so a new Event type must be mapped here before this compiles.
        val state = when (value) {
            is Event.Scheduled -> ApplianceControllerOtaJobState.SCHEDULED
            is Event.Starting -> ApplianceControllerOtaJobState.RUNNING
            is Event.Ended -> ApplianceControllerOtaJobState.STOPPED
            // These events carry no job state
            is Event.Message, is Event.Status, is Event.Versioning -> null
        }
        // Downstream only ever sees SCHEDULED, RUNNING or STOPPED.
        if (state != null) {
            downstream.emit(state)
        }
    }
}
