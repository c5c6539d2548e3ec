/*
 * Builds a Paired state with no key exchange with the appliance, and marks it with isFake = true.
 * The companion side comes from the companion info provider plus a newly created key pair for the
 * GRILL platform. The appliance side gets the given display name, a new random id and a shared
 * fixed public key array.
 */
package com.syrerex.companion.pairing.ble.actions

import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.companion.pairing.ble.PairingData
import com.syrerex.companion.pairing.ble.PairingState
import com.syrerex.security.Cipher
import com.syrerex.util.toHexString
import com.syrerex.util.uuidToBytes
import java.util.UUID

class CreateFakePairingAction(
    private val cipher: Cipher,
    private val companionInfoProvider: CompanionInfoProvider,
) {
    companion object {
        /**
         * One 16-byte array, allocated once and passed as the appliance public key on every call.
         */
        private val zeroBytes = ByteArray(16)
    }

    @Suppress("MagicNumber")
    suspend operator fun invoke(bleAddress: String, displayName: String, model: ApplianceModel): PairingState {
        val companionInfo = companionInfoProvider.getCompanionInfo()
        val keyPair = cipher.createKeyPair(Cipher.Platform.GRILL)

        // The id is the hex form of a fresh random UUID, so each fake pairing gets a different
        // appliance id.
        val applianceData = PairingData.Appliance(
            id = UUID.randomUUID().uuidToBytes().toHexString(),
            displayName = displayName,
            publicKey = zeroBytes,
        )
        val companionData = PairingData.Companion(
            id = companionInfo.id,
            displayName = companionInfo.displayName,
            keyPair = keyPair,
        )

        return PairingState.Paired(
            bleAddress = bleAddress,
            model = model,
            applianceData = applianceData,
            companionData = companionData,
            isFake = true,
        )
    }
}
