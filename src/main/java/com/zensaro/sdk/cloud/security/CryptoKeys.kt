package com.zensaro.sdk.cloud.security

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.security.KeyPair
import java.util.UUID

// Holds the encryption and signing key pairs of each oven.
data class CryptoKeys(
    @JsonProperty("ovens")
    val ovens: List<Oven> = emptyList()
) {
    /**
     * One entry per oven, identified by id, with separate key pairs for encryption and for
     * signing.
     */
    data class Oven(
        @JsonProperty("id")
        val id: Id,
        @JsonProperty("encryption_key_pair")
        val encryptionKeyPair: KeyPair,
        @JsonProperty("signing_key_pair")
        val signingKeyPair: KeyPair
    ) {
        /**
         * localId is always set; serverId is nullable and may be absent.
         */
        data class Id(
            @JsonProperty("local_id")
            val localId: String,
            @JsonProperty("server_id") val serverId: String?
        ) {
            // A fresh random local id with no server id yet.
            constructor() : this(UUID.randomUUID().toString(), null)
        }
    }
}
