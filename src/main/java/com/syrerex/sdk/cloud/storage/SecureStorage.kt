/*
 * Base for stores that keep one encrypted, serialized value under a single key: read takes the
 * preferences string, passes it through KeyStoreCipher, then through the Deserializer.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal abstract class SecureStorage<T : Any>(
    context: Context,
    prefsName: String,
    private val keyStoreCipher: KeyStoreCipher,
    private val serializer: Serializer<T>,
    private val deserializer: Deserializer<T>,
    private val prefsKeyName: String
) : SharedPreferencesStorage<T>(context, prefsName) {

    override fun read(): T? {
        // A missing key or a null from decryptString both give null instead of an exception; a
        // stored null string is turned into an empty string before decryption.
        return if (prefs.contains(prefsKeyName)) {
            val encrypted = prefs.getString(prefsKeyName, null) ?: ""
            val serialized = keyStoreCipher.decryptString(encrypted) ?: return null
            return deserializer.deserialize(serialized)
        } else {
            null
        }
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
