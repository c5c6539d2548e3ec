/*
 * Persists the SDK's cloud credentials, pairing data, push token, temperature unit and app review
 * data in a database, moving older values out of the injected legacy storages on first use. Most
 * accessors first run the matching migrate step, which reads a legacy storage, encrypts private
 * fields and inserts the rows in one transaction. It clears that legacy storage only after the
 * transaction returns. Private keys and companion passwords are encrypted through the keystore
 * cipher on the way in and decrypted on the way out, and a null result from the cipher becomes a
 * SecurityException. clearEnvironmentData wipes both the legacy storages and the database tables.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.model.TemperatureUnit
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest
import com.zensaro.sdk.cloud.di.SdkAlexaCompanionInfoSecureStorage
import com.zensaro.sdk.cloud.di.SdkAlexaSessionInfoSecureStorage
import com.zensaro.sdk.cloud.di.SdkAppCompanionInfoSecureStorage
import com.zensaro.sdk.cloud.di.SdkAppSessionInfoSecureStorage
import com.zensaro.sdk.cloud.di.SdkCryptoKeysSecureStorage
import com.zensaro.sdk.cloud.di.SdkFcmTokenStorage
import com.zensaro.sdk.cloud.di.SdkPairingSessionInfoSecureStorage
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.PushNotificationToken
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.storage.CompanionInfoStorage
import com.zensaro.sdk.cloud.storage.CryptoKeysStorage
import com.zensaro.sdk.cloud.storage.PairingSessionInfoStorage
import com.zensaro.sdk.cloud.storage.PushNotificationTokenStorage
import com.zensaro.sdk.cloud.storage.SessionInfoStorage
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/*
 * Store cloud credentials here
 */
