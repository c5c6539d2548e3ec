/*
 * Keeps CompanionInfo through the generic SecureStorage base, handing it the name companion_info,
 * the given cipher, serializer and deserializer, and a fixed key, while also serving as
 * CompanionInfoStorage.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer
import com.syrerex.sdk.cloud.storage.SecureStorage
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage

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
         * Key passed to the base class for the stored value.
         */
        private const val COMPANION_INFO_KEY = "data"
    }
}
