/*
 * Converts a stored Saber pairing record into an ApplianceKeyManager.Pairing by grouping the
 * appliance fields, the companion keys and the messenger.
 */
package com.syrerex.sdk.cloud.security

import com.syrerex.ble.BleDevice
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.util.hexToBytes

/**
 * The appliance ID and public signing key are stored as hex strings and decoded with hexToBytes.
 * The caller supplies the companion ID as bytes.
 */
internal fun PairingSessionInfo.Saber.toPairing(companionId: ByteArray, messenger: ApplianceMessenger) : ApplianceKeyManager.Pairing {
    return ApplianceKeyManager.Pairing(
        appliance = ApplianceKeyManager.Pairing.Appliance(
            id = applianceId.hexToBytes(),
            bleDevice = BleDevice(
                address = bleAddress,
                displayName = displayName
            ),
            model = model,
            controllerType = controllerType,
            publicSigningKey = appliancePublicSigningKey.hexToBytes(),
            serialNumber = serialNumber
        ),
        companion = ApplianceKeyManager.Pairing.Companion(
            id = companionId,
            signingKeys = companionSigningKeys
        ),
        messenger = messenger
    )
}
