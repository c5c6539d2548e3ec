/*
 * Routes events from the companion OTA controller into the SaberController. Messages go to
 * handleMessage, status events replace the notification flow's value, and versioning events update
 * the stored status details and then notify callbacks. Starting, Scheduled and Ended events have
 * no effect.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.sdk.cloud.ota.CompanionOtaController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class OtaEventCollector(private val controller: SaberController) : FlowCollector<CompanionOtaController.Event> {

    override suspend fun emit(value: CompanionOtaController.Event) {
        when (value) {
            is CompanionOtaController.Event.Starting,
            is CompanionOtaController.Event.Scheduled,
            is CompanionOtaController.Event.Ended -> {
                // Ignore
            }
            is CompanionOtaController.Event.Message -> {
                controller.handleMessage(value.value, true)
            }

            is CompanionOtaController.Event.Status -> {
                controller.notificationFlow.value = value.value
            }

            is CompanionOtaController.Event.Versioning -> {

                // Switches to the controller's dispatcher for the update and the callbacks. Emit
                // suspends until they finish, so the next event waits.
                withContext(controller.dispatcherProvider.dispatcher()) {
                    // The copy keeps every other field of the existing details. With no details
                    // yet, a new object is built from only the three versioning fields.
                    val newStatus = controller.statusDetails?.copy(
                        serialNumber = value.serialNumber,
                        softwareVersion = value.softwareVersion,
                        versionVector = value.versionVector
                    ) ?: ApplianceStatusDetails(
                        serialNumber = value.serialNumber,
                        softwareVersion = value.softwareVersion,
                        versionVector = value.versionVector
                    )

                    // Stored before notifying, so a callback that reads controller.statusDetails
                    // sees the same value it is passed.
                    controller.statusDetails = newStatus

                    controller.callbacks.forEach { callback ->
                        callback.onStatusDetails(
                            controller,
                            newStatus,
                            controller.pairing.id
                        )
                    }
                }
            }
        }
    }
}
