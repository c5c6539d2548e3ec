/*
 * Fans each OTA status out to every controller callback, in the callbacks' iteration order,
 * through onOtaStatus.
 */
package com.zensaro.sdk.cloud

import com.zensaro.OtaStatus
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStatusCollector(private val controller: SaberController) : FlowCollector<OtaStatus> {

    override suspend fun emit(value: OtaStatus) {
        controller.callbacks.forEach { callback ->
            callback.onOtaStatus(value)
        }
    }
}
