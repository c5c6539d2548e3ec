/*
 * Contract for a per-device secure channel. A session is started from a companion key pair, an
 * appliance public key and a nonce. Payloads are then encrypted and decrypted until closeSession,
 * and each operation reports a JoslSecureResult status.
 */
package com.zensaro.sdk.cloud.security

import com.syrerex.security.KeyPair

interface BleEncryptor {

    enum class EncryptorType {
        JOSL, SiLabs
    }

    fun startSecureSession(
        companionKeyPair: KeyPair,
        appliancePubKey: ByteArray,
        nonce: ByteArray,
        passThrough: Boolean = false
    ): JoslSecureResult

    fun encrypt(payload: ByteArray, useNullSession: Boolean = false): ByteArrayResult

    fun decrypt(payload: ByteArray): ByteArrayResult

    fun isSessionActive(): Boolean

    fun closeSession(): JoslSecureResult
}