@SdkSingleton
internal class SdkStorageRepositoryImpl(
   private val dispatcherProvider: DispatcherProvider,
   private val database: JuneSDKDataBase,
   private val keyStoreCipher: KeyStoreCipher,
   // They are still used only for migration reads/clears
   @SdkAppCompanionInfoSecureStorage private val appCompanionInfoStorage: CompanionInfoStorage,
   @SdkAlexaCompanionInfoSecureStorage private val alexaCompanionInfoStorage: CompanionInfoStorage,
   @SdkFcmTokenStorage private val fcmTokenStorage: PushNotificationTokenStorage,
   @SdkPairingSessionInfoSecureStorage private val pairingSessionInfoStorage: PairingSessionInfoStorage,
   @SdkAppSessionInfoSecureStorage private val appSessionInfoStorage: SessionInfoStorage,
   @SdkAlexaSessionInfoSecureStorage private val alexaSessionInfoStorage: SessionInfoStorage,
   @SdkCryptoKeysSecureStorage private val cryptoKeysStorage: CryptoKeysStorage,
) : SdkStorageRepository {

   /**
    * TAG labels the migration log lines. The two key constants name the rows this class writes in
    * the key-value table, so renaming them would leave rows already stored under the old names
    * unread.
    */
   companion object {
      private const val TAG = "SdkStorageRepositoryImpl"
      private const val PUSH_NOTIFICATION_TOKEN_KEY = "push_notification_token_key"
      private const val COMPANION_TEMPERATURE_KEY = "companion_temperature_key"
   }

   /**
    * Here we delete data from both the local storage and Room persistence.
    */
   override suspend fun clearEnvironmentData() {
      // Both steps run on the IO dispatcher. Legacy storages are cleared first so that no later
      // migrate step can copy old values back into the tables emptied next.
      withContext(dispatcherProvider.ioDispatcher) {
         clearAllStorage()
         clearRoomPersistenceInfo()
      }
   }

   /**
    * Clears all legacy storages.
    */
   private fun clearAllStorage() {
      appCompanionInfoStorage.clear()
      alexaCompanionInfoStorage.clear()
      pairingSessionInfoStorage.clear()
      appSessionInfoStorage.clear()
      alexaSessionInfoStorage.clear()
      cryptoKeysStorage.clear()
   }

   /**
    * Each deleteAll is awaited in turn with no enclosing transaction, so a failure partway leaves
    * the earlier tables already emptied.
    */
   private suspend fun clearRoomPersistenceInfo() {
      database.cryptoKeysDao.deleteAll()
      database.galaxyAppliancePairingInfoDao.deleteAll()
      database.keyValueDao.deleteAll()
      database.ovenPairingInfoDao.deleteAll()
      database.sessionInfoDao.deleteAll()
      database.jsonDataDao.deleteAll()
      database.subscriptionDao.deleteAll()
      database.applianceDetailsDao.deleteAll()
      database.appReviewDataDao.deleteAll()
   }

   /*** Companion Info Start ***/
   override fun getCompanionInfo(type: PairingRequest.CompanionType): CompanionInfo? {
      // Migration runs before the lookup so a companion still held only in legacy storage is
      // found. The stored password is ciphertext; decryptString turns it back into plain text and
      // throws SecurityException if the cipher returns null, which reaches the caller uncaught.
      migrateCompanionInfo()
      return database.companionInfoDao.findByCompanionType(type)
            ?.let { it.copy(password = decryptString(privateKey = it.password)) }
            ?.toCompanionInfo()
   }

   override fun saveCompanionInfo(companionInfo: CompanionInfo) {
      migrateCompanionInfo()
      // The entity is built from the plain object, then its password is replaced with the
      // encrypted form before insert; an encryption failure throws before anything is written.
      database.companionInfoDao.insert(companionInfo.toCompanionInfoEntity().copy(password = encryptString(companionInfo.password)))
   }

   override fun deleteCompanionInfo(localId: String) {
      // need to migrate the data from shared preferences before deleting
      // otherwise migration will bring it back
      migrateCryptoKeys()
      database.cryptoKeysDao.deleteByLocalId(localId = localId)
   }
   /*** Companion Info End ***/


   /*** Session Info Start ***/
   override fun saveSessionInfo(sessionInfo: SessionInfo, companionType: PairingRequest.CompanionType) {
      // Session info is stored without encryption, tagged with the given companion type, which
      // getSessionInfo filters by.
      migrateSessionInfos()
      database.sessionInfoDao.insert(sessionInfo.toSessionInfoEntity(companionType = companionType))
   }

   override fun getSessionInfo(type: PairingRequest.CompanionType): SessionInfo? {
      migrateSessionInfos()
      return database.sessionInfoDao.findByCompanionType(companionType = type)?.toSessionInfo()
   }

   override fun clearSessionInfo(bleAddress: String, type: PairingRequest.CompanionType) {
      // since sometimes there's a chance that migration is not done we run this method first
      migratePairingInfo()
      database.galaxyAppliancePairingInfoDao.deleteByBleAddress(bleAddress = bleAddress, companionType = type)
   }
   /*** Session Info End ***/


   /*** Push Notification Info Start ***/
   override fun savePushNotificationToken(token: PushNotificationToken) {
      // Migration runs first so the legacy token is moved and its storage cleared before the new
      // token is written, leaving a later migration nothing to write after it.
      migratePushNotificationToken()
      writePushNotificationTokenEntity(token = token)
   }

   override fun getPushNotificationToken(): PushNotificationToken? {
      migratePushNotificationToken()
      return database.keyValueDao.findByKey(key = PUSH_NOTIFICATION_TOKEN_KEY)?.let {
         // A null boolean column reads as not yet added to the server.
         PushNotificationToken(token = it.key, addedToServerSuccessfully = it.booleanValue ?: false)
      }
   }
   /*** Push Notification Info End ***/


   /*** Pairing Info Start ***/
   override fun getOvenPairingInfo(serverId: String): PairingSessionInfo.Oven? {
      // Oven pairing rows hold no encrypted field, so they map straight to the model, whereas
      // saber rows need their private key decrypted first.
      migratePairingInfo()
      return database.ovenPairingInfoDao.findByOvenId(ovenId = serverId)?.toOvenPairingInfo()
   }

   override fun getSaberPairingInfo(
      serverId: String,
      type: PairingRequest.CompanionType,
   ): PairingSessionInfo.Saber? {
      migratePairingInfo()
      return database.galaxyAppliancePairingInfoDao.findByApplianceIdAndCompanionType(
         applianceId = serverId,
         companionType = type,
      )?.let {
         // Decrypts the companion signing private key stored encrypted by saveSaberPairingInfo; a
         // cipher failure throws SecurityException out of this getter.
         it.copy(privateKey = decryptBytes(privateKey = it.privateKey)).toSaberPairingInfo()
      }
   }

   override fun getSaberPairingByAddress(
      bleAddress: String,
      companionType: PairingRequest.CompanionType,
   ): PairingSessionInfo.Saber? {
      migratePairingInfo()
      // Same decryption as getSaberPairingInfo, but the row is found by BLE address and companion
      // type.
      return database.galaxyAppliancePairingInfoDao.findByBleAddress(bleAddress, companionType)?.let {
         it.copy(privateKey = decryptBytes(privateKey = it.privateKey)).toSaberPairingInfo()
      }
   }

   override fun getAllSaberPairingInfos(): List<PairingSessionInfo.Oven> {
      migratePairingInfo()
      return database.ovenPairingInfoDao.getAll().map { it.toOvenPairingInfo() }
   }

   override fun getAllOvenPairingInfos(): List<PairingSessionInfo.Saber> {
      migratePairingInfo()
      // Each row's private key is decrypted while mapping, so one row the cipher cannot decrypt
      // makes the whole call throw SecurityException.
      return database.galaxyAppliancePairingInfoDao.getAll().map {
         it.copy(privateKey = decryptBytes(privateKey = it.privateKey)).toSaberPairingInfo()
      }
   }

   override fun saveOvenPairingInfo(pairingInfo: PairingSessionInfo.Oven) {
      migratePairingInfo()
      database.ovenPairingInfoDao.insert(pairingInfo.toOvenPairingInfoEntity())
   }

   override fun saveSaberPairingInfo(pairingInfo: PairingSessionInfo.Saber) {
      migratePairingInfo()
      // Only the companion signing private key is encrypted: the entity built from the model is
      // copied with that field replaced before insert.
      database.galaxyAppliancePairingInfoDao.insert(
         pairingInfo.toGalaxyAppliancePairingInfoEntity().copy(
            privateKey = encryptBytes(privateKey = pairingInfo.companionSigningKeys.privateKey),
         ),
      )
   }

   override fun deleteOvenPairingInfo(serverId: String) {
      // need to migrate the data from shared preferences before deleting
      // otherwise migration will bring it back
      migrateCryptoKeys()
      database.cryptoKeysDao.deleteByServerId(serverId = serverId)
   }

   override fun deleteSaberPairingInfo(serverId: String) {
      migratePairingInfo()
      database.galaxyAppliancePairingInfoDao.deleteByApplianceId(applianceId = serverId)
   }

   override fun deleteKeys(serialNumber: String) {
      migratePairingInfo()
      database.ovenPairingInfoDao.deleteBySerialNumber(serialNumber = serialNumber)
   }
   /*** Pairing Info End ***/


   /** Store the temperature unit of the current companion. Return true if operation was successful. */
   override fun isTemperatureUnitSupported(temperatureUnit: TemperatureUnit): Boolean {
      // Writes the unit as a single letter into the key-value row and reports whether the write
      // threw; any exception is logged and turned into false. The boolean and int columns stay
      // null because only the string value is read back by getCompanionTemperature.
      try {
         database.runInTransaction {
            database.keyValueDao.insert(
               KeyValueEntity(
                  key = COMPANION_TEMPERATURE_KEY,
                  description = "TemperatureUnit for the companion app. Only name is stored",
                  stringValue = temperatureUnit.let(::temperatureUnitToString),
                  booleanValue = null,
                  intValue = null,
               ),
            )
         }
      } catch (e: Exception) {
         Logr.logError("SdkStorageRepositoryImpl", e, "Error while saving temperature preferences")
         return false
      }
      Logr.logDebug("SdkStorageRepositoryImpl", "TemperatureUnit saved successfully")
      return true
   }

   override fun getCompanionTemperature(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit> {
      // Maps each value of the observed row to a unit. When the row or its string is missing, the
      // default is written and emitted. Example: nothing stored and default CELSIUS gives an
      // emission of CELSIUS and a write of "C". If the flow then re-emits the new row, it maps to
      // CELSIUS again and distinctUntilChanged drops it.
      return database.keyValueDao.observeByKey(key = COMPANION_TEMPERATURE_KEY)
            .map {
               it?.stringValue?.let(::stringToTemperatureUnit)
                  // save the default value if not set yet
                     ?: run {
                        // The write inside the map operator is moved to the IO dispatcher. Its
                        // false result on failure is ignored, so the default is still emitted.
                        withContext(dispatcherProvider.ioDispatcher) {
                           isTemperatureUnitSupported(temperatureUnit = defaultTemperatureUnit)
                        }
                        defaultTemperatureUnit
                     }
            }
            .distinctUntilChanged()
   }


   /*** Crypto Keys Start ***/
   override fun getCryptoKeysForServer(serverId: String): CryptoKeys.Oven? {
      // Both private keys in the row are stored encrypted and are decrypted here before
      // conversion; a failure on either throws SecurityException.
      migrateCryptoKeys()
      return database.cryptoKeysDao
            .findByServerId(serverId)
            ?.run {
               copy(
                  encryptionPrivateKey = decryptBytes(encryptionPrivateKey),
                  signingPrivateKey = decryptBytes(signingPrivateKey),
               )
            }
            ?.toCryptoKeys()
   }

   override fun getCryptoKeysByLocalId(localId: String): CryptoKeys.Oven? {
      // Same decryption as getCryptoKeysForServer, with the row looked up by local id instead.
      migrateCryptoKeys()
      return database.cryptoKeysDao
            .findByLocalId(localId)
            ?.run {
               copy(
                  encryptionPrivateKey = decryptBytes(encryptionPrivateKey),
                  signingPrivateKey = decryptBytes(signingPrivateKey),
               )
            }
            ?.toCryptoKeys()
   }

   override fun saveCryptoKeys(keysInfo: CryptoKeys.Oven) {
      migrateCryptoKeys()
      // Encrypts the private halves of both key pairs before insert; the other fields go in as
      // toCryptoKeysEntity produced them.
      keysInfo.toCryptoKeysEntity()
            .copy(
               encryptionPrivateKey = encryptBytes(keysInfo.encryptionKeyPair.privateKey),
               signingPrivateKey = encryptBytes(keysInfo.signingKeyPair.privateKey),
            )
            .also { database.cryptoKeysDao.insert(it) }
   }

   override fun deleteCryptoKeys(serverId: String) {
      migratePairingInfo()
      database.ovenPairingInfoDao.deleteByOvenId(ovenId = serverId)
   }
   /*** Crypto Keys End ***/


   /*** Data Converters Start ***/
   /**
    * @param temperatureUnit Temperature unit to convert to String
    * @return TemperatureUnit as String.
    */
   private fun temperatureUnitToString(temperatureUnit: TemperatureUnit): String {
      // The when is exhaustive over the enum, so a new unit fails to compile here until it gets a
      // letter. stringToTemperatureUnit would read that letter back as FAHRENHEIT until it gets
      // its own case.
      return when (temperatureUnit) {
         TemperatureUnit.CELSIUS -> "C"
         TemperatureUnit.FAHRENHEIT -> "F"
      }
   }


   /**
    * If string does not match either of the temperature unit then it just returns
    * [TemperatureUnit.FAHRENHEIT]
    *
    * @param temperatureUnit String which resembles temperature unit String
    * @return Respective [TemperatureUnit]
    */
   private fun stringToTemperatureUnit(temperatureUnit: String): TemperatureUnit {
      // The match is exact: "C" gives CELSIUS, while "F", "c" or "K" all give FAHRENHEIT.
      return when (temperatureUnit) {
         "C" -> TemperatureUnit.CELSIUS
         else -> TemperatureUnit.FAHRENHEIT
      }
   }

   private fun writePushNotificationTokenEntity(token: PushNotificationToken) {
      // Shared by savePushNotificationToken and the token migration, so both write the same key
      // and description. The token text goes in the string column and its server flag in the
      // boolean column.
      database.keyValueDao.insert(
         KeyValueEntity(
            id = 0L,
            key = PUSH_NOTIFICATION_TOKEN_KEY,
            description = "Push Notification Token, both boolean as well string values used",
            stringValue = token.token,
            booleanValue = token.addedToServerSuccessfully,
            intValue = null,
         ),
      )
   }
   /*** Data Converters End ***/


   /*** Data Migrations Start ***/
   /**
    * Apply encryption.
    *
    * @return True if successful
    */
   private fun migrateCompanionInfo(): Boolean {
      // Both legacy companion entries are encrypted and inserted in one transaction, and the
      // legacy storages are cleared only after it returns. If encryption or insert throws, the
      // data stays in legacy storage and the next accessor call retries. A read returning null
      // skips that entry.
      return try {
         database.runInTransaction {
            appCompanionInfoStorage
                  .read()
                  ?.let { it.toCompanionInfoEntity().copy(password = encryptString(it.password)) }
                  ?.let { appCompanionInfoEntity -> database.companionInfoDao.insert(appCompanionInfoEntity) }

            alexaCompanionInfoStorage
                  .read()
                  ?.let { it.toCompanionInfoEntity().copy(password = encryptString(it.password)) }
                  ?.let { alexaCompanionInfoEntity -> database.companionInfoDao.insert(alexaCompanionInfoEntity) }
         }
         //now that it's migrated clear old storage
         appCompanionInfoStorage.clear()
         alexaCompanionInfoStorage.clear()
         true
      } catch (e: Exception) {
         // Every caller ignores the false result, so a failed migration does not stop the accessor
         // from reading or writing its table.
         Logr.logError(TAG, e, "Error while migrating CompanionInfo shared preferences")
         false
      }
   }

   private fun migrateSessionInfos(): Boolean {
      return try {
         // Each legacy storage yields at most one session, tagged here with the fixed companion
         // type its storage stands for: ANDROID_APP or ALEXA.
         database.runInTransaction {
            appSessionInfoStorage
                  .read()
                  ?.toSessionInfoEntity(companionType = PairingRequest.CompanionType.ANDROID_APP)
                  ?.let { database.sessionInfoDao.insert(sessionInfoEntity = it) }

            alexaSessionInfoStorage
                  .read()
                  ?.toSessionInfoEntity(companionType = PairingRequest.CompanionType.ALEXA)
                  ?.let { database.sessionInfoDao.insert(sessionInfoEntity = it) }
         }
         //now that it's migrated clear old storage
         appSessionInfoStorage.clear()
         alexaSessionInfoStorage.clear()
         true
      } catch (e: Exception) {
         Logr.logError(TAG, e, "Error while migrating SessionInfo shared preferences")
         false
      }
   }

   private fun migrateCryptoKeys(): Boolean {
      return try {
         // Every oven key set in the legacy storage is encrypted and inserted. A null read or null
         // ovens list inserts nothing but still reaches the clear below.
         database.runInTransaction {
            // local crypto keys secured with android keystore encryption
            cryptoKeysStorage
                  .read()
                  ?.ovens
                  ?.map {
                     // encryptBytes throwing for any one key aborts the transaction and skips the
                     // clear, so all legacy keys remain for the next attempt.
                     it.toCryptoKeysEntity().copy(
                        encryptionPrivateKey = encryptBytes(it.encryptionKeyPair.privateKey),
                        signingPrivateKey = encryptBytes(it.signingKeyPair.privateKey),
                     )
                  }
                  ?.forEach {
                     database.cryptoKeysDao.insert(entity = it)
                  }
         }
         //now that it's migrated clear old storage
         cryptoKeysStorage.clear()
         true
      } catch (e: Exception) {
         Logr.logError(TAG, e, "Error while migrating SessionInfo shared preferences")
         false
      }
   }

   @SuppressWarnings("TooGenericExceptionCaught")
   private fun migratePairingInfo(): Boolean {
      return try {
         database.runInTransaction {
            // Oven entries are inserted unchanged, while each saber entry gets its companion
            // signing private key encrypted, matching what saveSaberPairingInfo stores and the
            // saber getters decrypt.
            pairingSessionInfoStorage.read()?.apply {
               // pairing info for ovens
               ovens?.forEach { database.ovenPairingInfoDao.insert(it.toOvenPairingInfoEntity()) }
               // saber pairing info with the signing private key encrypted
               sabers?.forEach {
                  database.galaxyAppliancePairingInfoDao.insert(
                     it.toGalaxyAppliancePairingInfoEntity().copy(
                        privateKey = encryptBytes(it.companionSigningKeys.privateKey),
                     ),
                  )
               }
            }
         }
         //now that it's migrated clear old storage
         pairingSessionInfoStorage.clear()
         true
      } catch (e: Exception) {
         Logr.logError(TAG, e, "Error while migrating PairingInfo shared preferences")
         false
      }
   }

   private fun migratePushNotificationToken(): Boolean {
      return try {
         database.runInTransaction {
            // The token is written through the same helper as savePushNotificationToken, so a
            // migrated token is stored exactly like a newly saved one.
            fcmTokenStorage.read()?.let(::writePushNotificationTokenEntity)
         }
         //now that it's migrated clear old storage
         fcmTokenStorage.clear()
         true
      } catch (e: Exception) {
         Logr.logError(TAG, e, "Error while migrating PushNotificationInfo shared preferences")
         false
      }
   }

   @Throws(SecurityException::class)
   private fun decryptString(privateKey: String): String {
      // A null from the cipher becomes SecurityException. Callers outside the migrate steps do not
      // catch it.
      return keyStoreCipher.decryptText(
         cipherTextBase64 = privateKey,
      ) ?: throw SecurityException("Unable to decrypt private key")
   }


   @Throws(SecurityException::class)
   private fun decryptBytes(privateKey: ByteArray): ByteArray {
      return keyStoreCipher.decryptBytes(
         cipherTextBase64 = privateKey,
      ) ?: throw SecurityException("Unable to decrypt private key")
   }

   @Throws(SecurityException::class)
   private fun encryptString(privateKey: String): String {
      // Encryption failures throw instead of passing the input through, so a save or migrate step
      // stops before its insert rather than storing the plain value.
      return keyStoreCipher.encryptText(
         text = privateKey,
      ) ?: throw SecurityException("Unable to encrypt private key")
   }


   @Throws(SecurityException::class)
   private fun encryptBytes(privateKey: ByteArray): ByteArray {
      return keyStoreCipher.encryptBytes(
         bytesToEncrypt = privateKey,
      ) ?: throw SecurityException("Unable to encrypt private key")
   }
   /*** Data Migrations End ***/

   override suspend fun getReviewDataFor(appName: String): AppReviewDataEntity? {
      // Review data has no legacy storage and no encrypted field, so it goes to and from its table
      // directly; clearEnvironmentData empties the same table.
      return database.appReviewDataDao.findByAppName(appName)
   }

   override suspend fun saveReviewData(reviewData: AppReviewDataEntity) {
      database.appReviewDataDao.insert(reviewData)
   }
}
