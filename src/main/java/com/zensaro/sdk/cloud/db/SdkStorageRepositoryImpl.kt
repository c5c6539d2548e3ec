/*
 * Implements the SDK storage contract by delegating each call to one DAO, mapping domain models to
 * entities on write and back on read. Private extension mappers at the bottom of the file do those
 * conversions. The temperature unit is the only value read from Settings; it is exposed as a Flow
 * that is built once and shared. Every domain-to-entity mapper passes 0L as the entity id, and
 * every entity-to-domain mapper drops the id.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.model.TemperatureUnit
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.PushNotificationToken
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.zensaro.security.KeyPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal actual class SdkStorageRepositoryImpl(
    private val cryptoKeysDao: CryptoKeysDao,
    private val ovenPairingInfoDao: OvenPairingInfoDao,
    private val galaxyAppliancePairingInfoDao: GalaxyAppliancePairingInfoDao,
    private val pushNotificationTokenDao: PushNotificationTokenDao,
    private val sessionInfoDao: SessionInfoDao,
    private val companionInfoDao: CompanionInfoDao,
    private val appReviewDao: AppReviewDao,
    settings: Settings,
) : SdkStorageRepository {

    /**
     * Built once at construction and watches the "temperatureUnit" setting. Each value is matched
     * to a TemperatureUnit by exact, case-sensitive enum name. A missing value, or text that
     * matches no entry name, becomes null.
     */
    private val temperatureSettings = settings.withChangeListener(
        name = "temperatureUnit",
        valueListener = { v ->
            TemperatureUnit.entries.firstOrNull { it.name == v }
        }
    )

    override fun observeTemperatureUnit(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit> {
        // This maps one field built at construction, substituting the caller's default for
        // missing or unmatched values.
        return temperatureSettings.map { it ?: defaultTemperatureUnit }
    }

    /**
     * Returns true for every unit and ignores its argument.
     */
    override fun isTemperatureUnitSupported(temperatureUnit: TemperatureUnit): Boolean {
        return true
    }

    /**
     * Suspend passthrough used by SdkAppReviewRepositoryImpl, which owns the ":"-joined session
     * string format stored in the entity.
     */
    override suspend fun saveReviewData(reviewData: AppReviewDataEntity) =
        appReviewDao.saveReviewData(reviewData)

    override suspend fun getReviewDataFor(appName: String) =
        appReviewDao.getByAppName(appName)

    /**
     * Both key pairs are flattened into one entity. Keys can then be read back by server id or by
     * local id.
     */
    override fun saveCryptoKeys(
        oven: CryptoKeys.Oven
    ) = cryptoKeysDao.insertCryptoKeys(oven.toCryptoKeysEntity())

    override fun getCryptoKeysForServer(serverId: String): CryptoKeys.Oven? {
        return cryptoKeysDao.getCryptoKeysForServer(serverId)?.toCryptoKeys()
    }

    override fun getCryptoKeysByLocalId(localId: String): CryptoKeys.Oven? {
        return cryptoKeysDao.getCryptoKeysForLocal(localId)?.toCryptoKeys()
    }

    /**
     * Deletes by local id, while deleteKeys deletes by server id; callers must pick the method
     * that matches the id they hold.
     */
    override fun deleteCryptoKeys(localId: String) {
        cryptoKeysDao.deleteCryptoKeysByLocalId(localId)
    }

    override fun deleteKeys(serverId: String) {
        cryptoKeysDao.deleteCryptoKeysByServerId(serverId)
    }

    override fun saveOvenPairingInfo(ovenPairingInfo: PairingSessionInfo.Oven) {
        ovenPairingInfoDao.insertOvenPairingInfo(ovenPairingInfo.toOvenPairingInfoEntity())
    }

    override fun getOvenPairingInfo(serverId: String): PairingSessionInfo.Oven? {
        return ovenPairingInfoDao.getOvenPairingInfo(serverId)?.toOvenPairingInfo()
    }

    override fun getAllOvenPairingInfos(): List<PairingSessionInfo.Oven> {
        return ovenPairingInfoDao.getAllOvenPairingInfos().map { it.toOvenPairingInfo() }
    }

    override fun deleteOvenPairingInfo(ovenId: String) {
        ovenPairingInfoDao.deleteOvenPairingInfo(ovenId)
    }


    /**
     * Only one token is stored and read back, with no key argument.
     */
    override fun savePushNotificationToken(pushNotificationToken: PushNotificationToken) {
        pushNotificationTokenDao.insertPushNotificationToken(pushNotificationToken)
    }

    override fun getPushNotificationToken(): PushNotificationToken? {
        return pushNotificationTokenDao.getPushNotificationToken()
    }


    /**
     * Saber sessions are kept in the galaxy appliance table; the mappers below convert between the
     * two types.
     */
    override fun saveSaberPairingInfo(sabreSession: PairingSessionInfo.Saber) {
        galaxyAppliancePairingInfoDao.insertGalaxyAppliancePairingInfo(sabreSession.toGalaxyAppliancePairingInfoEntity())
    }

    /**
     * Looks up a session by server id and companion type together, so the same server id can hold
     * one row per type.
     */
    override fun getSaberPairingInfo(
        serverId: String,
        type: BtlePairingController.PairingRequest.CompanionType
    ): PairingSessionInfo.Saber? {
        return galaxyAppliancePairingInfoDao.getGalaxyAppliancePairingInfoSession(
            serverId,
            type
        )?.toSaberPairingInfo()
    }

    /**
     * Same lookup as getSaberPairingInfo, but matched on the BLE address instead of the server id.
     */
    override fun getSaberPairingByAddress(
        bleAddress: String,
        companionType: BtlePairingController.PairingRequest.CompanionType
    ): PairingSessionInfo.Saber? {
        return galaxyAppliancePairingInfoDao.getGalaxyAppliancePairingInfoSessionByBluetooth(
            bleAddress,
            companionType
        )?.toSaberPairingInfo()
    }

    override fun getAllSaberPairingInfos(): List<PairingSessionInfo.Saber> {
        return galaxyAppliancePairingInfoDao.getGalaxyAppliancePairingInfoInfos().map { it.toSaberPairingInfo() }
    }

    override fun deleteSaberPairingInfo(applianceId: String) {
        galaxyAppliancePairingInfoDao.deleteGalaxyAppliancePairingSessionInfo(applianceId)
    }


    /**
     * The companion type is stored with the session, so getSessionInfo can later select the
     * session by that type.
     */
    override fun saveSessionInfo(
        sessionInfo: SessionInfo,
        pairingFor: BtlePairingController.PairingRequest.CompanionType
    ) {
        sessionInfoDao.insertSessionInfo(sessionInfo.toSessionInfoEntity(pairingFor))
    }

    override fun getSessionInfo(type: BtlePairingController.PairingRequest.CompanionType): SessionInfo? {
        return sessionInfoDao.getSessionInfoByType(type)?.toSessionInfo()
    }

    /**
     * Neither argument is used: every stored session info is cleared, not only the one for
     * pairingFor.
     */
    override fun clearSessionInfo(
        userId: String,
        pairingFor: BtlePairingController.PairingRequest.CompanionType
    ) {
        sessionInfoDao.clearSessionInfos()
    }

    override fun saveCompanionInfo(companionInfo: CompanionInfo) {
        companionInfoDao.insertCompanionInfo(companionInfo.toCompanionInfoEntity())
    }

    /**
     * Companion info is read by type but deleted by companion id.
     */
    override fun getCompanionInfo(type: BtlePairingController.PairingRequest.CompanionType): CompanionInfo? {
        return companionInfoDao.getCompanionInfoByType(type)?.toCompanionInfo()
    }

    override fun deleteCompanionInfo(companionId: String) {
        companionInfoDao.deleteCompanionInfo(companionId)
    }

}

