package com.zensaro.sdk.cloud

import com.zensaro.AppliancePairing

/**
 * Pairing progress is reported in call order through these methods, and a failure is reported to
 * onError with a single Reason.
 */
public interface PairingCallback {
    /**
     * Called when pairing has successfully started
     */
    public fun onPairingStarted()

    /**
     * Called with the pairing code to display and its expiry time.
     */
    public fun onPairingCodeReceived(code: String, expiryMs: Long)

    /**
     * Called when a pairing is successfully created
     */
    public fun onPaired(pairing: AppliancePairing)

    /**
     * Called when pairing has failed
     */
    public fun onError(error: Error)

    public data class Error(val reason: Reason) {
        public enum class Reason { CODE_EXPIRED, SERVER, TIME_TRAVEL, UNKNOWN }
    }
}
