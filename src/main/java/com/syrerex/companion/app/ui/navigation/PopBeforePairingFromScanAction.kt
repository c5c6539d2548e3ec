package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back action for [ScanAndSetAcrScreen]: pops to the screen before pairing. */
internal class PopBeforePairingFromScanAction(
  private val navController: AppNavController,
) : () -> Unit {

    /**
     * Delegates to popToScreenBeforePairing, the same target as the other back actions here.
     */
    fun popBeforePairing() {
        navController.popToScreenBeforePairing()
    }

    override fun invoke() {
        popBeforePairing()
    }
}
