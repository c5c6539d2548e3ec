package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Open Wi-Fi Network Help from the Manual Wi-Fi Connect screen */
internal class OpenNetworkHelpManual(
    private val navController: AppNavController,
) : () -> Unit {
    /**
     * Same NetworkHelp destination as the password screen's help link.
     */
    override fun invoke() = navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
}
