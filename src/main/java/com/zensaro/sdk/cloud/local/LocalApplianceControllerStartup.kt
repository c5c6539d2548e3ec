/*
 * Helpers that hand session status messages to a LocalApplianceController and publish OTA status
 * updates. emitOtaStatus tries the GRPC send first and only logs a failure, so the registered
 * callbacks are still notified on the main dispatcher afterwards.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.OtaStatus
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.withContext
import my.LogFlags

internal suspend fun handleSessionStatusMessage(controller: LocalApplianceController, message: Any) {
    // The cast throws ClassCastException for any other message type, so callers must pass only
    // session status messages.
    controller.handleSessionStatus(message as IncomingSessionStatusMessage)
}

private suspend fun notifyOtaStatusCallbacks(controller: LocalApplianceController, status: OtaStatus) {
    controller.callbacks.forEach {
        it.onOtaStatus(status)
    }
}

internal suspend fun LocalApplianceController.emitOtaStatus(status: OtaStatus) {

    // First, send the status via GRPC
    try {
        sendOtaStatus(otaStatus)
    } catch (exception: Exception) {
        if (LogFlags.isErrorEnabled) LocalApplianceController.LOG.d(LocalApplianceController.LOG.e(), "Error with GRPC:", exception)
    }

    // Then, send the status via callback
    withContext(dispatcherProvider.main()) {
        notifyOtaStatusCallbacks(this@emitOtaStatus, status)
    }
}
