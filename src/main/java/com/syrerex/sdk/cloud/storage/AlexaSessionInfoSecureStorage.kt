/*
 * Keeps one encrypted SessionInfo under the key "alexa_data" in the preferences file
 * "alexa_session_info", so clearing it leaves the Alexa companion data, held in a separate file,
 * untouched.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal class AlexaSessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<SessionInfo>,
    deserializer: Deserializer<SessionInfo>
) : SecureStorage<SessionInfo>(
    context,
    "alexa_session_info",
    keyStoreCipher,
    serializer,
    deserializer,
    "alexa_data"
), SessionInfoStorage
