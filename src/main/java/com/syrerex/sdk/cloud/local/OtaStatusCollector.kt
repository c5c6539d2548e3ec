/*
 * Collects OTA status updates from a flow and applies each one to the controller. It sets
 * otaStartAllowed under the controller's lock, then sends the controller's otaStatus to the simple
 * appliance, logging and swallowing any exception. Finally it runs startupStatusBlock on the main
 * dispatcher, so a failed send does not skip that step.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class OtaStatusCollector(private val controller: LocalApplianceController) : FlowCollector<OtaStatus> {

    override suspend fun emit(value: OtaStatus) =
        handleStatus(value)

    suspend fun handleStatus(status: OtaStatus) {
        synchronized(controller) {
            controller.otaStartAllowed = LocalApplianceController.isOtaStartAllowed(status)
        }

        try {
            val otaStatusResponse = controller.otaStatus
            controller.sendOtaStatusToSimpleAppliance(otaStatusResponse)
        }
        catch (ex: Exception) {
            LocalApplianceController.LOG.error(ex) { "Error with GRPC:" }
        }

        withContext(controller.dispatcherProvider().main) {
            startupStatusBlock(controller, status)
        }
    }

}
