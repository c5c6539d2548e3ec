/*
 * Encrypts and decrypts strings and byte arrays with one AES/CBC/PKCS7 key held in the Android
 * Keystore under a single alias, creating the key on first use. Each operation builds a fresh
 * Cipher, fetches the key through orCreateKey and stores the random IV next to the ciphertext.
 * Text uses Base64 IV, a "]" separator and Base64 data, while bytes use a length byte, the IV and
 * raw data. So encryptText pairs only with decryptText, and encryptBytes only with decryptBytes.
 * Security exceptions are logged and surface as a null result.
 */
package com.zensaro.sdk.cloud.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.util.Logr

import java.security.Key
import java.security.KeyStore
import java.security.GeneralSecurityException
import java.security.ProviderException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Provides a simple means for encrypting and decrypting data using the Android Keystore for
 * storing the secret key.
 */
@SdkSingleton
class AndroidKeyStoreCipher(
    private val appContext: Context
) : KeyStoreCipher {

    /**
     * Creates a new secrets key in the keystore.
     */
    private fun createKey(): SecretKey {
        // The keystore enforces the CBC and PKCS7 settings given here, so every transformation
        // string below must stay "AES/CBC/PKCS7Padding" or init will fail.
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            .apply {
                init(
                    KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build()
                )
            }.generateKey()
    }

    /**
     * Obtains the keystore
     */
    private val keyStore: KeyStore
        get() = KeyStore.getInstance("AndroidKeyStore")
            .apply {
                // A keystore must be loaded before use, and the Android keystore takes no stream,
                // hence null; each access of this property builds and loads a new instance.
                load(null)
            }

    /**
     * Obtains reference to an existing keystore entry, or null if not available.
     */
    private val secretKey: SecretKey?
        get() = keyStore.getKey(KEY_ALIAS, null) as SecretKey?

    /**
     * Obtains reference to an existing keystore entry, or creates a new one if not available.
     */
    private val orCreateKey: Key
        get() = secretKey ?: createKey()

    /**
     * Reads the layout written by encryptBytes: with a 16-byte IV, byte 0 holds 16, bytes 1..16
     * are the IV and the ciphertext starts at index 17. An empty array throws
     * ArrayIndexOutOfBoundsException here, which is not caught.
     */
    override fun decryptBytes(dataTobeDecrypted: ByteArray): ByteArray? {
        var message: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Layout: one unsigned byte with the IV length, the IV, then the encrypted data
            val ivLen = dataTobeDecrypted[0].toUByte().toInt()
            val iv = dataTobeDecrypted.sliceArray(1..ivLen)
            val data = dataTobeDecrypted.sliceArray(ivLen + 1 until dataTobeDecrypted.size)
            // If no key exists yet, a new one is generated, and it cannot decrypt data made under
            // an earlier key.
            cipher.init(Cipher.DECRYPT_MODE, orCreateKey, IvParameterSpec(iv))
            message = cipher.doFinal(data)
            if (message == null) {
                Logr.logError(TAG, Throwable(), "Decryption failed. Cipher returned null.")
            }
        } catch (e: GeneralSecurityException) {
            Logr.logError(TAG, e, "Decryption failed")
        }
        return message
    }

    /**
     * Returns Base64 IV, then "]", then Base64 ciphertext. A 16-byte IV encodes to 24 characters,
     * and Base64.DEFAULT also adds line breaks, which never include "]".
     */
    override fun encryptText(plainText: String): String? {
        var encrypteString: String? = null
        try {
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is passed, so the cipher creates a random one that must be read back with
            // getIV and stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, orCreateKey)
            val iv: ByteArray? = cipher.getIV()
            if (iv == null) {
                Logr.logError(TAG, Throwable(), "Encryption failed. Cipher IV returned null.")
            } else {
                val encryptedText = StringBuilder(
                    Base64.encodeToString(iv, Base64.DEFAULT)
                ).append(INITIALIZATION_VECTOR_SEPARATOR)

                // UTF-8 must match the charset decryptText uses to rebuild the string.
                val plainBytes: ByteArray = plainText.toByteArray(kotlin.text.Charsets.UTF_8)
                val encryptedBytes: ByteArray? = cipher.doFinal(plainBytes)
                if (encryptedBytes == null) {
                    Logr.logError(TAG, Throwable(), "Encryption failed. Cipher returned null.")
                } else {
                    encryptedText.append(Base64.encodeToString(encryptedBytes, Base64.DEFAULT))
                    encrypteString = encryptedText.toString()
                }
            }
        } catch (e: GeneralSecurityException) {
            Logr.logError(TAG, e, "Encryption failed")
        }
        return encrypteString
    }

    /**
     * Output is one length byte, the IV, then the ciphertext. A 16-byte IV and 20 input bytes
     * padded to 32 give 1 + 16 + 32 = 49 bytes.
     */
    override fun encryptBytes(dataTobeEncrypted: ByteArray): ByteArray? {
        var encryptedBytes: ByteArray? = null
        try {
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, orCreateKey)
            val iv: ByteArray? = cipher.getIV()
            // The IV length has to fit into a single unsigned byte
            if (iv == null || iv.size > 255) {
                Logr.logError(TAG, Throwable(), "Encryption failed. Cipher IV returned null.")
            } else {
                // Sizes from 128 to 255 become negative bytes here, which decryptBytes turns back
                // into positive values with toUByte.
                val ivSection = byteArrayOf(iv.size.toByte(), *iv)
                val dataSection = cipher.doFinal(dataTobeEncrypted)
                if (dataSection == null) {
                    Logr.logError(TAG, Throwable(), "Encryption failed. Cipher returned null.")
                } else {
                    encryptedBytes = byteArrayOf(*ivSection, *dataSection)
                }
            }
        } catch (e: GeneralSecurityException) {
            Logr.logError(TAG, e, "Encryption failed")
        }
        return encryptedBytes
    }

    /**
     * Expects exactly one separator, so both a missing IV and a ciphertext with extra "]"
     * characters are rejected as two parts are not found.
     */
    override fun decryptText(encryptedText: String): String? {
        var decryptedString: String? = null
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val dataElements = encryptedText.split(Regex(INITIALIZATION_VECTOR_SEPARATOR))
            if (dataElements.size != 2) {
                Logr.logError(
                    TAG,
                    Throwable(),
                    "Passed data is incorrect. There was no IV specified with it.",
                )
            } else {
                val iv = Base64.decode(dataElements[0], Base64.DEFAULT)
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    orCreateKey,
                    IvParameterSpec(iv),
                )
                val data = Base64.decode(dataElements[1], Base64.DEFAULT)
                val message = cipher.doFinal(data)
                if (message == null) {
                    Logr.logError(TAG, Throwable(), "Decryption failed. Cipher returned null.")
                } else {
                    decryptedString = String(message, kotlin.text.Charsets.UTF_8)
                }
            }
        } catch (e: GeneralSecurityException) {
            Logr.logError(TAG, e, "Decryption failed")
        } catch (e: ProviderException) {
            Logr.logError(TAG, e, "KeyStore could not connect properly.")
        }
        return decryptedString
    }

    /**
     * All four operations share KEY_ALIAS, so every value is encrypted under the same keystore
     * entry.
     */
    companion object {
        private const val TAG = "AndroidKeyStoreCipher"
        private const val KEY_ALIAS = "com.zensaro.companion"
        private const val INITIALIZATION_VECTOR_SEPARATOR = "]"
    }
}
