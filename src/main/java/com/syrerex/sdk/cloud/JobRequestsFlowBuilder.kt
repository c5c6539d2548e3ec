/*
 * Emits one non-forced, BLE-preferred OTA Start, waits for the OTA apply to complete, then
 * forwards the controller's external OTA job requests.
 */
package com.syrerex.sdk.cloud

import com.syrerex.awaitApplyCompletion
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class JobRequestsFlowBuilder(private val controller: SiLabsApplianceController) {
    suspend fun emitJobRequests(collector: FlowCollector<OtaJobRequest>) {
        collector.emit(OtaJobRequest.Start(isBleOtaPreferred = true, isForced = false))
        controller.mutableOtaStatus.awaitApplyCompletion()
        SiLabsApplianceController.log.d {
            "[${controller.applianceId}] OTA completed, returning to listening for external OTA job requests"
        }
        // Reset to Idle first, so the collector sees Idle rather than the finished request as the
        // current value.
        controller.otaJobRequest.value = OtaJobRequest.Idle
        collector.emitAll(controller.otaJobRequest)
    }
}
