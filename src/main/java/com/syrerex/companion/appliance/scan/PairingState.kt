/*
 * States of a pairing attempt; the two outcome classes keep their pairing or error private, so
 * outside code cannot read them.
 */
package com.syrerex.companion.appliance.scan

import com.syrerex.AppliancePairing
import com.syrerex.SmartPairingCallback

sealed class PairingState {

    object None : PairingState()

    object AwaitingUserConfirmation : PairingState()

    object HandshakeStarted : PairingState()

    class PairingSucceeded(
        private val appliancePairing: AppliancePairing,
    ) : PairingState()

    class PairingFailed(private val error: SmartPairingCallback.Error) : PairingState()
}
