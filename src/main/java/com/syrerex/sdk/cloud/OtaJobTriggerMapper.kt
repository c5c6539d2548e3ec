/*
 * Picks the OTA job source by connection: while connected it forwards every request from the
 * appliance's message flow, and while disconnected it emits a single Idle request.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class OtaJobTriggerMapper(private val appliance: SmartAppliance) {
    suspend fun mapTrigger(collector: FlowCollector<OtaJobRequest>, connected: Boolean) {
        val messageFlow = if (connected) {
            appliance.messageFlow
        } else {
            flowOf(OtaJobRequest.Idle)
        }
        collector.emitAll(messageFlow)
    }
}
