package com.zensaro.sdk.cloud.security

/**
 * Crypto operations for the cloud SDK. sign returns raw bytes, while verify takes the signature as
 * a String and also checks a fingerprint.
 */
internal interface Cipher {
    /**
     * Returns a string representation of [message].
     */
    fun encodeToString(message: ByteArray): String

    /**
     * The hashing function.
     */
    fun digest(message: String): ByteArray

    /**
     * Generate a new key-pair.
     */
    fun generateKeyPair(): KeyPair

    /**
     * Sign [message] with the [key].
     */
    fun sign(message: String, key: ByteArray): ByteArray

    /**
     * Verify [signature] of [message] against [expectedKey] and [expectedFingerprint].
     */
    fun verify(message: String, signature: String, expectedKey: ByteArray, expectedFingerprint: ByteArray): Boolean

    /**
     * Encryption of [data].
     */
    fun encrypt(data: ByteArray): ByteArray

    /**
     * Decryption of [data].
     */
    fun decrypt(data: ByteArray): ByteArray
}
