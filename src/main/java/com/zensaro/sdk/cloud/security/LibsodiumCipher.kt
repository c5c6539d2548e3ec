/*
 * Implements the Cipher operations with Sodium bindings: signature checks with a fingerprint
 * prefix, SecretBox encryption and decryption of Base64 text, fixed-size hashing, and key-pair
 * creation. Signatures and boxed messages share one layout: a fixed-length prefix followed by the
 * payload, all Base64-encoded. The prefix is an 8-byte fingerprint for signatures and a 24-byte
 * nonce for boxes. signToString writes exactly the layout that decodeWithKey slices apart, so
 * changing either prefix length breaks the other. The sodium handle is the only instance state,
 * and none of the shown methods read it.
 */
package com.zensaro.sdk.cloud.security

import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.security.Cipher
import com.zensaro.security.KeyPair
import sodium.SodiumApi
import sodium.SodiumFactory
import java.security.SecureRandom

import crypto.ByteUtil
import crypto.SecretBox
import keys.SigningKey
import keys.SigningKeyPairGenerator
import keys.VerifyKey
import org.spongycastle.util.encoders.Base64

/**
 * Concrete implementation of the Cipher interface backed by Libsodium.
 */
class LibsodiumCipher: Cipher {

    private val sodium = SodiumFactory.getSodium()
    companion object {
        private const val TAG = "LibsodiumCipher"
    }

    override fun verify(message: String, signature: String, expectedKey: ByteArray, expectedFingerprint: ByteArray): Boolean {
        val messageBytes = message.toByteArray(Charsets.UTF_8)
        val verifyKey = VerifyKey(expectedKey)

        // The signature is an 8-byte key fingerprint followed by the actual signature
        val signedMessage = Base64.decode(signature)
        // Splits at byte 8; for example, a 72-byte decoded value gives an 8-byte fingerprint and a
        // 64-byte signature.
        val fingerprintAndSignature = ByteUtil.slice(signedMessage, 0, 8) to ByteUtil.slice(signedMessage, 8, signedMessage.size)
        val signatureFingerprint = fingerprintAndSignature.first
        val signatureBytes = fingerprintAndSignature.second
        // The fingerprint is compared first, so a key mismatch returns false without running
        // signature verification.
        if (!expectedFingerprint.contentEquals(signatureFingerprint)) {
            Logr.e(TAG, "Key fingerprint does not match for message: $message")
            return false
        }

        val result = verifyKey.verify(messageBytes, signatureBytes)
        if (!result) {
            Logr.e(TAG, "Message signature verification failed for message: $message")
        }

        return result
    }

    override fun encrypt(data: ByteArray): ByteArray {
        val outBytes = ByteArray(8)
        // Writes an 8-byte generic hash of data with an empty key. The output length is fixed and
        // matches the fingerprint length that verify compares.
        SodiumApi.genericHash(outBytes, 8, data, data.size, byteArrayOf(), 0)
        return outBytes
    }

    /**
     * GALAXY yields two independent random 64-byte arrays, while OVEN yields a verify key and the
     * signing key it was taken from.
     */
    override fun keyPairFor(platform: Platform): KeyPair = when(platform) {
        Platform.GALAXY -> {
            SecureRandom().run {
                val pubKey = ByteArray(64)
                nextBytes(pubKey)

                val privateKey = ByteArray(64)
                nextBytes(privateKey)

                KeyPair(pubKey, privateKey)
            }
        }

        Platform.OVEN ->
            SigningKey().run {
                val verifyKey = getVerifyKey().toBytes()
                val secretKey = toBytes()

                KeyPair(verifyKey, secretKey)
            }
    }

    override fun decrypt(data: ByteArray): ByteArray {
        val result = ByteArray(32)
        // Writes a 32-byte hash of data, so the output length never depends on the input size.
        SodiumApi.hash(result, data, data.size)
        return result
    }

    /**
     * Turns Base64 text into bytes, the reverse of encodeToString.
     */
    override fun encodeMessage(message: String): ByteArray = Base64.decode(message)

    override fun decodeWithKey(key: ByteArray, encoded: String): String {
        // The encoded value is a 24-byte nonce followed by the ciphertext
        val decoded = Base64.decode(encoded)
        // Bytes 0 to 23 are the nonce and the rest is the box; for example, 64 decoded bytes leave
        // a 40-byte box.
        val nonceAndMsg = ByteUtil.slice(decoded, 0, 24) to
            ByteUtil.slice(decoded, 24, decoded.size)

        val nonce = nonceAndMsg.first
        val msgBytes = nonceAndMsg.second

        return SecretBox(key).decrypt(nonce, msgBytes).toString(Charsets.UTF_8)
    }

    override fun generateKeyPair(): KeyPair {
        val keyPairGen = SigningKeyPairGenerator()
        val signingKey = keyPairGen.getPrivateKey()
        val verifyKey = keyPairGen.getPublicKey()
        val pubBytes = verifyKey.toBytes()
        val privBytes = signingKey.toBytes()
        return KeyPair(pubBytes, privBytes)
    }

    override fun sign2(message: String, key: ByteArray): ByteArray {
        val signingKey = SigningKey(key)
        val messageBytes = message.toByteArray(Charsets.UTF_8)
        return signingKey.sign(messageBytes)
    }

    override fun signToString(message: String, key: ByteArray): String {
        // A fresh random nonce on each call makes repeated encryptions of the same message differ.
        val nonce = ByteArray(24).apply {
            SecureRandom().nextBytes(this)
        }

        val encodedSignedMsg: String = SecretBox(key).run {
            val encrypted: ByteArray = encrypt(nonce, message.toByteArray(Charsets.UTF_8))

            // The nonce comes first and the ciphertext second, the order decodeWithKey slices.
            val combinedBytes: ByteArray = ByteUtil.merge(nonce, encrypted)

            Base64.toBase64String(combinedBytes)
        }

        return encodedSignedMsg
    }

    override fun encodeToString(message: ByteArray): String = Base64.toBase64String(message)

    override fun deriveKey(seed: ByteArray): ByteArray {
        val outKey = ByteArray(32)
        // Writes a 32-byte generic hash of seed with an empty key, so the same seed always derives
        // the same key.
        SodiumApi.genericHash(
            outKey, 32,
            seed, seed.size,
            byteArrayOf(), 0)

        return outKey
    }
}
