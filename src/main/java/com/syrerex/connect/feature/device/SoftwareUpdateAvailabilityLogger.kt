/*
 * Logs each availability event at debug level through Timber.
 */
package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import timber.log.Timber

class SoftwareUpdateAvailabilityLogger {

  suspend fun log(state: DeviceEvents.SoftwareUpdateAvailability) {
    // The forced flag is printed under the label required.
    Timber.d("software update availability changed, current: ${state.current} available: ${state.available} required: ${state.forced}")
  }
}
