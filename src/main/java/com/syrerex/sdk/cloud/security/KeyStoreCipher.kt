/*
 * Declares paired string and byte-array encrypt and decrypt operations whose results are nullable,
 * so callers must handle null.
 */
package com.syrerex.sdk.cloud.security

internal interface KeyStoreCipher {
    fun encryptString(plainText: String): String?
    fun decryptString(encryptedText: String): String?
    fun encryptBytes(dataTobeEncrypted: ByteArray): ByteArray?
    fun decryptBytes(dataTobeDecrypted: ByteArray): ByteArray?
}
