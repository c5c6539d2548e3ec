/*
 * Wraps navigation to the Wi-Fi network help screen as a no-argument function.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Opens the Wi-Fi network help screen. */
internal class OpenNetworkHelpAction(
  private val navController: AppNavController,
) : () -> Unit {

    fun openNetworkHelp() {
        // Each call builds a new NetworkHelp destination.
        navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
    }

    override fun invoke() {
        openNetworkHelp()
    }
}
