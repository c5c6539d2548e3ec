package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back from Manual Wi-Fi Connect to the screen before Pairing */
internal class PopToPairingFromManual(
    private val controller: AppNavController,
) : () -> Unit {
    /**
     * Returns to the same screen as the other Wi-Fi setup back actions.
     */
    override fun invoke() = controller.popToScreenBeforePairing()
}
