package com.zensaro.pairing

/**
 * Marker class for the confirm pairing action.
 */
class ConfirmPairingAction {
}
