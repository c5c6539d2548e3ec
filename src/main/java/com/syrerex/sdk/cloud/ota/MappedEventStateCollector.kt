/*
 * Turns controller events into coarse job states: Scheduled becomes SCHEDULED, Starting becomes
 * RUNNING and Ended becomes STOPPED, while every other event is dropped instead of being passed
 * downstream.
 */
package com.syrerex.sdk.cloud.ota

import kotlinx.coroutines.flow.FlowCollector

internal class MappedEventStateCollector<T : CompanionOtaController.Event>(
    private val downstream: FlowCollector<ApplianceControllerOtaJobState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The when has no else branch, so a new Event subtype must be listed here before this
        // compiles.
        val mapped = when (value) {
            is CompanionOtaController.Event.Scheduled -> ApplianceControllerOtaJobState.SCHEDULED
            is CompanionOtaController.Event.Starting -> ApplianceControllerOtaJobState.RUNNING
            is CompanionOtaController.Event.Ended -> ApplianceControllerOtaJobState.STOPPED
            is CompanionOtaController.Event.Message,
            is CompanionOtaController.Event.Status,
            is CompanionOtaController.Event.Versioning,
            -> null
        }
        if (mapped != null) {
            downstream.emit(mapped)
        }
    }

}
