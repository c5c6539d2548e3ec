/*
 * Resets the controller's OTA notification value to OtaStatus.Unknown on connection; on
 * disconnection it only logs, leaving that value unchanged.
 */
package com.zensaro.sdk.cloud

import com.zensaro.OtaStatus
import com.zensaro.sdk.cloud.util.Logr

internal suspend fun SaberController.invokeOnConnection(connected: Boolean) {
    if (connected) {
        Logr.logDebug("SaberController", "[${pairing.id}] Connected, resetting OTA states")
        notificationFlow.value = OtaStatus.Unknown
    } else {
        Logr.logDebug("SaberController", "[${pairing.id}] Completely disconnected")
    }
}
