/*
 * Declares the storage contract for the cloud SDK: app-review data, oven crypto keys, oven and
 * Saber pairing sessions, companion info, the push token, per-companion session info and the
 * temperature-unit setting. Each group offers save, lookup and delete calls keyed by local id,
 * server id, BLE address or companion type. Apart from review data, these calls take and return
 * model types, not storage entities. Because the interface is sealed, its direct implementations
 * must sit in this module and package, and it also carries the ClearOnEnvironmentChange contract.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.model.TemperatureUnit
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.PushNotificationToken
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.CryptoKeys
import kotlinx.coroutines.flow.Flow

public sealed interface SdkStorageRepository : ClearOnEnvironmentChange {
    /**
     * Only the two review-data calls are suspend functions; all the others are plain blocking
     * calls.
     */
    public suspend fun saveReviewData(
        reviewData: AppReviewDataEntity
    )

    public suspend fun getReviewDataFor(appName: String): AppReviewDataEntity?

    //crypto keys
    public fun saveCryptoKeys(
        oven: CryptoKeys.Oven
    )

    /**
     * Crypto keys can be found by server id here or by local id in the next call; deleteCryptoKeys
     * and deleteKeys follow the same split.
     */
    public fun getCryptoKeysForServer(
        serverId: String,
    ): CryptoKeys.Oven?

    public fun getCryptoKeysByLocalId(
        localId: String,
    ): CryptoKeys.Oven?

    public fun deleteCryptoKeys(
        localId: String,
    )

    public fun deleteKeys(
        serverId: String,
    )

    //oven pairing info
    public fun saveOvenPairingInfo(
        ovenPairingInfo: PairingSessionInfo.Oven,
    )

    public fun getOvenPairingInfo(
        serverId: String,
    ): PairingSessionInfo.Oven?

    public fun getAllOvenPairingInfos(): List<PairingSessionInfo.Oven>

    public fun deleteOvenPairingInfo(
        ovenId: String,
    )

    //galaxy appliance pairing info
    public fun saveSaberPairingInfo(
        sabreSession: PairingSessionInfo.Saber,
    )

    /**
     * Saber sessions are looked up by server id together with companion type, or by BLE address
     * together with companion type.
     */
    public fun getSaberPairingInfo(
        serverId: String,
        type: BtlePairingController.PairingRequest.CompanionType
    ): PairingSessionInfo.Saber?

    public fun getSaberPairingByAddress(
        bleAddress: String,
        companionType: BtlePairingController.PairingRequest.CompanionType
    ): PairingSessionInfo.Saber?

    public fun getAllSaberPairingInfos(): List<PairingSessionInfo.Saber>

    public fun deleteSaberPairingInfo(
        applianceId: String,
    )

    //companion info
    public fun saveCompanionInfo(
        companionInfo: CompanionInfo,
    )

    /**
     * Companion info and session info are both fetched by companion type alone, and each lookup
     * returns at most one entry.
     */
    public fun getCompanionInfo(
        type: BtlePairingController.PairingRequest.CompanionType,
    ): CompanionInfo?

    public fun deleteCompanionInfo(
        companionId: String,
    )

    // temperature unit
    public fun observeTemperatureUnit(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit>

    //saving the push notifications
    public fun savePushNotificationToken(
        pushNotificationToken: PushNotificationToken,
    )

    public fun getPushNotificationToken(
    ): PushNotificationToken?

    //saving the session info
    public fun saveSessionInfo(
        sessionInfo: SessionInfo,
        pairingFor: BtlePairingController.PairingRequest.CompanionType
    )

    public fun getSessionInfo(
        type: BtlePairingController.PairingRequest.CompanionType,
    ): SessionInfo?

    public fun clearSessionInfo(
        userId: String,
        pairingFor: BtlePairingController.PairingRequest.CompanionType
    )


    public fun isTemperatureUnitSupported(
        temperatureUnit: TemperatureUnit
    ): Boolean
}
