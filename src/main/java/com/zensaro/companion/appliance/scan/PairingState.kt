/*
 * Models the stages of a pairing attempt. The two outcome states hold the resulting pairing or
 * error privately, and the other states are singletons carrying no data.
 */
package com.zensaro.companion.appliance.scan

import com.zensaro.AppliancePairing
import com.zensaro.SaberPairingCallback

sealed class PairingState {
    class PairingSucceeded(private val appliancePairing: AppliancePairing) : PairingState()
    class PairingFailed(private val error: SaberPairingCallback.Error) : PairingState()
    object None : PairingState()
    object AwaitingUserConfirmation: PairingState()
    object HandshakeStarted: PairingState()
}
