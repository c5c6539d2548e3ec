/*
 * Declares paired encrypt and decrypt operations for text strings and raw byte arrays.
 */
package com.zensaro.sdk.cloud.security

interface KeyStoreCipher {
    fun encryptText(plainText: String): String
    fun encryptBytes(dataTobeEncrypted: ByteArray): ByteArray
    fun decryptBytes(dataTobeDecrypted: ByteArray): ByteArray
    fun decryptText(encryptedText: String): String
}
