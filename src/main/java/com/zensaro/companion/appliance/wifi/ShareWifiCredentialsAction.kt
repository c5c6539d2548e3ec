/*
 * Passes an SSID and password to the appliance's controller for pairing; if no repository exists
 * for the id, nothing is sent.
 */
package com.zensaro.companion.appliance.wifi

import com.zensaro.ApplianceRepositories

class ShareWifiCredentialsAction {
    fun shareWifiCredentials(
        applianceId: String,
        networkSSID: String,
        password: String
    ) {
        ApplianceRepositories.getRepository(applianceId)?.controller?.pairAppliance(
            networkSSID,
            password
        )
    }
}
