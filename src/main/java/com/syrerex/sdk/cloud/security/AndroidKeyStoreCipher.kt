/*
 * Encrypts and decrypts strings and byte arrays with one AES key kept in the Android KeyStore
 * under a fixed alias, using CBC mode with PKCS7 padding. Every public method gets its key through
 * getCipherKey, which loads the key store and creates the key on first use, so the first call of
 * any kind also generates the key. Each encryption lets the cipher choose a fresh random IV and
 * stores it in front of the ciphertext, and the matching decrypt method reads it back from there.
 * The string form is Base64 IV, a separator, then Base64 ciphertext; the byte form is one IV
 * length byte, the IV, then the ciphertext. Security exceptions are logged and returned as null
 * rather than thrown.
 */
package com.syrerex.sdk.cloud.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.util.Logr
import java.io.ByteArrayOutputStream
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyStore
import java.security.ProviderException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * This implementation of the KeyStoreCipher uses a symmetric key (AES) that is stored in AndroidKeyStore.
 *
 * The AndroidKeyStore cannot be extracted from the android device.
 */
@SdkSingleton
public class AndroidKeyStoreCipher : KeyStoreCipher {

    /**
     * Must match the block mode and padding set on the key in createKey, because the key store
     * refuses a cipher with any other mode or padding for this key.
     */
    private val transformation = "AES/CBC/PKCS7Padding"
    /**
     * Shared by getStoredKey and createKey, so every instance and every call works with the same
     * single key.
     */
    private val keyAlias = "com.zensaro.companion"
    /**
     * Base64 output only contains letters, digits, '+', '/', '=' and line breaks, so this
     * character can never occur inside either part and decryptString can split on it
     * unambiguously.
     */
    private val iVSeparator = "]"

    /**
     * Creates a symmetric key in the Android KeyStore which can only be used by this application.
     */
    private fun createKey(): SecretKey {
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // Limits the key to encryption and decryption in CBC with PKCS7 padding. Randomized
        // encryption stays at its default, so the key store rejects an IV supplied by the caller
        // when encrypting.
        val builder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(
            KeyProperties.ENCRYPTION_PADDING_PKCS7
        )

        // generateKey stores the new key under keyAlias, so later getStoredKey calls find it
        // instead of creating another.
        keyGenerator.init(builder.build())
        return keyGenerator.generateKey()
    }

