/*
 * Keeps app session info encrypted in the "session_info" preferences file under the key "data". It
 * shares SessionInfoStorage with the Alexa variant, so the instance chosen decides which file is
 * read or cleared through SecureStorage.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class AppSessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<SessionInfo>,
    deserializer: Deserializer<SessionInfo>
) : SecureStorage<SessionInfo>(
    context = context,
    prefsName = "session_info",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "data"
),
    SessionInfoStorage {
}
