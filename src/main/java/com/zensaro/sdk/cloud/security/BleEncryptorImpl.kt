/*
 * Forwards each BleEncryptor call to a native function keyed by the BLE address, passing only the
 * companion public key from the key pair. Here only a session flag is kept, which start and close
 * update from their native result codes.
 */
package com.zensaro.sdk.cloud.security

import com.syrerex.security.KeyPair

internal class BleEncryptorImpl(private val bleAddress: String) : BleEncryptor {

    /**
     * Encrypt and decrypt failures never touch this flag, so isSessionActive reflects only the
     * last start or close.
     */
    private var sessionOpen = false
    override fun startSecureSession(
        companionKeyPair: KeyPair,
        appliancePubKey: ByteArray,
        nonce: ByteArray,
        passThrough: Boolean
    ): JoslSecureResult {
        val code = joslStartSecureSession(
            bleAddress,
            companionKeyPair.publicKey,
            appliancePubKey,
            nonce,
            passThrough
        )
        // fromCode throws for a code outside the enum, and then sessionOpen keeps its previous
        // value.
        val result = JoslSecureResult.fromCode(code)
        sessionOpen = result == JoslSecureResult.SUCCESS
        return result
    }

    override fun encrypt(payload: ByteArray, useNullSession: Boolean): ByteArrayResult =
        joslSecureMessageWrap(bleAddress, payload, useNullSession)

    override fun decrypt(payload: ByteArray): ByteArrayResult =
        joslSecureMessageUnWrap(bleAddress, payload)

    override fun isSessionActive(): Boolean = sessionOpen

    override fun closeSession(): JoslSecureResult {
        val code = joslSecureSessionClose(bleAddress)
        // The flag is cleared before the code is converted, so the session reads inactive even
        // when the close fails or the code is unknown.
        sessionOpen = false
        return JoslSecureResult.fromCode(code)
    }

    /**
     * These JNI bindings need their native library loaded before the first call.
     */
    private external fun joslSecureMessageUnWrap(bleAddress: String, message: ByteArray): ByteArrayResult
    private external fun joslSecureMessageWrap(bleAddress: String, message: ByteArray, useNullSession: Boolean): ByteArrayResult
    private external fun joslSecureSessionClose(bleAddress: String): Int
    private external fun joslStartSecureSession(
        bleAddress: String,
        appPubKey: ByteArray,
        appliancePubKey: ByteArray,
        nonce: ByteArray,
        passThrough: Boolean
    ): Int
}
