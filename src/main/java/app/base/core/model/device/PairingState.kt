package app.base.core.model.device

/**
 * Where the pairing of a discovered device stands.
 */
sealed class PairingState {
    class AwaitingUserConfirmation : PairingState()

    data class PairingFailed(val reason: String) : PairingState()

    object HandshakeStarted : PairingState()

    object Succeeded : PairingState()
}
