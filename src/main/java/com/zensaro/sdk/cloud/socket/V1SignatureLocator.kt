/*
 * Builds a Signing for an oven device from stored data: the local signing key pair signs, and the
 * oven's public signing key, encoded through the cipher, verifies. It returns null when either the
 * server crypto keys or the pairing info for that device is missing.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.serialization.Signing
import com.zensaro.security.Cipher

@SdkSingleton
class V1SignatureLocator(
    private val cipher: Cipher,
    private val sdkStorageRepository: SdkStorageRepository
) {
    fun findSigning(ovenDeviceId: String): Signing? {
        val ovenKeys = sdkStorageRepository.getCryptoKeysForServer(ovenDeviceId) ?: return null
        val ovenPairingInfo = sdkStorageRepository.getOvenPairingInfo(ovenDeviceId) ?: return null
        return Signing(
            cipher = cipher,
            signer = Signing.Signer(
                privateKey = ovenKeys.signingKeyPair.privateKey,
                publicKey = ovenKeys.signingKeyPair.publicKey
            ),
            verifier = Signing.Verifier(
                publicKey = cipher.encodeMessage(
                    source = ovenPairingInfo.publicSigningKey
                )
            )
        )
    }
}
