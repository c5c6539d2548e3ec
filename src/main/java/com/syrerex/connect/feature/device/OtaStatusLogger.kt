/*
 * Logs a device event's string form at info level.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber
import app.common.domain.device.events.DeviceEvents

suspend fun logOtaStatus(status: DeviceEvents) {
    Timber.i("update status: $status")
}
