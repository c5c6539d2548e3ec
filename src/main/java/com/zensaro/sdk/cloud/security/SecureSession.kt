/*
 * Closed set of secure-session states: three stateless singletons, plus Successful, which carries
 * a message version.
 */
package com.zensaro.sdk.cloud.security

sealed class SecureSession {

    object None: SecureSession() {
        override fun toString() = "None"
    }
    object PairingRequired: SecureSession() {
        override fun toString() = "PairingRequired"
    }
    object Handshaking : SecureSession() {
        override fun toString() = "Handshaking"
    }

    data class Successful(val messageVersion: Int) : SecureSession()
}
