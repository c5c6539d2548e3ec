/*
 * Logs an info-level note that the device shut down during an OTA flow.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber

private suspend fun Any?.logDeviceShutDown() {
    Timber.i("device shut down during ota flow")
}
