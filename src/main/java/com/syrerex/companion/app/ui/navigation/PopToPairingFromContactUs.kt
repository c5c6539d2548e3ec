package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

/** Back to the screen before Pairing */
internal class PopToPairingFromContactUs(
    private val controller: AppNavController,
) : () -> Unit {
    /**
     * Same back target as the Wi-Fi setup screens' back actions.
     */
    override fun invoke() = controller.popToScreenBeforePairing()
}
