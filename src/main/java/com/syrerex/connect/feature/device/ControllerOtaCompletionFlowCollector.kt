/*
 * Handles each combined tuple of connection state, string, OTA event and device. It acts only on
 * completed updates whose source is the controller. For those, it follows the device's properties
 * and hands each reported controller version to an emitter, which is given this collector so it
 * can reach the transform's blaster.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import com.syrerex.connect.models.Quadruple
import com.syrerex.connect.models.device.Device
import core.app.shared.feature.device.events.OtaCompletedUpdate
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.OtaEvent
import core.app.shared.models.state.UpdateSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ControllerOtaCompletionFlowCollector(
    val transform: ControllerOtaCompletionTransform,
    private val collector: FlowCollector<OtaCompletedUpdate>
) : FlowCollector<Quadruple<ConnectionState, String, OtaEvent, Device>> {
    override suspend fun emit(value: Quadruple<ConnectionState, String, OtaEvent, Device>) {
        // Only the OTA event and the device are used; the connection state and the string are
        // ignored.
        val (_, _, otaEvent, device) = value
        if (otaEvent !is OtaEvent.Completed) return
        if (otaEvent.type !is UpdateSource.Controller) return

        val toVersion = otaEvent.toVersion.version
        // Waits until the device reports the controller version the update was meant to install
        device.properties.observe()
            .map { it.whiskeyControllerVersion }
            .onEach { Timber.d("currentControllerVersion tap value: $it") }
            .collect(ControllerOtaCompletionEmitter(collector, toVersion, otaEvent, device, this))
    }

}
