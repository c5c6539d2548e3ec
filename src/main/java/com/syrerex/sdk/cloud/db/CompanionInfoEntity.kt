package com.syrerex.sdk.cloud.db

import com.syrerex.sdk.cloud.BtlePairingController

data class CompanionInfoEntity (
    val id: Long = 0,
    val password: String = randomId(),
    val companionId: String = randomId(),
    val displayName: String,
    val companionType: BtlePairingController.PairingRequest.CompanionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
) {
    companion object {

        /**
         * Dashes are stripped, so each value is 32 hex characters, and each default call gives a
         * fresh value, so password and companionId differ.
         */
        private fun randomId() = java.util.UUID.randomUUID().toString().replace("-", "")

    }
}
