/*
 * Writes one info-level Timber line per availability event, with the current version, available
 * version and required flag. The device type and update source are not logged.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import app.shared.domain.events.device.DeviceEvents

class ObserveControllerUpdateAvailabilityLog {

    operator fun invoke(update: DeviceEvents.SoftwareUpdateAvailability) {
        Timber.i(buildString {
            append("controller update availability changed, current: ")
            append(update.currentVersion)
            append(" available: ")
            append(update.availableVersion)
            append(" required: ")
            append(update.required)
        })
    }
}
