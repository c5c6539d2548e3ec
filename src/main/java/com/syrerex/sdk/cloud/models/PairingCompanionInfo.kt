/*
 * Describes the companion side of a pairing for JSON exchange, with Jackson mapping each property
 * to its snake_case key.
 */
package com.syrerex.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Renaming a Kotlin property leaves its JSON key unchanged, since the annotation fixes the key;
 * platform is "Android" and the last three are null when omitted in a Kotlin call.
 */
data class PairingCompanionInfo(
    @JsonProperty(value = "companion_id")          val companionId: String,
    @JsonProperty(value = "companion_name")        val name: String,
    @JsonProperty(value = "public_signing_key")    val publicSigningKey: String,
    @JsonProperty(value = "public_encryption_key") val publicEncryptionKey: String,
    @JsonProperty(value = "timezone")              val timezone: String,
    @JsonProperty(value = "platform")              val platform: String = "Android",

    @JsonProperty(value = "platform_version")      val platformVersion: String? = null,
    @JsonProperty(value = "model_number")          val modelNumber: String? = null,
    @JsonProperty(value = "serial_number")         val serialNumber: String? = null
)
