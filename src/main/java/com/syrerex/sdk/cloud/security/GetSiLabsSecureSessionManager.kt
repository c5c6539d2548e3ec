/*
 * Holds one storage repository and one BLE encryptor locator and builds a
 * SiLabsSecureSessionManager for each appliance. It combines them with the caller's BLE address,
 * companion ID and messenger.
 */
package com.syrerex.sdk.cloud.security

import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.db.SdkStorageRepository

internal class GetSiLabsSecureSessionManager(
    private val storage: SdkStorageRepository,
    private val locator: BleEncryptorLocator
) {
    /**
     * Although declared public, the function is reachable only inside the module, because the
     * class is internal.
     */
    public fun createSessionManager(
        applianceBleAddress: String,
        companionId: String,
        messenger: ApplianceMessenger,
    ): SiLabsSecureSessionManager {
        return SiLabsSecureSessionManager(
            applianceBleAddress = applianceBleAddress,
            companionId = companionId,
            messenger = messenger,
            storage = storage,
            locator = locator
        )
    }
}
