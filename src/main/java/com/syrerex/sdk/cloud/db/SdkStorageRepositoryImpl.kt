/*
 * Stores SDK companion credentials, session tokens, appliance pairing records and key-value
 * preferences in the SDK database, and moves data left in the 1.x secure storages into it. The
 * get, save, delete and remove methods for companion, session, pairing and push-token data first
 * call migrateLegacyData, so the first such call in a process may run the whole migration before
 * its own read or write. Companion passwords and signing private keys go through KeyStoreCipher
 * before insert and after read, with the mapping functions converting between models and entities.
 * clear wipes both the legacy storages and the database tables.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.model.CookTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType.ALEXA
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
import com.syrerex.sdk.cloud.di.SdkAlexaCompanionInfoSecureStorage
import com.syrerex.sdk.cloud.di.SdkAlexaSessionInfoSecureStorage
import com.syrerex.sdk.cloud.di.SdkAppCompanionInfoSecureStorage
import com.syrerex.sdk.cloud.di.SdkAppSessionInfoSecureStorage
import com.syrerex.sdk.cloud.di.SdkFcmTokenStorage
import com.syrerex.sdk.cloud.di.SdkPairingSessionInfoSecureStorage
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.models.PushNotificationToken
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage
import com.syrerex.sdk.cloud.storage.PairingSessionInfoStorage
import com.syrerex.sdk.cloud.storage.PushNotificationTokenStorage
import com.syrerex.sdk.cloud.storage.SessionInfoStorage
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.concurrent.atomic.AtomicBoolean

@SdkSingleton
internal class SdkStorageRepositoryImpl(
    private val dispatcher: DispatcherProvider,
    private val database: JuneSDKDataBase,
    private val keyStoreCipher: KeyStoreCipher,
    @SdkAppCompanionInfoSecureStorage private val appCompanionInfoStorage: CompanionInfoStorage,
    @SdkAlexaCompanionInfoSecureStorage private val alexaCompanionInfoStorage: CompanionInfoStorage,
    @SdkFcmTokenStorage private val fcmTokenStorage: PushNotificationTokenStorage,
    @SdkPairingSessionInfoSecureStorage private val pairingSessionInfoStorage: PairingSessionInfoStorage,
    @SdkAppSessionInfoSecureStorage private val appSessionInfoStorage: SessionInfoStorage,
    @SdkAlexaSessionInfoSecureStorage private val alexaSessionInfoStorage: SessionInfoStorage
) : SdkStorageRepository {

    /**
     * Set by the first migrateLegacyData call and never reset, so later calls in the same process,
     * including those after clear, skip migration whatever its outcome.
     */
    private val migrationAttempted = AtomicBoolean(false)

    private fun clearAllStorages() {
        appCompanionInfoStorage.clear()
        alexaCompanionInfoStorage.clear()
        fcmTokenStorage.clear()
        pairingSessionInfoStorage.clear()
        appSessionInfoStorage.clear()
        alexaSessionInfoStorage.clear()
    }

    /**
     * Companion rows are removed by type, so only ANDROID_APP and ALEXA rows are deleted, while
     * the other tables are emptied with deleteAll.
     */
    private suspend fun clearRoomPersistenceInfo() {
        database.cryptoKeysDao().clearKeys()
        database.appliancePairingInfoDao().deleteAll()
        database.keyValueDao().deleteAll()
        database.sessionInfoDao().deleteAll()
        database.jsonDataDao().deleteAll()
        database.subscriptionDao().deleteAll()
        database.applianceDetailsDao().deleteAll()
        database.appReviewDataDao().deleteAll()
        database.burnerSpecDao().deleteAll()
        database.temperatureSpecDao().deleteAll()
        database.companionInfoDao().deleteByCompanionType(ANDROID_APP)
        database.companionInfoDao().deleteByCompanionType(ALEXA)
    }

    /**
     * A null from the cipher becomes a SecurityException, which getCompanionInfo and
     * getPairingSessionInfo pass to their callers.
     */
    private fun decryptPrivateKey(privateKey: String): String =
        keyStoreCipher.decryptString(privateKey) ?: throw SecurityException("Unable to decrypt private key")

    private fun decryptPrivateKeyBytes(privateKey: ByteArray): ByteArray =
        keyStoreCipher.decryptBytes(privateKey) ?: throw SecurityException("Unable to decrypt private key")

    /**
     * The same id is used to delete the pairing row by server id, details by appliance id, burner
     * specs by device id and temperature specs by appliance; runBlocking makes the calling thread
     * wait for all four, so removeByServerId's transaction covers them.
     */
    private fun runDeleteByServerId(serverId: String) {
        runBlocking {
            database.appliancePairingInfoDao().deleteByServerId(serverId)
            database.applianceDetailsDao().deleteByApplianceId(serverId)
            database.burnerSpecDao().deleteByDeviceId(serverId)
            database.temperatureSpecDao().deleteByAppliance(serverId)
        }
    }

    private fun encryptPrivateKey(privateKey: String): String =
        keyStoreCipher.encryptString(privateKey) ?: throw SecurityException("Unable to encrypt private key")

    private fun encryptPrivateKeyBytes(privateKey: ByteArray): ByteArray =
        keyStoreCipher.encryptBytes(privateKey) ?: throw SecurityException("Unable to encrypt private key")

    /**
     * Reads the 1.x ALEXA companion info and inserts it with the password encrypted, only if the
     * database has no ALEXA companion row yet.
     */
    private fun migrateAlexaCompanionInfo() = migrateFrom(
        db = database,
        prefix = "ALEXA CompanionInfo",
        versionOneStorage = alexaCompanionInfoStorage,
        isEmpty = { companionInfoDao().findByCompanionType(ALEXA) == null },
        write = { companionInfo ->
            companionInfoDao().insert(companionInfo.toCompanionInfoEntity().copy(password = encryptPrivateKey(companionInfo.password)))
        }
    )

    /**
     * Same as migrateAlexaCompanionInfo for ANDROID_APP; its result decides whether the remaining
     * migrations run at all.
     */
    private fun migrateAndroidAppCompanionInfo(): MigrateVersionOne =
        migrateFrom(
            db = database,
            prefix = "ANDROID_APP CompanionInfo",
            versionOneStorage = appCompanionInfoStorage,
            isEmpty = { companionInfoDao().findByCompanionType(ANDROID_APP) == null },
            write = { companionInfo ->
                companionInfoDao().insert(companionInfo.toCompanionInfoEntity().copy(password = encryptPrivateKey(companionInfo.password)))
            }
        )

    /**
     * Synchronized so a concurrent caller waits until the first migration ends, then sees the flag
     * already set and returns, instead of reading the database mid-migration.
     */
    @Synchronized
    private fun migrateLegacyData() {
        if (migrationAttempted.getAndSet(true)) {
            Logr.logVerbose(javaClass.simpleName, "This app launch already attempted to migrate 1.x data, skipping migration")
            return
        }

        // migrateFrom throws when the migration fails, which leaves result null and lands in the
        // null branch below.
        var result: Result<MigrateVersionOne>? = null
        try {
            database.runInTransaction { result = Result.success(migrateAndroidAppCompanionInfo()) }
        } catch (exception: Exception) {
            Logr.logErrorThrowable(javaClass.simpleName, exception, "ANDROID_APP CompanionInfo failed to migrate from 1.x data")
        }

        // The ANDROID_APP companion outcome gates everything else: SUCCESS migrates Alexa
        // companion, sessions, pairing and push token in that order, and exceptions from those
        // later steps are not caught here, so they reach the method that called migrateLegacyData.
        when(result?.getOrNull()) {
            MigrateVersionOne.SUCCESS -> {
                Logr.logInfo(javaClass.simpleName, "ANDROID_APP CompanionInfo successfully migrated from 1.x data, migrating remaining data")
                migrateAlexaCompanionInfo()
                migrateSessionInfo()
                migratePairingInfo()
                migratePushNotificationToken()
            }
            // The ANDROID_APP 1.x entry was already cleared by migrateFromStorage; this clears the
            // remaining legacy storages without migrating them.
            MigrateVersionOne.DB_ALREADY_CONTAINS_VALUES -> {
                Logr.logInfo(javaClass.simpleName, "ANDROID_APP CompanionInfo already exists in current database, wiping 1.x data")
                clearAllStorages()
            }
            // The legacy storages are left as they are, and the flag keeps this launch from
            // checking again.
            MigrateVersionOne.NOTHING -> {
                Logr.logInfo(javaClass.simpleName, "ANDROID_APP CompanionInfo does not exist in 1.x data, skipping migration")
            }
            null -> Unit //migration failed but it was already logged above
        }
    }

    /**
     * isEmpty checks the whole pairing table, so a single existing row blocks migration of every
     * saber; otherwise each saber is inserted with its private key bytes encrypted.
     */
    private fun migratePairingInfo() {
        migrateFrom(
            db = database,
            prefix = "PairingInfo",
            versionOneStorage = pairingSessionInfoStorage,
            isEmpty = { database.appliancePairingInfoDao().getAll().isEmpty() },
            write = { pairingInfo ->
                pairingInfo.sabers.forEach { saber ->
                    database.appliancePairingInfoDao()
                        .insert(saber.toAppliancePairingInfoEntity().copy(privateKey = encryptPrivateKeyBytes(saber.companionSigningKeys.privateKey)))
                    // this@ is needed because inside the write lambda the receiver is the
                    // database, not this class.
                    Logr.logInfo(this@SdkStorageRepositoryImpl.javaClass.simpleName, "Successfully migrated PairingInfo from 1.x: ${saber.applianceId}")
                }
            }
        )
    }

    private fun migratePushNotificationToken() {
        migrateFrom(
            db = database,
            prefix = "PushNotificationInfo",
            versionOneStorage = fcmTokenStorage,
            isEmpty = { database.keyValueDao().getValue(KEY_PUSH_NOTIFICATION_TOKEN) == null },
            write = { token ->
                writePushNotificationToken(token)
            }
        )
    }

    /**
     * ANDROID_APP and ALEXA sessions migrate in separate transactions, so one can succeed while
     * the other finds rows already present.
     */
    private fun migrateSessionInfo() {
        migrateFrom(
            db = database,
            prefix = "ANDROID_APP SessionInfo",
            versionOneStorage = appSessionInfoStorage,
            isEmpty = { sessionInfoDao().findByCompanionType(ANDROID_APP) == null },
            write = { sessionInfo ->
                sessionInfoDao().insert(sessionInfo.toSessionInfoEntity(ANDROID_APP))
            }
        )

        migrateFrom(
            db = database,
            prefix = "ALEXA SessionInfo",
            versionOneStorage = alexaSessionInfoStorage,
            isEmpty = { sessionInfoDao().findByCompanionType(ALEXA) == null },
            write = { sessionInfo ->
                sessionInfoDao().insert(sessionInfo.toSessionInfoEntity(ALEXA))
            }
        )
    }

    /**
     * Only "C" or "F" is stored in stringValue, and toTemperatureUnit maps it back.
     */
    private fun writeTemperatureUnit(temperatureUnit: TemperatureUnit) {
        val entity = KeyValueEntity(
            key = KEY_COMPANION_TEMPERATURE_UNIT,
            metaData = "TemperatureUnit for the companion app. Only name is stored",
            stringValue = temperatureUnit.toStringValue()
        )
        database.keyValueDao().insert(entity)
    }

    /**
     * The push token uses both the string and boolean columns of a single key-value row under
     * KEY_PUSH_NOTIFICATION_TOKEN.
     */
    private fun writePushNotificationToken(token: com.syrerex.sdk.cloud.models.PushNotificationToken) {
        val entity = KeyValueEntity(
            key = KEY_PUSH_NOTIFICATION_TOKEN,
            metaData = "Push Notification Token, both boolean as well string values used",
            stringValue = token.token,
            booleanValue = token.addedToServerSuccessfully
        )
        database.keyValueDao().insert(entity)
    }

    private fun TemperatureUnit.toStringValue(): String = when (this) {
        TemperatureUnit.CELSIUS -> "C"
        TemperatureUnit.FAHRENHEIT -> "F"
    }

    // Anything other than "C" is read as Fahrenheit
    private fun String.toTemperatureUnit(): TemperatureUnit =
        if (this == "C") TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT

    /**
     * Decrypts the stored password before mapping; a cipher failure surfaces as SecurityException.
     */
    override fun getCompanionInfo(type: CompanionType): CompanionInfo? {
        migrateLegacyData()
        return database.companionInfoDao()
            .findByCompanionType(type)?.let { it.copy(password = decryptPrivateKey(it.password)).toCompanionInfo() }
    }

    override suspend fun getAppReviewEntity(appName: String) =
        database.appReviewDataDao().getByAppName(appName)

    /**
     * Unlike getAllAppliancePairingInfo, a failure to decrypt the private key is not caught here.
     */
    override fun getPairingSessionInfo(bleAddress: String, companionType: CompanionType): PairingSessionInfo.Saber? {
        migrateLegacyData()
        return database.appliancePairingInfoDao()
            .getByBleAddress(bleAddress, companionType)?.let { it.copy(privateKey = decryptPrivateKeyBytes(it.privateKey)).toPairingSessionInfo() }
    }

    override fun getSessionInfo(type: CompanionType): SessionInfo? {
        migrateLegacyData()
        return database.sessionInfoDao()
            .findByCompanionType(type)?.toSessionInfo()
    }

    override fun removePairingInfo(bleAddress: String, type: CompanionType) {
        migrateLegacyData()
        database.appliancePairingInfoDao()
            .deleteByBleAddress(bleAddress, type)
    }

    override fun savePushNotificationToken(token: PushNotificationToken) {
        migrateLegacyData()
        writePushNotificationToken(token)
    }

    /**
     * Emits the stored unit whenever the key-value row changes; with no row or no string, it emits
     * the default and writes it through isTemperatureUnitStored. distinctUntilChanged drops
     * repeats, e.g. a default CELSIUS followed by a stored "C" read back as CELSIUS is emitted
     * once.
     */
    override fun observeTemperatureUnit(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit> =
        database.keyValueDao()
            .observeByKey(KEY_COMPANION_TEMPERATURE_UNIT)
            .map { data ->
                data?.stringValue?.toTemperatureUnit() ?: defaultTemperatureUnit.also {
                    // The write runs on the io dispatcher so it does not block the collector's
                    // context; its boolean result is ignored, and the default is emitted either
                    // way.
                    withContext(dispatcher.io()) {
                        isTemperatureUnitStored(it)
                    }
                }
            }
            .distinctUntilChanged()


    override suspend fun saveCookEngineSnapshot(snapshot: CookEngineSnapshotEntity) {
        database.cookEngineSnapshotDao().insert(snapshot)
    }

    override fun deleteSessionInfo(type: CompanionType) {
        migrateLegacyData()
        database.companionInfoDao().deleteByCompanionType(type)
    }

    override suspend fun saveAppReviewData(reviewData: AppReviewDataEntity) {
        database.appReviewDataDao().insert(reviewData)
    }

    override suspend fun getAppliancePairingInfo(applianceId: String): List<CookEngineSnapshotEntity> =
        database.cookEngineSnapshotDao().getByApplianceId(applianceId)

    /**
     * The four deletes in runDeleteByServerId run inside one database transaction.
     */
    override fun removeByServerId(serverId: String) {
        migrateLegacyData()
        database.runInTransaction { runDeleteByServerId(serverId) }
    }

    override fun removeAppliance(applianceId: String) {
        database.cookEngineSnapshotDao().deleteByApplianceId(applianceId)
    }

    /**
     * Only the private key is encrypted; the public key and other fields are stored as mapped.
     */
    override fun savePairingSessionInfo(pairingInfo: PairingSessionInfo.Saber) {
        migrateLegacyData()
        database.appliancePairingInfoDao()
            .insert(
                pairingInfo.toAppliancePairingInfoEntity()
                    .copy(privateKey = encryptPrivateKeyBytes(pairingInfo.companionSigningKeys.privateKey))
            )
    }

    /**
     * Writes the unit in a transaction and reports the outcome: false after logging any exception,
     * true otherwise, e.g. a failed insert yields false instead of throwing.
     */
    override fun isTemperatureUnitStored(temperatureUnit: TemperatureUnit): Boolean {
        try {
            database.runInTransaction {
                writeTemperatureUnit(temperatureUnit)
            }
        } catch (exception: Exception) {
            Logr.logErrorThrowable(javaClass.simpleName, exception, "Error while saving temperature preferences")
            return false
        }
        Logr.logDebug(javaClass.simpleName, "TemperatureUnit saved successfully")
        return true
    }

    override fun saveCompanionInfo(companionInfo: CompanionInfo) {
        migrateLegacyData()
        database.companionInfoDao()
            .insert(companionInfo.toCompanionInfoEntity().copy(password = encryptPrivateKey(companionInfo.password)))
    }

    /**
     * Runs on the io dispatcher, clearing the legacy storages before the database tables.
     */
    override suspend fun clear() {
        withContext(dispatcher.io()) {
            clearAllStorages()
            clearRoomPersistenceInfo()
        }
    }

    override fun saveSessionInfo(sessionInfo: SessionInfo, companionType: CompanionType) {
        migrateLegacyData()
        database.sessionInfoDao()
            .insert(sessionInfo.toSessionInfoEntity(companionType))
    }

    /**
     * Rows are ordered by row id, so pairing order follows insertion order.
     */
    override fun getAllAppliancePairingInfo(): List<PairingSessionInfo.Saber> {
        migrateLegacyData()
        return database.appliancePairingInfoDao().getAll().sortedBy { it.id }.map { entity ->
            try {
                // If decrypting one row fails, that row is mapped with its stored private key
                // bytes unchanged, so the rest of the list is still returned.
                entity.copy(privateKey = decryptPrivateKeyBytes(entity.privateKey)).toPairingSessionInfo()
            } catch (exception: Exception) {
                entity.toPairingSessionInfo()
            }
        }
    }

    override suspend fun updateCookTarget(applianceId: String, cookTarget: CookTarget) {
        database.cookEngineSnapshotDao().deleteByApplianceIdAndTarget(applianceId, cookTarget)
    }

    companion object {
        private const val KEY_COMPANION_TEMPERATURE_UNIT = "companion_temperature_key"
        private const val KEY_PUSH_NOTIFICATION_TOKEN = "push_notification_token_key"
    }
}