/**
 * Arguments are positional, and the entity's field order (userId, displayName, companionType,
 * companionId) differs from CompanionInfo's. Reordering either constructor without updating these
 * calls would silently swap fields.
 */
private fun CompanionInfoEntity.toCompanionInfo(): CompanionInfo =
    CompanionInfo(userId, companionId, displayName, companionType)

private fun CompanionInfo.toCompanionInfoEntity(): CompanionInfoEntity =
    CompanionInfoEntity(0L, userId, displayName, companionType, companionId)

/**
 * Positional order is local id, server id, client public and private keys, then server public and
 * private keys; toCryptoKeys reads the columns back in that same order.
 */
private fun CryptoKeys.Oven.toCryptoKeysEntity(): CryptoKeysEntity =
    CryptoKeysEntity(
        0L,
        id.localId,
        id.serverId,
        clientKeys.publicKey,
        clientKeys.privateKey,
        serverKeys.publicKey,
        serverKeys.privateKey
    )

// The key pair is stored as separate public/private key columns
private fun PairingSessionInfo.Saber.toGalaxyAppliancePairingInfoEntity(): GalaxyAppliancePairingInfoEntity =
    GalaxyAppliancePairingInfoEntity(
        id = 0L,
        bleName = bleName,
        firmwareVersion = firmwareVersion,
        applianceId = applianceId,
        serverId = serverId,
        model = model,
        bleAddress = bleAddress,
        publicKey = clientKeys.publicKey,
        privateKey = clientKeys.privateKey,
        isPaired = isPaired,
        companionType = companionType,
        name = name,
        isOwner = isOwner,
    )

