/*
 * Base for stores that keep one encrypted value under a single key in their own preferences file.
 * On read it checks that the key exists, decrypts the stored string with the KeyStoreCipher, then
 * hands the plaintext to the deserializer. Clear empties the entire preferences file.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal abstract class SecureStorage<T : Any>(
    context: Context,
    prefsName: String,
    private val keyStoreCipher: KeyStoreCipher,
    private val serializer: Serializer<T>,
    private val deserializer: Deserializer<T>,
    private val prefsKeyName: String
) : SharedPreferencesStorage<T>(context, prefsName) {

    override fun read(): T? {
        return if (preferences.contains(prefsKeyName)) {
            // orEmpty turns a null string found under a present key into an empty string before it
            // reaches decryptText.
            val encryptedRepresentation = preferences.getString(prefsKeyName, null).orEmpty()
            val rawRepresentation = keyStoreCipher.decryptText(encryptedRepresentation)

            // When decryptText returns null, the result is null and the deserializer is never
            // called.
            rawRepresentation?.let(deserializer::deserialize)
        } else {
            null
        }
    }

    override fun clear() {
        preferences.edit()
            .clear()
            .apply()
    }
}
