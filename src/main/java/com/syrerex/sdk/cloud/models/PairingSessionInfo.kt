/*
 * Holds the JSON-mapped result of a pairing session: a list of Saber entries, each joining an
 * appliance's identity, model and public signing key with the companion's signing key pair and
 * pairing flags.
 */
package com.syrerex.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.security.KeyPair

/**
 * With no sabers passed in Kotlin, the list is empty rather than null, so callers can iterate it
 * without a null check.
 */
internal data class PairingSessionInfo(
    @JsonProperty(value = "sabers")
    val sabers: List<PairingSessionInfo.Saber> = emptyList()
)
{
    /**
     * JSON key names differ from some property names, for example client_type maps to
     * companionType and local_record_only to isLocalRecordOnly; omitted Kotlin arguments give
     * false for both flags, ANDROID_APP for companionType and JOSL for controllerType.
     */
    internal data class Saber(
        @JsonProperty(value = "ble_address")              val bleAddress: String,
        @JsonProperty(value = "display_name")             val displayName: String,
        @JsonProperty(value = "appliance_id")             val applianceId: String,

        @JsonProperty(value = "serial_number")            val serialNumber: String? = null,
        @JsonProperty(value = "model")                    val model: ApplianceModel,
        @JsonProperty(value = "model_name")               val modelName: String? = null,
        @JsonProperty(value = "model_image_url")          val modelImageUrl: String? = null,
        @JsonProperty(value = "public_signing_key")       val appliancePublicSigningKey: String,
        @JsonProperty(value = "companion_signing_keys")   val companionSigningKeys: KeyPair,

        @JsonProperty(value = "local_record_only")        val isLocalRecordOnly: Boolean = false,
        @JsonProperty(value = "client_type")              val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,

        @JsonProperty(value = "sku_id")                   val skuId: String? = null,
        @JsonProperty(value = "is_fake_pairing")          val isFake: Boolean = false,
        @JsonProperty(value = "controller_type")          val controllerType: ApplianceController.ControllerType = ApplianceController.ControllerType.JOSL

    )
}
