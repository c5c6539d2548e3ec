/*
 * Writes one info-level Timber line with an update's current and available controller versions.
 */
package com.syrerex.connect.repository

import timber.log.Timber
import com.syrerex.connect.models.device.ControllerVersions

fun logControllerVersionUpdate(update: ControllerVersions) {
    Timber.i("new controller version data available: current ${update.current}, available ${update.available}")
}
