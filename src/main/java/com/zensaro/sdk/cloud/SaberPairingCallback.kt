/*
 * Callback contract for one pairing attempt: it reports start, finish, a successful
 * AppliancePairing result, or a reason from the nested Error enum.
 */
package com.zensaro.sdk.cloud

interface SaberPairingCallback {
    fun onPairingStarted()
    fun onError(error: SaberPairingCallback.Error)
    fun onPairingFinished()
    fun onPaired(appliancePairing: AppliancePairing)

    enum class Error {
        BLUETOOTH_UNAVAILABLE,
        APPLIANCE_ADDRESS,
        PAIRING_IN_PROGRESS,
        TIMEOUT,
        SDK_NEEDS_UPGRADE,
        UNKNOWN
    }
}