/**
 * Rebuilds the two KeyPairs from their column pairs, the reverse of toCryptoKeysEntity.
 */
private fun CryptoKeysEntity.toCryptoKeys(): CryptoKeys.Oven =
    CryptoKeys.Oven(
        CryptoKeys.Oven.Id(localId, serverId),
        KeyPair(clientPublicKey, clientPrivateKey),
        KeyPair(serverPublicKey, serverPrivateKey)
    )

private fun OvenPairingInfoEntity.toOvenPairingInfo(): PairingSessionInfo.Oven =
    PairingSessionInfo.Oven(localId, serverId, name, userId, token, ssid, sharedSecret)

/**
 * Field order matches PairingSessionInfo.Oven after the leading 0L id, so the two mappers mirror
 * each other.
 */
private fun PairingSessionInfo.Oven.toOvenPairingInfoEntity(): OvenPairingInfoEntity =
    OvenPairingInfoEntity(0L, localId, serverId, name, userId, token, ssid, sharedSecret)

/**
 * Rebuilds clientKeys from the separate publicKey and privateKey columns.
 */
private fun GalaxyAppliancePairingInfoEntity.toSaberPairingInfo(): PairingSessionInfo.Saber =
    PairingSessionInfo.Saber(
        bleName = bleName,
        firmwareVersion = firmwareVersion,
        applianceId = applianceId,
        serverId = serverId,
        model = model,
        name = name,
        bleAddress = bleAddress,
        clientKeys = KeyPair(publicKey, privateKey),
        isPaired = isPaired,
        companionType = companionType,
        isOwner = isOwner,
    )

private fun SessionInfoEntity.toSessionInfo(): SessionInfo =
    SessionInfo(accessToken, refreshToken, expiresIn, tokenType, scope, creationTime)

/**
 * The companion type comes from the caller rather than from SessionInfo, and is placed right after
 * the id; toSessionInfo drops it on read.
 */
private fun SessionInfo.toSessionInfoEntity(
    companionType: BtlePairingController.PairingRequest.CompanionType
): SessionInfoEntity =
    SessionInfoEntity(0L, companionType, accessToken, refreshToken, expiresIn, tokenType, scope, creationTime)
