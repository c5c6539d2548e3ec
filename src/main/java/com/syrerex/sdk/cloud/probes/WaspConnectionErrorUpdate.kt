/*
 * Updates the controller's hardware error list from a wasp crash flag. The thermocouple fault is
 * added when the flag is set and removed when it is clear. The new status details are then pushed
 * to every registered listener, and a set flag also shows a smart probe communication error
 * notification.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.sdk.cloud.notifications.PortableNotificationData

internal class WaspConnectionErrorUpdate(
    private val controller: PortableController,
    private val isWasp: Boolean
) {

    fun execute() {

        // The list is copied into a set, so repeated crash reports keep a single fault entry; a
        // null list counts as empty.
        val hardwareErrors =
            controller.statusDetails.hardwareErrors?.toMutableSet() ?: mutableSetOf()

        val newHardwareErrors =
            if (isWasp) {

                controller.log.info { "${controller.logPrefix}  Wasp crash condition detected. Display ERROR_E46" }
                hardwareErrors + PortableController.THERMOCOUPLE_FAULT
            } else {

                hardwareErrors - PortableController.THERMOCOUPLE_FAULT
            }
        // The status is replaced before the listeners run, so every listener receives the same
        // updated snapshot, read once into error.
        controller.statusDetails = controller.statusDetails.copy(hardwareErrors = newHardwareErrors.toList())

        val error = controller.statusDetails
        for (listener in controller.callbacks) {
            listener.onApplianceStatusDetails(controller, error, controller.appliancePairing.id)
        }

        // Only the crash case shows a notification; clearing the fault just updates the listeners.
        if (isWasp) {

            controller.portableNotificationManager.show(
                PortableNotificationData.SmartProbeCommunicationError(
                    controller.appliancePairing.id
                )
            ) {
                controller.notifyHardwareError(3)
            }
        }
    }
}
