/*
 * Stores one encrypted PairingSessionInfo under the key "data" in the private preferences file
 * "pairing_session_info"; reusing the key name is harmless because each store has its own file.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal class PairingSessionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<PairingSessionInfo>,
    deserializer: Deserializer<PairingSessionInfo>
) : SecureStorage<PairingSessionInfo>(
    context,
    "pairing_session_info",
    keyStoreCipher,
    serializer,
    deserializer,
    "data"
), PairingSessionInfoStorage
