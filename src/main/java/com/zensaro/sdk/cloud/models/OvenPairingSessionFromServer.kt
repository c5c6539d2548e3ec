/*
 * Jackson data model for an oven's pairing session details from the server, carrying its identity,
 * version and public signing and encryption keys.
 */
package com.zensaro.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty

data class OvenPairingSessionFromServer(
    @field:JsonProperty("oven_id") val ovenId: String,
    @field:JsonProperty("oven_name") val ovenName: String,
    @field:JsonProperty("model_number") val modelNumber: String,
    @field:JsonProperty("version") val version: String,
    @field:JsonProperty("serial_number") val serialNumber: String,
    @field:JsonProperty("public_signing_key") val publicSigningKey: String,
    @field:JsonProperty("public_encryption_key") val publicEncryptionKey: String
)
