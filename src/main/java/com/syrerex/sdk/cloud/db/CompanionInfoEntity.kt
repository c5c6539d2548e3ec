/*
 * Describes a companion record with a display name and a type that defaults to ANDROID_APP; its
 * password and companion id default to fresh random 32-character hex strings.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.sdk.cloud.BtlePairingController

internal data class CompanionInfoEntity (
    internal val id: Long = 0,
    internal val password: String = randomId(),
    internal val companionId: String = randomId(),
    val displayName: String,
    internal val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {
    companion object {

        /**
         * A UUID prints as 36 characters with four dashes, so removing the dashes leaves 32 hex
         * digits, made anew for each default.
         */
        private fun randomId() = java.util.UUID.randomUUID().toString().replace("-", "")

    }
}
