/*
 * Holds the identity a companion client sends when pairing, serialized by Jackson under these
 * field names. The password and id default to fresh random values.
 */
package com.syrerex.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.BtlePairingController
import java.util.UUID

internal class CompanionInfo(
    @field:JsonProperty("password") val password: String = generateId(),
    @field:JsonProperty("id") val id: String = generateId(),
    @field:JsonProperty("name") val displayName: String,
    @field:JsonProperty("client_type") val companionType: BtlePairingController.PairingRequest.CompanionType =
        BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {
    companion object {
        /**
         * A random UUID with its dashes removed, giving 32 hex characters.
         */
        fun generateId(): String {
            return UUID.randomUUID().toString().replace("-", "")
        }
    }
}
