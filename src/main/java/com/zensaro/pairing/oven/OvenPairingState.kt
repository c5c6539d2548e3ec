/*
 * Models oven pairing progress as a sealed hierarchy, so a `when` expression over it must cover
 * every stage. A failure carries its reason, and a generated code carries the full code string and
 * its expiry date.
 */
package com.zensaro.pairing.oven

import java.util.Date

sealed class OvenPairingState {
    object Initializing : OvenPairingState()
    data class Failed(
        val reason: Reason
    ) : OvenPairingState() {
        enum class Reason {
            CODE_EXPIRED, SERVER, TIME_TRAVEL, UNKNOWN;
        }
    }

    data class GeneratedCode(
        val fullCode: String,
        val expires: Date
    ) : OvenPairingState()

    object HandshakeStarted : OvenPairingState()
    data class Paired(val pairing: OvenPairing) : OvenPairingState()
}
