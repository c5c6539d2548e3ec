/*
 * Function object that opens the Wi-Fi password entry screen for a chosen network. It pairs the
 * appliance id, fixed when the object is built, with the network's SSID and security type, which
 * are given at call time.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.connectivity.WifiSecurityType

internal class EnterWifiPasswordCallback(
    private val navController: AppNavController,
    private val applianceId: String
) : (String, WifiSecurityType) -> Unit {
    fun openEnterWifiPassword(networkSSID: String, securityType: WifiSecurityType) {
        navController.navigate(
            Screens.Onboarding.WifiSetup.EnterWifiPassword(
                ssid = networkSSID,
                id = applianceId,
                securityType = securityType
            )
        )
    }

    /**
     * Lets a screen call the object directly as a (String, WifiSecurityType) callback; both
     * arguments are forwarded unchanged.
     */
    override fun invoke(networkSSID: String, securityType: WifiSecurityType) {
        openEnterWifiPassword(networkSSID, securityType)
    }
}
