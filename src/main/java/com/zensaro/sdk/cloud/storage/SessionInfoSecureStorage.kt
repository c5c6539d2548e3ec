/*
 * Stores one SessionInfo value through SecureStorage, passing the name session_info and the entry
 * key data. The KeyStoreCipher, serializer and deserializer come from the constructor and are
 * passed on unchanged.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer
import com.syrerex.sdk.cloud.storage.SecureStorage
import com.syrerex.sdk.cloud.storage.SessionInfoStorage

internal class SessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<SessionInfo>,
    deserializer: Deserializer<SessionInfo>
) : SecureStorage<SessionInfo>(
    context,
    "session_info",
    keyStoreCipher,
    serializer,
    deserializer,
    SESSION_INFO_KEY
), SessionInfoStorage {
    companion object {
        /**
         * The same key string appears in CompanionInfoSecureStorage, so the name argument alone
         * tells the two apart.
         */
        private const val SESSION_INFO_KEY = "data"
    }
}
