package com.syrerex.sdk.cloud

import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.util.Logr
import java.time.Duration

internal class ConnectionResetHandler(private val appliance: SmartAppliance) {
    suspend fun handleConnectionChange(connected: Boolean) {
        // On connect, the last OTA check and OTA status are reset so old OTA state is not carried over;
        // disconnect only logs.
        if (connected) {
            Logr.logDebug("SmartAppliance", "[${appliance.pairing.id}] Connected, resetting OTA states")
            appliance.lastOtaCheck = Duration.ZERO
            appliance.commandFlow.value = OtaStatus.Unknown
        } else {
            Logr.logDebug("SmartAppliance", "[${appliance.pairing.id}] Completely disconnected")
        }
    }
}
