/*
 * Keeps pairing session info encrypted in the "pairing_session_info" preferences file under the
 * key "data". SecureStorage decrypts and deserializes it on read, and clear erases only this file,
 * leaving the other session stores untouched.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.Deserializer
import com.zensaro.sdk.cloud.serialization.Serializer

internal class PairingSessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<PairingSessionInfo>,
    deserializer: Deserializer<PairingSessionInfo>
) : SecureStorage<PairingSessionInfo>(
    context = context,
    prefsName = "pairing_session_info",
    keyStoreCipher = keyStoreCipher,
    serializer = serializer,
    deserializer = deserializer,
    prefsKeyName = "data"
),
    PairingSessionInfoStorage {
}
