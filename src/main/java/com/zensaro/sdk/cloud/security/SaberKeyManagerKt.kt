/*
 * Converts a Saber pairing session into a SaberKeyManager.Pairing. The session supplies the
 * appliance identity, BLE address, display name and signing key. The caller supplies the companion
 * id and the messenger.
 */
package com.zensaro.sdk.cloud.security

import com.zensaro.ble.BleDevice
import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.util.hexToBytes

internal fun PairingSessionInfo.Saber.toPairing(
    companionId: ByteArray,
    messenger: SaberMessenger
): SaberKeyManager.Pairing {
    val bleDevice = BleDevice(bleAddress, displayName)

    // applianceId and appliancePublicSigningKey arrive as hex strings and are decoded to bytes.
    // The companion keys are taken from the session unchanged.
    return SaberKeyManager.Pairing(
        appliance = SaberKeyManager.Pairing.Appliance(
            id = applianceId.hexToBytes(),
            bleDevice = bleDevice,
            modelNumber = model,
            publicSigningKey = appliancePublicSigningKey.hexToBytes(),
            serialNumber = serialNumber,
        ),
        companion = SaberKeyManager.Pairing.Companion(
            id = companionId,
            keys = companionSigningKeys
        ),
        messenger = messenger
    )
}
