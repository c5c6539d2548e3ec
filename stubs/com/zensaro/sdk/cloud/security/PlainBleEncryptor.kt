// Stand-in for the native BLE session encryption (the jsecclient library behind BleEncryptorImpl's
// external functions), which can't be had here. BleEncryptorFactory picks it when that library
// doesn't load. It keeps the session state the SDK asks about, and passes payloads through as
// they are: the appliance stand-in on the other side speaks plain messages.
package com.zensaro.sdk.cloud.security

import com.syrerex.security.KeyPair

internal class PlainBleEncryptor(private val bleAddress: String) : BleEncryptor {

    @Volatile
    private var sessionOpen = false

    override fun startSecureSession(
        companionKeyPair: KeyPair,
        appliancePubKey: ByteArray,
        nonce: ByteArray,
        passThrough: Boolean
    ): JoslSecureResult {
        if (appliancePubKey.isEmpty() || nonce.isEmpty()) return JoslSecureResult.BAD_ARG
        sessionOpen = true
        return JoslSecureResult.SUCCESS
    }

    override fun encrypt(payload: ByteArray, useNullSession: Boolean): ByteArrayResult =
        ByteArrayResult().apply { data = payload.copyOf() }

    override fun decrypt(payload: ByteArray): ByteArrayResult =
        ByteArrayResult().apply { data = payload.copyOf() }

    override fun isSessionActive(): Boolean = sessionOpen

    override fun closeSession(): JoslSecureResult {
        sessionOpen = false
        return JoslSecureResult.SUCCESS
    }

    override fun toString(): String = "PlainBleEncryptor($bleAddress, sessionOpen=$sessionOpen)"
}
