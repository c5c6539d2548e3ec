/*
 * Takes the controller version values a device reports, and when one equals the target version of
 * a completed update, emits an OtaCompletedUpdate built from that completion event.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import com.syrerex.connect.models.device.Device
import core.app.shared.feature.device.events.OtaCompletedUpdate
import com.syrerex.connect.models.device.OtaEvent
import kotlinx.coroutines.flow.FlowCollector

class ControllerOtaCompletionEmitter(
    private val collector: FlowCollector<OtaCompletedUpdate>,
    private val toVersion: String,
    private val event: OtaEvent.Completed,
    private val device: Device,
    private val parent: ControllerOtaCompletionFlowCollector
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A version that does not match is only logged, and collection waits for the next value;
        // each value that matches emits again.
        if (toVersion != value) {
            Timber.d("toVersion ($toVersion) not same as current whiskeyControllerVersion ($value)")
            return
        }

        Timber.d("toVersion ($toVersion) same as current whiskeyControllerVersion ($value). Emitting completed")

        collector.emit(
            OtaCompletedUpdate(
                wasForcedUpdate = parent.transform.blaster.indicatesForcedOta(event.fromVersion.version),
                fromVersion = event.fromVersion.version,
                toVersion = event.toVersion.version,
                deviceType = device.deviceType,
                type = event.type
            )
        )
    }

}
