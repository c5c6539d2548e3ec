/*
 * Keeps Alexa companion info encrypted in the "alexa_companion_info" preferences file under the
 * key "alexa_data". SecureStorage decrypts and deserializes it on read. Because the file name
 * differs from the app companion store, clear wipes only this store.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class AlexaCompanionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CompanionInfo>,
    deserializer: Deserializer<CompanionInfo>
) : SecureStorage<CompanionInfo>(
    context = context,
    prefsName = "alexa_companion_info",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "alexa_data"
),
    CompanionInfoStorage {
}
