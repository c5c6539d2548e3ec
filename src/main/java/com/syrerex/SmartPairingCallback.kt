/*
 * Callback contract through which smart pairing reports its start, success with an
 * AppliancePairing, cancellation, or failure reason.
 */
package com.syrerex

interface SmartPairingCallback {
    fun onPaired(appliancePairing: AppliancePairing)
    fun onPairingStarted()
    fun onPairingCancelled()
    fun onPairingFailed(error: Error)

    enum class Error {
        BLUETOOTH_UNAVAILABLE,
        APPLIANCE_ADDRESS,
        PAIRING_IN_PROGRESS,
        TIMEOUT,
        SDK_NEEDS_UPGRADE,
        UNKNOWN,
    }
}
