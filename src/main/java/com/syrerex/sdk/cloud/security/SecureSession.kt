package com.syrerex.sdk.cloud.security

/**
 * Keeps track of states associated with the BLE secure session.
 *
 */
public sealed class SecureSession {
    /**
     * Represents an active secure session.
     */
    public data class Successful(val messageVersion: Int) : SecureSession()

    /**
     * A session handshake is in progress.
     */
    public object Handshaking : SecureSession() {
        /**
         * A plain object would print its class name and hash, so each object names itself;
         * Successful, a data class, already prints messageVersion.
         */
        override fun toString(): String = "Handshaking"
    }

    /**
     * A secure session is required, but a new pairing is needed.
     */
    public object PairingRequired : SecureSession() {
        override fun toString(): String = "PairingRequired"
    }

    /**
     * No active secure session.
     */
    public object None : SecureSession() {
        override fun toString(): String = "None"
    }
}
