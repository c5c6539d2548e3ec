package com.zensaro

import com.syrerex.AppliancePairing

/**
 * Interface for receiving Saber pairing events.
 */
interface SaberPairingCallback {
    /**
     * Indicates pairing attempt has started.
     */
    fun onStarted()

    /**
     * Indicates pairing attempt stopped.
     */
    fun onStopped()

    /**
     * Indicates pairing was successful.
     * @param pairing The resulting appliance pairing.
     */
    fun onPaired(pairing: AppliancePairing)

    /**
     * Indicates there was an error during the pairing process.
     * @param error What caused the pairing error.
     */
    fun onError(error: Error)

    /**
     * Defines error reasons a pairing can fail.
     */
    enum class Error {
        /**
         * Bluetooth is unavailable.
         */
        BLUETOOTH_UNAVAILABLE,

        /**
         * Appliance address could not be accessed.
         */
        APPLIANCE_ADDRESS,

        /**
         * Pairing flow already in progress.
         */
        PAIRING_IN_PROGRESS,

        /**
         * Pairing flow timed out.
         */
        TIMEOUT,

        /**
         * The SDK needs an upgrade to pair with the appliance.
         */
        SDK_NEEDS_UPGRADE,

        /**
         * An unknown error occurred.
         */
        UNKNOWN,
    }
}
