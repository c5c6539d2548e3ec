/*
 * Copies the serial number, software version and version vector from a Versioning event into the
 * controller's status details. If no details exist yet, it creates new ones. It then reports the
 * result to each registered callback.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.sdk.cloud.ota.CompanionOtaController
import com.syrerex.sdk.cloud.ota.CompanionOtaController.Event

internal class SiLabsVersioningUpdate(
    private val controller: SiLabsApplianceController,
    private val event: CompanionOtaController.Event,
) {
    operator fun invoke() {
        // The cast throws for any other event type. SiLabsOtaEventCollector builds this class only
        // for Versioning events.
        val event = event as Event.Versioning
        (controller.getStatusDetails()?.copy(
            serialNumber = event.serialNumber,
            softwareVersion = event.softwareVersion,
            componentsFirmwareVersions = event.versionVector,
        ) ?: ApplianceStatusDetails(
            serialNumber = event.serialNumber,
            softwareVersion = event.softwareVersion,
            componentsFirmwareVersions = event.versionVector,
        )).also {
            // The details are stored before any callback runs, and every callback receives this
            // same object.
            controller.setStatusDetails(it)
            for (callback in controller.getCallbacks()) {
                callback.onApplianceStatusDetails(
                    appliance = controller,
                    statusDetails = it,
                    applianceId = controller.getApplianceId(),
                )
            }
        }
    }
}
