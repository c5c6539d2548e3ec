package com.zensaro.pairing

/**
 * Marker class for the cancel pairing action.
 */
class CancelPairingAction {
}
