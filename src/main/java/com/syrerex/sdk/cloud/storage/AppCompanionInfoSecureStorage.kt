/*
 * Holds an encrypted CompanionInfo under the key "data" in the preferences file "companion_info",
 * a file apart from the Alexa one, so the two records are read and cleared independently.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.Deserializer
import com.syrerex.sdk.cloud.serialization.Serializer

internal class AppCompanionInfoSecureStorage(
    context: Context,
    keyStoreCipher: KeyStoreCipher,
    serializer: Serializer<CompanionInfo>,
    deserializer: Deserializer<CompanionInfo>
) : SecureStorage<CompanionInfo>(
    context,
    "companion_info",
    keyStoreCipher,
    serializer,
    deserializer,
    "data"
), CompanionInfoStorage
