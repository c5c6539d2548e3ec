/*
 * Closed set of pairing screen states: start and in-progress steps, success or failure wrapping
 * the matching PairingState, and confirmation with an optional video URL.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.companion.pairing.ble.PairingState

sealed class PairingUi {

    object ReadyToStart : PairingUi()

    object Started : PairingUi()

    data class Success(
        val data: PairingState.Paired,
    ) : PairingUi()

    data class Failed(
        val data: PairingState.Failed,
    ) : PairingUi()

    data class AwaitingConfirmation(
        val userConfirmationVideoUrl: String?,
    ) : PairingUi()

}
