package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector

internal class OtaJobRequestCollector(private val appliance: SmartAppliance) : FlowCollector<OtaJobRequest> {
    /**
     * Requests are logged and scheduled in arrival order; emit returns only after schedule
     * returns.
     */
    override suspend fun emit(request: OtaJobRequest) {
        handleJobRequest(request)
    }

    private suspend fun handleJobRequest(request: OtaJobRequest) {
        SmartAppliance.log.debug { "[${appliance.pairing.id}] OTA job request: $request" }
        appliance.companionOtaController.schedule(request)
    }
}
