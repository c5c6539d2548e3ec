package com.syrerex.companion.appliance.wifi

import com.syrerex.model.WifiConnectionStatus

/**
 * Steps of one share, in order: SendingCredentials, then FromAppliance updates.
 */
sealed class WifiConfigProgress {
    data object ApplianceNotFound : WifiConfigProgress()
    data object SendingCredentials : WifiConfigProgress()

    /**
     * Represents a Wi-Fi configuration update sent asynchronously from the appliance.
     */
    data class FromAppliance(val status: WifiConnectionStatus) : WifiConfigProgress()
}
