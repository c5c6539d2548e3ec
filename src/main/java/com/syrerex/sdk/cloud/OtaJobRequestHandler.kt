/*
 * Collects OTA job requests, logging each one with the appliance id and handing it to the
 * controller's OTA controller for scheduling.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector

private class OtaJobRequestHandler(private val controller: SiLabsApplianceController) :
    FlowCollector<OtaJobRequest> {
    override suspend fun emit(value: OtaJobRequest) {
        SiLabsApplianceController.log.d { "[${controller.applianceId}] OTA job request: $value" }
        controller.otaController.schedule(value)
    }
}
