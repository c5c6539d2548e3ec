/*
 * Passes each OTA status to every controller callback, throttling debug logs for Applying
 * progress.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.FlowCollector

private class OtaStatusNotifier(private val controller: SiLabsApplianceController) :
    FlowCollector<OtaStatus> {
    override suspend fun emit(value: OtaStatus) {
        if (value is OtaStatus.Applying) {
            // Logs only near whole percentages: 0.25 gives 25.0, remainder 0, logged; 0.255 gives
            // 25.5, skipped.
            if (value.applyProgress * 100 % 1 < 0.01) {
                SiLabsApplianceController.log.d { "notifyOtaStatusChanged: $value" }
            }
        } else {
            SiLabsApplianceController.log.d { "notifyOtaStatusChanged: $value" }
        }

        controller.callbacks.forEach { callback ->
            callback.onOtaStatus(value)
        }
    }
}
