/*
 * Logs an info-level note that the device is shutting down during an OTA flow.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber

private suspend fun Any?.logDeviceShuttingDown() {
    Timber.i("device shutting down during ota flow")
}
