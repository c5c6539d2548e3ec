package com.zensaro.sdk.cloud.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.zensaro.sdk.cloud.BtlePairingController
import java.util.UUID

/**
 * Companion info class
 *
 * @param id: The ID of the companion device
 * @param password: The password of the companion device
 * @param displayName: The friendly UI-facing name of the component.
 * @param companionType: The type of companion device
 *  [BtlePairingController.PairingRequest.CompanionType].
 */
class CompanionInfo(
    @field:JsonProperty("password") val password: String = generateId(),
    @field:JsonProperty("id") val id: String = generateId(),
    @field:JsonProperty("name") val displayName: String,
    @field:JsonProperty("client_type") val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {

    /**
     * Yields 32 lowercase hex characters: a random UUID string minus its four hyphens. Password
     * and id each get their own default call, so the two values differ.
     */
    companion object {
        fun generateId(): String = UUID.randomUUID().toString().replace("-", "")
    }

}
