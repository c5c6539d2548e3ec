package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back action for [LinkApplianceToProbesScreen]: pops to the screen before pairing. */
internal class PopBeforePairingFromProbesAction(
  private val navController: AppNavController,
) : () -> Unit {

    /**
     * Same pop target as the scan and Wi-Fi back actions in this package.
     */
    fun popBeforePairing() {
        navController.popToScreenBeforePairing()
    }

    override fun invoke() {
        popBeforePairing()
    }
}
