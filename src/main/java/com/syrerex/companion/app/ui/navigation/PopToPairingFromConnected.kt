package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back from Wi-fi Connected to the screen before Pairing */
internal class PopToPairingFromConnected(
    private val controller: AppNavController,
) : () -> Unit {
    /**
     * Same back target as the password, manual and Contact Us screens.
     */
    override fun invoke() = controller.popToScreenBeforePairing()
}
