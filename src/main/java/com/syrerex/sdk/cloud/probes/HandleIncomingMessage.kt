/*
 * Routes each incoming BLE message: ambient probe status goes to handleAmbientProbeStatus after
 * optional rewriting by two feature switches, software revision messages go to
 * handleIncomingSoftwareRevision, and any other message type is dropped.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.ble.IncomingAmbientProbeSessionStatus
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage

private suspend fun PortableController.handleIncomingMessage(
    message: IncomingBleMessage
) {
    if (message is IncomingAmbientProbeSessionStatus) {
        // Ambient correction is applied before zeroing, so with both switches on the message gets
        // the fixed raw reading and the placeholder temperatures; each switch's current value is
        // read once per message.
        val finalMessage = (if (featureSwitchRepository.ambientCorrectionFlow().value)
            message.copy(rawTemperatureReading = 8.0)
        else message).let {
            // When enabled, every probe reading is replaced by the -255 °C placeholder
            if (featureSwitchRepository.temperatureZeroingFlow().value) {
                val newProbeTemperatures = it.rawTemperatures
                    .map { temp -> Temperature.fromCelsius(-255.0) }
                it.copy(
                    rawTemperatures = newProbeTemperatures
                )
            } else it
        }

        handleAmbientProbeStatus(finalMessage)
    } else if (message is IncomingSoftwareRevisionMessage) {
        handleIncomingSoftwareRevision(message)
    }
}
