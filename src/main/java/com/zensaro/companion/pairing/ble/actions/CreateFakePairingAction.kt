/*
 * Builds a Paired state without any exchange with the appliance. The appliance gets a random id
 * and a fixed key, while the companion side reuses the provider's id and name with a key pair from
 * the cipher. isFake is set to true.
 */
package com.zensaro.companion.pairing.ble.actions

import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.companion.FujiCompanionInfo
import com.zensaro.companion.pairing.ble.PairingData
import com.zensaro.companion.pairing.ble.PairingState
import com.zensaro.security.Cipher
import com.zensaro.util.bytesToHexString
import com.zensaro.util.uuidToBytes
import java.util.UUID

class CreateFakePairingAction(
    private val cipher: Cipher,
    private val companionInfoProvider: CompanionInfoProvider,
) {
    suspend operator fun invoke(
        bleAddress: String,
        displayName: String,
        model: ApplianceModel,
    ): PairingState.Paired {
        // Throws ClassCastException if the provider returns a companion info of another type.
        val companionInfo = companionInfoProvider.getCompanionInfo() as FujiCompanionInfo
        val keyPair = cipher.keyPairFor(Cipher.Platform.GALAXY)
        // A fresh UUID's bytes rendered as a hex string, so each call yields a new appliance id.
        val randomId = bytesToHexString(UUID.randomUUID().uuidToBytes())
        return PairingState.Paired(
            bleAddress = bleAddress,
            model = model,
            applianceData = PairingData.Appliance(
                id = randomId,
                displayName = displayName,
                publicKey = zeroKey,
            ),
            companionData = PairingData.Companion(
                id = companionInfo.id,
                displayName = companionInfo.displayName,
                keyPair = keyPair,
            ),
            isFake = true,
        )
    }

    companion object {
        /**
         * Created once, and the same array is passed to every fake Appliance.
         */
        private val zeroKey = ByteArray(16) { 0x00 }
    }
}
