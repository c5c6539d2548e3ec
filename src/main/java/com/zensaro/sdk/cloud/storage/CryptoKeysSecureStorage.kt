/*
 * Keeps one CryptoKeys value by passing SecureStorage a fixed preferences name, key name, cipher
 * and serializers, and exposes it as CryptoKeysStorage.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer
import com.syrerex.sdk.cloud.storage.SecureStorage

/**
 * The class body is empty, so all behavior is inherited and only these constructor arguments set
 * it apart.
 */
internal class CryptoKeysSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CryptoKeys>,
    deserializer: Deserializer<CryptoKeys>
) : SecureStorage<CryptoKeys>(
    context = context,
    prefsName = "crypto_keys",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "data"
),
    CryptoKeysStorage {
}
