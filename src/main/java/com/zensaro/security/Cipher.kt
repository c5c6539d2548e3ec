/*
 * Declares the operations a cipher implementation supplies: key pairs per platform or newly
 * generated, key derivation from a seed, signing, verification against an expected key and
 * fingerprint, encryption, decryption and string encoding.
 */
package com.zensaro.security

interface Cipher {

  enum class Platform {
    OVEN, GALAXY
  }

  fun keyPairFor(platform: Platform): KeyPair

  fun generateKeyPair(): KeyPair

  fun deriveKey(seed: ByteArray): ByteArray

  fun sign2(message: String, key: ByteArray): ByteArray

  fun verify(
    message: String,
    signature: String,
    expectedKey: ByteArray,
    expectedFingerprint: ByteArray
  ): Boolean

  fun encrypt(data: ByteArray): ByteArray

  fun decrypt(data: ByteArray): ByteArray

  fun encodeToString(message: ByteArray): String

  fun decodeWithKey(key: ByteArray, encoded: String): String

  fun signToString(message: String, key: ByteArray): String

  fun encodeMessage(message: String): ByteArray
}
