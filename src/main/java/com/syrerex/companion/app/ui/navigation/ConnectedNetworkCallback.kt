/*
 * Wraps navigation to the connected-network Wi-Fi setup screen for one appliance as a no-argument
 * function, so a screen can take it as a plain callback.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

internal class ConnectedNetworkCallback(
    private val navController: AppNavController,
    private val applianceId: String
) : () -> Unit {
    fun openConnectedNetwork() {
        navController.navigate(Screens.Onboarding.WifiSetup.ConnectedNetwork(applianceId))
    }

    override fun invoke() {
        openConnectedNetwork()
    }
}
