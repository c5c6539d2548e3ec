package com.syrerex.sdk.cloud.security.silabs

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor
import com.zensaro.sdk.cloud.security.ByteArrayResult
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.syrerex.security.KeyPair

import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * BLE encryptor using an AES-GCM session key derived from an ECDH shared secret.
 */
class SiLabsEncryptor(private val bleAddress: String) : BleEncryptor {

    // Symmetric key used for encryption and decryption.
    private var sessionKey: SecretKey? = null

    // Shared secret the session key is derived from.
    private var sharedSecret: ByteArray? = null

    // Logger instance for debugging and error reporting.
    private val log: KmLog = logging()

    // Flag to track session state
    private var sessionActive = false

    companion object {
        // Secure random number generator used for creating nonces.
        private val secureRandom: SecureRandom = SecureRandom()
        /**
         * 12 bytes matches the nonce size ECDHEncryptionMessage splits off on decryption.
         */
        private const val nonceSize = 12 // Size of the nonce for AES GCM

        /**
         * Generates a nonce of a specified size using a secure random generator.
         * @return A securely random nonce.
         */
        fun generateNonce(): ByteArray {
            // A fresh random nonce per call; reusing a nonce with the same GCM key breaks both
            // confidentiality and authenticity.
            val nonce = ByteArray(nonceSize)
            getRandom().nextBytes(nonce)
            return nonce
        }

        /**
         * Retrieves the shared secure random instance.
         */
        fun getRandom(): SecureRandom {
            return secureRandom
        }
    }

    /**
     * Decrypts a payload using the current session key.
     * @param payload The raw encrypted data.
     * @return The decrypted data, or a result with error 3 if decryption fails.
     */
    override fun decrypt(payload: ByteArray): ByteArrayResult {
        // Attempt to decrypt the payload. If successful, return the decrypted data. If not, return an error result.
        val decryptedBytes = decrypt(ECDHEncryptionMessage(payload).toSealedBox()) ?: return ByteArrayResult()
            .apply { setError(3) }

        // Reached only on success; payloads shorter than 28 bytes throw from ECDHEncryptionMessage
        // before this instead of returning error 3.
        return ByteArrayResult().apply { data = decryptedBytes }
    }

    /**
     * Generates a shared secret from the companion key pair and the appliance public key,
     * and derives the AES session key from it.
     * @param companionKeyPair The local raw key pair.
     * @param appliancePubKey The appliance's raw 64-byte public key.
     * @return [JoslSecureResult.SUCCESS] if the session was started, [JoslSecureResult.FAILED] otherwise.
     */
    override fun startSecureSession(companionKeyPair: KeyPair,
                                    appliancePubKey: ByteArray,
                                    nonce: ByteArray,
                                    passThrough: Boolean) : JoslSecureResult {
        // Perform ECDH key agreement to generate a shared secret

        val keyPair = java.security.KeyPair(
            KeyUtils.decodePublicKey(companionKeyPair.publicKey),
            KeyUtils.decodePrivateKey(companionKeyPair.privateKey))


        // ECDH output is the raw shared X coordinate, 32 bytes on secp256r1, which is hashed below
        // instead of being used as the key.
        val keyAgree = KeyAgreement.getInstance("ECDH")


        keyAgree.init(keyPair.private)
        // lastPhase is true because two-party agreement needs one phase; malformed or wrong-length
        // keys throw from decodePublicKey and propagate instead of returning FAILED.
        keyAgree.doPhase(KeyUtils.decodePublicKey(appliancePubKey), true)
        this.sharedSecret = keyAgree.generateSecret()

        if (this.sharedSecret != null) {
            // Generate the AES session key using the shared secret (SHA-256 hash)
            val messageDigest = MessageDigest.getInstance("SHA-256")
            // SHA-256 yields 32 bytes, so the session key is AES-256.
            val symmetricKeyBytes = messageDigest.digest(this.sharedSecret)
            sessionKey = SecretKeySpec(symmetricKeyBytes, "AES")
            // Set only after sessionKey exists, so isSessionActive is true only while a key is
            // held.
            sessionActive = true
            log.debug { "startSecureSession: symmetricKey established" }
            return JoslSecureResult.SUCCESS
        } else {
            log.error { "failed to generate sharedSecret" }
            return JoslSecureResult.FAILED
        }

    }

    /**
     * Encrypts a payload with the session key; the result is the nonce followed by ciphertext and tag.
     */
    override fun encrypt(payload: ByteArray, useNullSession: Boolean): ByteArrayResult {
        // Without a key this returns the NO_SESSION code instead of throwing.
        if (sessionKey == null) {
            return ByteArrayResult().apply { setError(JoslSecureResult.NO_SESSION.code) }
        }

        val nonce = generateNonce()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The tag length must match the 128 bits used in decrypt(box) or authentication fails.
        val spec = GCMParameterSpec(128, nonce)  // 128-bit tag length

        cipher.init(Cipher.ENCRYPT_MODE, sessionKey, spec)
        // doFinal appends the 16-byte tag to the ciphertext, so the output is payload length plus
        // 16.
        val ciphertextAndTag = cipher.doFinal(payload)

        // The ciphertext includes the tag at the end
        val ciphertext = ciphertextAndTag

        // Combine nonce and ciphertext into a single array (similar to raw data in the extension)
        val combined = nonce + ciphertext

        // Result is nonce(12) | ciphertext | tag(16); a 10-byte payload gives 38 bytes, the layout
        // ECDHEncryptionMessage splits.
        val byteResult = ByteArrayResult()
        byteResult.data = combined
        return byteResult

    }

    override fun isSessionActive(): Boolean {
        return sessionActive
    }

    override fun closeSession(): JoslSecureResult {
        // After this, encrypt returns NO_SESSION until startSecureSession runs again.
        sharedSecret = null
        sessionKey = null
        sessionActive = false
        return JoslSecureResult.SUCCESS
    }

    /**
     * Decrypts an encrypted message using the current session key.
     * @param box The encrypted message.
     * @return The decrypted data or null if decryption fails.
     */
    fun decrypt(box: SealedBox): ByteArray? {
        return try {
            // A null sessionKey makes init throw, which is caught, so this returns null.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val spec = GCMParameterSpec(128, box.nonce)

            // Initialize cipher for decryption
            cipher.init(Cipher.DECRYPT_MODE, sessionKey, spec)

            // Concatenate ciphertext and tag for decryption
            cipher.doFinal(box.ciphertext + box.tag)
        } catch (e: Exception) {
            log.error { "decrypt error: $e" }
            null
        }
    }

}
