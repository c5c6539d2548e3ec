package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back action: pops to the screen before pairing. */
internal class PopBeforePairingFromWifiAction(
  private val navController: AppNavController,
) : () -> Unit {

    /**
     * Same pop target as the probe and scan back actions in this package.
     */
    fun popBeforePairing() {
        navController.popToScreenBeforePairing()
    }

    override fun invoke() {
        popBeforePairing()
    }
}
