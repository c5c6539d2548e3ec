/*
 * Declares the callbacks a pairing flow uses to report success, cancellation, a paired serial
 * number or an error. It also translates SaberPairingCallback's error constants one to one onto
 * its own.
 */
package com.zensaro.pairing

import com.zensaro.SaberPairingCallback
import com.zensaro.util.exhaustive

/**
 * Interface to update pairing state.
 */
interface AlexaPairingCallback {

    fun onSuccess()

    fun onCancelled()

    fun onPaired(serialNumber: String)

    fun onError(error: Error)

    enum class Error {
        BLUETOOTH_UNAVAILABLE,
        APPLIANCE_ADDRESS,
        PAIRING_IN_PROGRESS,
        TIMEOUT,
        SDK_NEEDS_UPGRADE,
        UNKNOWN;

        companion object {
            /**
             * Since the when is the returned value, it must cover every SaberPairingCallback.Error
             * constant, so adding one there requires a branch here.
             */
            fun fromSaberError(error: SaberPairingCallback.Error): AlexaPairingCallback.Error {
                return when (error) {
                    SaberPairingCallback.Error.BLUETOOTH_UNAVAILABLE -> BLUETOOTH_UNAVAILABLE
                    SaberPairingCallback.Error.APPLIANCE_ADDRESS -> APPLIANCE_ADDRESS
                    SaberPairingCallback.Error.PAIRING_IN_PROGRESS -> PAIRING_IN_PROGRESS
                    SaberPairingCallback.Error.TIMEOUT -> TIMEOUT
                    SaberPairingCallback.Error.SDK_NEEDS_UPGRADE -> SDK_NEEDS_UPGRADE
                    SaberPairingCallback.Error.UNKNOWN -> UNKNOWN
                }.exhaustive
            }
        }
    }
}
