package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Open Wi-Fi Network Help from the Enter Password screen */
internal class OpenNetworkHelp(
    private val navController: AppNavController,
) : () -> Unit {
    /**
     * Opens a Settings destination from onboarding, with a new NetworkHelp key on each call.
     */
    override fun invoke() = navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
}
