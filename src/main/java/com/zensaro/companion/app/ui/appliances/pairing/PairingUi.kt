/*
 * States of one pairing attempt: ReadyToStart, then Started, then AwaitingConfirmation, ending in
 * Success or Failed, which wrap the use-case state.
 */
package com.zensaro.companion.app.ui.appliances.pairing

import com.zensaro.companion.pairing.ble.PairingState

sealed class PairingUi {
    object ReadyToStart : PairingUi()
    object Started : PairingUi()
    data class Success(val data: PairingState.Paired) : PairingUi()
    data class AwaitingConfirmation(val userConfirmationVideoUrl: String?) : PairingUi()
    data class Failed(val data: PairingState.Failed) : PairingUi()
}
