/*
 * Chooses which OtaJobRequest flow to forward after the connection state changes, then emits all
 * of it into the given collector. When connected with SiLabs OTA setup in progress, it resumes
 * jobRequests(). When connected otherwise, it resets the OTA status and forwards otaJobRequest.
 * When disconnected, it emits a single Idle.
 */
package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import java.time.Duration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class SiLabsStartupFlatMap(
    private val controller: SiLabsApplianceController,
) {
    suspend operator fun invoke(
        collector: FlowCollector<OtaJobRequest>,
        connected: Boolean,
    ) {
        val flow = if (connected) {
            if (controller.otaController.isSiLabsOtaSetupInProgress()) {
                SiLabsApplianceController.logger2.debug {
                    "[${controller.getApplianceId()}] Connected to OTA-capable transport(s), resuming OTA setup"
                }
                // Wrapping the call in flow { } defers jobRequests() until the result is
                // collected.
                flow { emitAll(controller.jobRequests()) }
            } else {
                SiLabsApplianceController.logger2.debug {
                    "[${controller.getApplianceId()}] Connected to OTA-capable transport(s), resetting OTA states"
                }
                // An Error status survives the reset. Any other status, such as Downloading,
                // becomes Unknown.
                controller.otaStatus.value = controller.getOtaStatus().takeIf { it is OtaStatus.Error }
                    ?: OtaStatus.Unknown
                controller.otaJobRequest
            }.also {
                // Both connected branches zero elapsedTime. The disconnected branch leaves it as
                // it is.
                controller.elapsedTime = Duration.ZERO
            }
        } else {
            SiLabsApplianceController.logger2.debug {
                "[${controller.getApplianceId()}] Completely disconnected from OTA-capable transport(s)"
            }
            flowOf(
                OtaJobRequest.Idle,
            )
        }
        // The call suspends until the chosen flow completes.
        collector.emitAll(flow)
    }
}
