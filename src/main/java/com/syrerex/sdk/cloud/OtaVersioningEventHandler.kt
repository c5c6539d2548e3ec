/*
 * Applies a versioning event to the appliance's stored status details, then hands the result to
 * every callback with the pairing id. The event must be Versioning, or the cast in handle throws.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.sdk.cloud.ota.CompanionOtaController

internal class OtaVersioningEventHandler(private val appliance: SmartAppliance,
                                private val event: CompanionOtaController.Event) {
    suspend fun handle() {
        val applianceVersioning = event as CompanionOtaController.Event.Versioning
        // Existing details keep their other fields and get a new serial, software version and
        // version vector; with none stored, new details are built from these three alone.
        val statusDetails = appliance.statusDetails?.copy(serialNumber = applianceVersioning.serialNumber, softwareVersion = applianceVersioning.softwareVersion, otaVersionVector = applianceVersioning.versionVector)
            ?: ApplianceStatusDetails(serialNumber = applianceVersioning.serialNumber, softwareVersion = applianceVersioning.softwareVersion, otaVersionVector = applianceVersioning.versionVector)
        appliance.statusDetails = statusDetails
        appliance.callbacks.forEach { callback ->
            callback.onApplianceStatusDetails(appliance, statusDetails, appliance.pairing.id)
        }
    }
}
