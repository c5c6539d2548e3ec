/*
 * UI states for oven pairing: idle before starting, or wrapping the current pairing state.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.pairing.oven.OvenPairingState

sealed class OvenPairingUi {
    object ReadyToPair : OvenPairingUi()

    data class Pairing(
        val state: OvenPairingState
    ) : OvenPairingUi()
}
