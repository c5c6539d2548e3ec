/*
 * Declares the SDK's local storage operations: session and companion info keyed by companion type,
 * appliance pairing records, cook engine snapshots and cook targets, push token and app review
 * data. It also inherits the ClearOnEnvironmentChange contract. Some members are suspend functions
 * and the rest are plain functions, so each caller picks its calling context per member.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.config.ClearOnEnvironmentChange
import com.syrerex.model.CookTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.models.PushNotificationToken
import com.syrerex.sdk.cloud.models.SessionInfo
import kotlinx.coroutines.flow.Flow

internal interface SdkStorageRepository : ClearOnEnvironmentChange {
    fun observeTemperatureUnit(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit>

    fun isTemperatureUnitStored(temperatureUnit: TemperatureUnit): Boolean

    fun getAllAppliancePairingInfo(): List<PairingSessionInfo.Saber>

    fun getSessionInfo(type: PairingRequest.CompanionType): SessionInfo?

    fun saveSessionInfo(
        sessionInfo: SessionInfo,
        companionType: PairingRequest.CompanionType,
    )

    fun deleteSessionInfo(type: PairingRequest.CompanionType)

    fun getCompanionInfo(type: PairingRequest.CompanionType): CompanionInfo?

    fun saveCompanionInfo(companionInfo: CompanionInfo)

    /**
     * Looked up by BLE address together with companion type.
     */
    fun getPairingSessionInfo(
        bleAddress: String,
        companionType: PairingRequest.CompanionType,
    ): PairingSessionInfo.Saber?

    fun savePairingSessionInfo(pairingInfo: PairingSessionInfo.Saber)

    suspend fun saveCookEngineSnapshot(snapshot: CookEngineSnapshotEntity)

    fun savePushNotificationToken(token: PushNotificationToken)

    suspend fun getAppReviewEntity(appName: String): AppReviewDataEntity?

    suspend fun saveAppReviewData(reviewData: AppReviewDataEntity)

    /**
     * Takes the same key pair as getPairingSessionInfo, BLE address plus companion type.
     */
    fun removePairingInfo(
        bleAddress: String,
        type: PairingRequest.CompanionType,
    )

    suspend fun updateCookTarget(
        applianceId: String,
        target: CookTarget,
    )

    /**
     * Returns CookEngineSnapshotEntity rows, not PairingSessionInfo, for the given appliance id.
     */
    suspend fun getAppliancePairingInfo(applianceId: String): List<CookEngineSnapshotEntity>

    fun removeAppliance(applianceId: String)

    fun removeByServerId(serverId: String)
}
