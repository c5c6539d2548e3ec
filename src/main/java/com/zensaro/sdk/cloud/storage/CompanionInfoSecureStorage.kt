/*
 * Stores one CompanionInfo value through SecureStorage under the name companion_info and the entry
 * key data. It relies on the given KeyStoreCipher, serializer and deserializer.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class CompanionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CompanionInfo>,
    deserializer: Deserializer<CompanionInfo>
) : SecureStorage<CompanionInfo>(
    context,
    "companion_info",
    keyStoreCipher,
    serializer,
    deserializer,
    COMPANION_INFO_KEY
), CompanionInfoStorage {
    companion object {
        /**
         * The same key string appears in SessionInfoSecureStorage; only the name argument differs.
         */
        private const val COMPANION_INFO_KEY = "data"
    }
}
