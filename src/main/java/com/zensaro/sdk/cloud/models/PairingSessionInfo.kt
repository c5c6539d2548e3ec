/*
 * Holds the JSON-mapped record of the ovens and sabers a pairing session knows about. Jackson
 * reads and writes each property through the snake_case key in its field annotation, and the
 * constructor defaults both lists to empty. Each Saber and Oven carries its appliance's public
 * signing key as a plain string.
 */
package com.zensaro.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.security.KeyPair

/**
 * Details about the ovens and sabers known to a pairing session
 */
internal data class PairingSessionInfo(
        @field:JsonProperty("ovens")
        val ovens: List<Oven> = emptyList(),
        @field:JsonProperty("sabers")
        val sabers: List<Saber> = emptyList()
) {
    /**
     * A saber entry in which serialNumber, modelName, modelImageUrl and skuId may be null. The
     * local-record-only and fake-pairing flags default to false, and the companion type defaults
     * to ANDROID_APP. Alongside the appliance's key, it stores the companion's own signing
     * KeyPair.
     */
    internal data class Saber(
            /** The saber's bluetooth address */
            @field:JsonProperty("ble_address")
            val bleAddress: String,
            @field:JsonProperty("display_name")
            val displayName: String,
            @field:JsonProperty("appliance_id")
            val applianceId: String,
            @field:JsonProperty("serial_number")
            val serialNumber: String? = null,
            @field:JsonProperty("model")
            val model: ApplianceModel,
            @field:JsonProperty("model_name")
            val modelName: String? = null,
            @field:JsonProperty("model_image_url")
            val modelImageUrl: String? = null,
            @field:JsonProperty("public_signing_key")
            val appliancePublicSigningKey: String,
            @field:JsonProperty("companion_signing_keys")
            val companionSigningKeys: KeyPair,
            @field:JsonProperty("local_record_only")
            val isLocalRecordOnly: Boolean = false,
            @field:JsonProperty("client_type")
            val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,
            @field:JsonProperty("sku_id")
            val skuId: String? = null,
            @field:JsonProperty("is_fake_pairing")
            val isFake: Boolean = false
    )

    /**
     * An oven entry in which every field is required and non-null, including both public keys held
     * as strings. The model is read from the "model_number" JSON key into ovenModel.
     */
    data class Oven(
            @field:JsonProperty("oven_id")
            val ovenId: String,
            @field:JsonProperty("oven_name")
            val ovenName: String,
            @field:JsonProperty("model_number")
            val ovenModel: OvenModel,
            @field:JsonProperty("version")
            val version: String,
            @field:JsonProperty("serial_number")
            val serialNumber: String,
            @field:JsonProperty("public_signing_key")
            val publicSigningKey: String,
            @field:JsonProperty("public_encryption_key")
            val publicEncryptionKey: String
    )
}
