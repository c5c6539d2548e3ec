/*
 * Holds an encrypted SessionInfo under the key "data" in the preferences file "session_info";
 * SecureStorage decrypts and deserializes it on read, and clear wipes only this file.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal class AppSessionInfoSecureStorage(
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
    "data"
), SessionInfoStorage
