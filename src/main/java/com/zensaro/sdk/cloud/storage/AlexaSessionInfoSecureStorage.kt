/*
 * Keeps Alexa session info encrypted in the "alexa_session_info" preferences file under the key
 * "alexa_data". SecureStorage decrypts and deserializes it on read. Because the file name differs
 * from the app session store, clearing one never touches the other.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class AlexaSessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<SessionInfo>,
    deserializer: Deserializer<SessionInfo>
) : SecureStorage<SessionInfo>(
    context = context,
    prefsName = "alexa_session_info",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "alexa_data"
),
    SessionInfoStorage {
}
