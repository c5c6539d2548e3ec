/*
 * Reports a pairing failure as an Error holding one of four reasons.
 */
package com.syrerex.sdk.cloud

interface PairingCallback {

    data class Error(val reason: Reason) {
        enum class Reason {

            CODE_EXPIRED,

            SERVER,

            TIME_TRAVEL,

            UNKNOWN
        }
    }
}
