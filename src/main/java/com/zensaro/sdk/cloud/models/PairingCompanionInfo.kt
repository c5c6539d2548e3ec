/*
 * Jackson data model describing the companion in pairing, with its identity, public keys, timezone
 * and optional device details.
 */
package com.zensaro.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the first five arguments are required, since platform defaults to "Android" and the last
 * three default to null. The property name maps to the "companion_name" key.
 */
data class PairingCompanionInfo(
    @field:JsonProperty("companion_id") val companionId: String,
    @field:JsonProperty("companion_name") val name: String,
    @field:JsonProperty("public_signing_key") val publicSigningKey: String,
    @field:JsonProperty("public_encryption_key") val publicEncryptionKey: String,
    @field:JsonProperty("timezone") val timezone: String,
    @field:JsonProperty("platform") val platform: String = "Android",
    @field:JsonProperty("platform_version") val platformVersion: String? = null,
    @field:JsonProperty("model_number") val modelNumber: String? = null,
    @field:JsonProperty("serial_number") val serialNumber: String? = null
)
