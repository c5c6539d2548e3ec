/*
 * Keeps one encrypted CompanionInfo under the key "alexa_data" in its own private preferences file
 * "alexa_companion_info", read and cleared through SecureStorage and exposed as
 * CompanionInfoStorage.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal class AlexaCompanionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CompanionInfo>,
    deserializer: Deserializer<CompanionInfo>
) : SecureStorage<CompanionInfo>(
    context,
    "alexa_companion_info",
    keyStoreCipher,
    serializer,
    deserializer,
    "alexa_data"
), CompanionInfoStorage