    /**
     * Loads the KeyStore associated with the project specific to the Android device.
     */
    private fun loadKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore takes no input stream or password, but load(null) is still required
        // before any lookup.
        keyStore.load(null)
        return keyStore
    }

    /**
     * Retrieves a stored key from the project specific Android KeyStore.
     */
    private fun getStoredKey(): SecretKey? {
        val keyStore = loadKeyStore()
        // Returns null when nothing is stored under keyAlias yet. The entry has no password, hence
        // the null protection argument.
        return keyStore.getKey(keyAlias, null) as SecretKey?
    }

    /**
     * Retrieves the cipher key for use with encrypting/decrypting: the stored symmetric key from the Android
     * KeyStore, or a newly created one if none is stored yet.
     *
     * @return the cipher key
     */
    private fun getCipherKey(): Key {
        // Decryption also goes through here, so decrypting before anything was ever encrypted
        // creates a new key that the data was not encrypted with.
        return getStoredKey() ?: createKey()
    }

    /**
     * Decrypts data laid out as one byte with the IV length, followed by the IV and the encrypted bytes.
     */
    public override fun decryptBytes(dataTobeDecrypted: ByteArray): ByteArray? {
        try {
            val cipher = Cipher.getInstance(transformation)
            // Read as unsigned, so lengths 0 to 255 round-trip with the single byte written by
            // encryptBytes; for AES-CBC the value is 16.
            val ivLength = dataTobeDecrypted[0].toUByte().toInt()
            val ivBytes =
                dataTobeDecrypted.sliceArray(IntRange(1, ivLength))
            // Example: a 49-byte input starting with 16 gives the IV at indices 1..16 and the
            // ciphertext at 17..48, which is 32 bytes or two AES blocks.
            val bytesToBeDecrypted = dataTobeDecrypted.sliceArray(
                IntRange(
                    ivLength + 1,
                    dataTobeDecrypted.size - 1
                )
            )

            // The IV must be the one used at encryption; with any other IV, CBC garbles the first
            // decrypted block.
            cipher.init(Cipher.DECRYPT_MODE, getCipherKey(), IvParameterSpec(ivBytes))
            val decryptedBytes = cipher.doFinal(bytesToBeDecrypted)

            if (decryptedBytes != null) {
                return decryptedBytes
            } else {
                Logr.logErrorThrowable(
                    "AndroidKeyStoreCipher",
                    Throwable(),
                    "Decryption failed. Cipher returned null."
                )
                return null
            }
        } catch (e: GeneralSecurityException) {
            Logr.logErrorThrowable("AndroidKeyStoreCipher", e, "Decryption failed")
            return null
        }
    }

    public override fun encryptString(plainText: String): String? {
        try {
            val cipher = Cipher.getInstance(transformation)
            // No IV is passed, so the cipher generates a random one, read back on the next line.
            // Two encryptions of the same text therefore differ.
            cipher.init(Cipher.ENCRYPT_MODE, getCipherKey())
            val ivBytes = cipher.iv

            if (ivBytes != null) {
                // Base64.DEFAULT adds line breaks; decryptString decodes both parts with the same
                // flag.
                val ivString = Base64.encodeToString(ivBytes, Base64.DEFAULT) + iVSeparator

                // toByteArray here and String(bytes) in decryptString both use UTF-8, so non-ASCII
                // text round-trips unchanged.
                val bytesToBeEncrypted = plainText.toByteArray()
                val encryptedBytes = cipher.doFinal(bytesToBeEncrypted)

                if (encryptedBytes != null) {
                    // Example: a 5-byte text pads to one 16-byte block, giving Base64 of 16 IV
                    // bytes, then ']', then Base64 of 16 ciphertext bytes.
                    return ivString + Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                } else {
                    Logr.logErrorThrowable(
                        "AndroidKeyStoreCipher",
                        Throwable(),
                        "Encryption failed. Cipher returned null."
                    )
                    return null
                }
            } else {
                Logr.logErrorThrowable(
                    "AndroidKeyStoreCipher",
                    Throwable(),
                    "Encryption failed. Cipher IV returned null."
                )
                return null
            }
        } catch (e: GeneralSecurityException) {
            Logr.logErrorThrowable("AndroidKeyStoreCipher", e, "Encryption failed")
            return null
        }
    }

    public override fun decryptString(encryptedText: String): String? {
        try {
            val cipher = Cipher.getInstance(transformation)
            // Limit 0 drops trailing empty parts, so "abc]" gives one part and "a]b]c" gives
            // three. Both are rejected below, leaving only input with exactly one separator
            // followed by text.
            val parts = Regex(iVSeparator).split(encryptedText, 0)
            if (parts.size != 2) {
                Logr.logErrorThrowable(
                    "AndroidKeyStoreCipher",
                    Throwable(),
                    "Passed data is incorrect. There was no IV specified with it."
                )
                return null
            }

            val ivString = parts[0]
            val stringToBeDecrypted = parts[1]

            val ivAlgorithmSpec =
                IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT))

            cipher.init(Cipher.DECRYPT_MODE, getCipherKey(), ivAlgorithmSpec)
            val decryptedBytes =
                cipher.doFinal(Base64.decode(stringToBeDecrypted, Base64.DEFAULT))

            if (decryptedBytes != null) {
                return String(decryptedBytes)
            } else {
                Logr.logErrorThrowable(
                    "AndroidKeyStoreCipher",
                    Throwable(),
                    "Decryption failed. Cipher returned null."
                )
                return null
            }
        } catch (e: GeneralSecurityException) {
            Logr.logErrorThrowable("AndroidKeyStoreCipher", e, "Decryption failed")
        } catch (ex: ProviderException) {
            // ProviderException is caught only in this method. Both catch branches fall through to
            // the null return below.
            Logr.logErrorThrowable("AndroidKeyStoreCipher", ex, "KeyStore could not connect properly.")
        }
        return null
    }

    public override fun encryptBytes(dataTobeEncrypted: ByteArray): ByteArray? {
        try {
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, getCipherKey())
            val ivBytes = cipher.iv

            // The length must fit in the single byte written next, because
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits; 16 is written as 0x10.
            // The else branch covers both a null IV and one that is too long.
            if (ivBytes != null && ivBytes.size <= 0xFF) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                byteArrayOutputStream.write(ivBytes.size)
                byteArrayOutputStream.write(ivBytes)

                val result = byteArrayOutputStream.toByteArray()

                // Example: a 10-byte input pads to one 16-byte block, so the result is 1 + 16 + 16
                // = 33 bytes, in the layout that decryptBytes parses.
                val encryptedBytes = cipher.doFinal(dataTobeEncrypted)

                if (encryptedBytes != null) {
                    val outputStream = ByteArrayOutputStream()
                    outputStream.write(result)
                    outputStream.write(encryptedBytes)
                    return outputStream.toByteArray()
                } else {
                    Logr.logErrorThrowable(
                        "AndroidKeyStoreCipher",
                        Throwable(),
                        "Encryption failed. Cipher returned null."
                    )
                    return null
                }
            } else {
                Logr.logErrorThrowable(
                    "AndroidKeyStoreCipher",
                    Throwable(),
                    "Encryption failed. Cipher IV returned null."
                )
                return null
            }
        } catch (e: GeneralSecurityException) {
            Logr.logErrorThrowable("AndroidKeyStoreCipher", e, "Encryption failed")
            return null
        }
    }

    public companion object
}
