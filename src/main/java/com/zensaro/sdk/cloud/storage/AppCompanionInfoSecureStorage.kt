/*
 * Keeps app companion info encrypted in the "companion_info" preferences file under the key
 * "data". It shares CompanionInfoStorage with the Alexa variant, so callers choose the file by
 * which instance they receive, and SecureStorage does the reading.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class AppCompanionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CompanionInfo>,
    deserializer: Deserializer<CompanionInfo>
) : SecureStorage<CompanionInfo>(
    context = context,
    prefsName = "companion_info",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "data"
),
    CompanionInfoStorage {
}
