/*
 * Jackson request body for the Alexa link call. The field annotations fix the snake_case JSON
 * keys, so renaming a Kotlin property leaves the wire format unchanged. The session token nests as
 * a SessionInfo object, and key and appliance details nest as the inner classes.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.models.SessionInfo

data class AlexaLinkingInfo(
    @field:JsonProperty("device_id") val device_id: String,
    @field:JsonProperty("password") val password: String,
    @field:JsonProperty("token") val token: SessionInfo,
    @field:JsonProperty("key_info") val keyInfo: KeyInfo,
    @field:JsonProperty("appliance_info") val applianceInfo: ApplianceInfo,
    @field:JsonProperty("app_redirect_url") val appRedirectUrl: String,
) {
    data class KeyInfo(
        @field:JsonProperty("public_key") val publicKey: String,
        @field:JsonProperty("verify_key") val verifyKey: String,
    )

    /**
     * device_id appears both here and at the top level, and each is set separately.
     */
    data class ApplianceInfo(
        @field:JsonProperty("appliance_id") val applianceId: String,
        @field:JsonProperty("device_id") val deviceId: String,
        @field:JsonProperty("model") val model: String,
    )
}
