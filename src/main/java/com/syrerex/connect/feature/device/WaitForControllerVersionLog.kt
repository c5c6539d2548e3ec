/*
 * Writes an info-level Timber log when controller OTA completion starts waiting for the new
 * version.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber

internal fun logWaitingForControllerVersion() {
    Timber.i("controllerOtaCompletion ota is complete, waiting for controllerVersion to update to toVersion")
}
