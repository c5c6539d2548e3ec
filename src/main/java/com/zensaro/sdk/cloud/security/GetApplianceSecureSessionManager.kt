/*
 * Builds an ApplianceSecureSessionManager for one appliance address, companion id and messenger.
 * It passes every manager it creates the same storage repository and encryptor locator held by
 * this factory.
 */
package com.zensaro.sdk.cloud.security

import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.db.SdkStorageRepository

class GetApplianceSecureSessionManager(
    private val storage: SdkStorageRepository,
    private val locator: BleEncryptorLocator
) {
    fun createSessionManager(
        applianceBleAddress: String,
        companionId: String,
        messenger: SaberMessenger
    ): ApplianceSecureSessionManager {
        return ApplianceSecureSessionManager(
            applianceBleAddress,
            companionId,
            messenger,
            storage,
            locator
        )
    }
}
