package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back from Enter Wifi Password to the screen before Pairing */
internal class PopBeforePairingRef(
    private val controller: AppNavController,
) : () -> Unit {
    /**
     * Same back target as the Connected, Manual and Contact Us back actions.
     */
    override fun invoke() = controller.popToScreenBeforePairing()
}
