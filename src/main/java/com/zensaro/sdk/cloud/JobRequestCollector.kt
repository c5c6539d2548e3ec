/*
 * Forwards each OTA job request to the companion controller's schedule2. Emit suspends until that
 * call returns.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ota.OtaJobRequest
import kotlinx.coroutines.flow.FlowCollector

internal class JobRequestCollector(private val controller: SaberController) : FlowCollector<OtaJobRequest> {
    override suspend fun emit(value: OtaJobRequest) {
        controller.companionOta.schedule2(value)
    }
}
