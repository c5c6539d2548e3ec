/*
 * Request body carrying companion key material for pairing; Jackson nests KeyInfo under key_info
 * and writes bKey as B.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class CompanionPairingInfoRequest(
    @JsonProperty("key_info")
    val keyInfo: KeyInfo
) {
    data class KeyInfo(
        @JsonProperty("B")
        val bKey: String,
        @JsonProperty
        val salt: String,
        @JsonProperty("companion_info")
        val companionInfo: String
    )
}
