/*
 * Wires the SDK's stored data into Dagger: stores for app and Alexa session info, pairing
 * sessions, companion info and crypto keys, plus one Room database and the repositories built on
 * it. Each of these stores gets the shared ObjectMapper and KeyStoreCipher from the graph, and a
 * JsonSerDes typed to the one model class it holds. The database from provideDatabase is the input
 * to both repository providers. Every provider except the push token one carries SdkSingleton.
 */
package com.zensaro.sdk.cloud.di

import android.content.Context
import androidx.room.Room
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.sdk.cloud.db.ApplianceDetailsRepositoryImpl
import com.zensaro.sdk.cloud.db.JuneSDKDataBase
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.models.SessionInfo
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.zensaro.sdk.cloud.security.KeyStoreCipher
import com.zensaro.sdk.cloud.serialization.JsonSerDes
import com.zensaro.sdk.cloud.storage.AlexaCompanionInfoSecureStorage
import com.zensaro.sdk.cloud.storage.AlexaSessionInfoSecureStorage
import com.zensaro.sdk.cloud.storage.AppCompanionInfoSecureStorage
import com.zensaro.sdk.cloud.storage.AppSessionInfoSecureStorage
import com.zensaro.sdk.cloud.storage.CompanionInfoStorage
import com.zensaro.sdk.cloud.storage.CryptoKeysSecureStorage
import com.zensaro.sdk.cloud.storage.CryptoKeysStorage
import com.zensaro.sdk.cloud.storage.FcmTokenStorage
import com.zensaro.sdk.cloud.storage.PairingSessionInfoSecureStorage
import com.zensaro.sdk.cloud.storage.PairingSessionInfoStorage
import com.zensaro.sdk.cloud.storage.PushNotificationTokenStorage
import com.zensaro.sdk.cloud.storage.SessionInfoStorage
import com.zensaro.sdk.cloud.subscription.EnabledSubscriptionRepository
import com.zensaro.util.DispatcherProvider
import dagger.Module
import dagger.Provides

@Module
class SdkStorageModule {
    /**
     * There is no SdkSingleton here, so Dagger calls this provider on every injection, and each
     * consumer gets its own FcmTokenStorage.
     */
    @Provides
    fun providePushNotificationTokenStorage(context: Context): PushNotificationTokenStorage =
        FcmTokenStorage(context)

    @SdkSingleton
    @Provides
    fun provideAppSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher,
    ): SessionInfoStorage {
        // One JsonSerDes typed to SessionInfo is passed as both of the last two constructor
        // arguments, so both of them use the ObjectMapper injected here.
        val sessionInfoSerDes = JsonSerDes(objectMapper, SessionInfo::class.java)
        return AppSessionInfoSecureStorage(
            context,
            keyStoreCipher,
            sessionInfoSerDes,
            sessionInfoSerDes
        )
    }

    @SdkSingleton
    @Provides
    fun provideAlexaSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): SessionInfoStorage {
        val sessionInfoSerDes = JsonSerDes(objectMapper, SessionInfo::class.java)
        // The inputs are the same as for the app session store above; only the storage class
        // differs.
        return AlexaSessionInfoSecureStorage(
            context,
            keyStoreCipher,
            sessionInfoSerDes,
            sessionInfoSerDes
        )
    }

    @SdkSingleton
    @Provides
    fun providePairingSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): PairingSessionInfoStorage {
        // This one is typed to PairingSessionInfo, so a stored value is read back as that class
        // rather than as SessionInfo.
        val sessionInfoSerDes = JsonSerDes(objectMapper, PairingSessionInfo::class.java)
        return PairingSessionInfoSecureStorage(
            context,
            keyStoreCipher,
            sessionInfoSerDes,
            sessionInfoSerDes
        )
    }

    @SdkSingleton
    @Provides
    fun provideAppCompanionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): CompanionInfoStorage {
        val companionInfoSerDes = JsonSerDes(objectMapper, CompanionInfo::class.java)
        return AppCompanionInfoSecureStorage(
            context,
            keyStoreCipher,
            companionInfoSerDes,
            companionInfoSerDes
        )
    }

    @SdkSingleton
    @Provides
    fun provideAlexaCompanionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): CompanionInfoStorage {
        // The wiring is the same as for the app companion store above; only the
        // AlexaCompanionInfoSecureStorage class differs.
        val companionInfoSerDes = JsonSerDes(objectMapper, CompanionInfo::class.java)
        return AlexaCompanionInfoSecureStorage(
            context,
            keyStoreCipher,
            companionInfoSerDes,
            companionInfoSerDes
        )
    }

    @SdkSingleton
    @Provides
    fun provideCryptoKeysStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): CryptoKeysStorage {
        val cryptoKeysSerDes = JsonSerDes(objectMapper, CryptoKeys::class.java)
        // Same pattern written on one line: the CryptoKeys JsonSerDes goes in both final
        // arguments, after the cipher.
        return CryptoKeysSecureStorage(context, keyStoreCipher, cryptoKeysSerDes, cryptoKeysSerDes)
    }

    @SdkSingleton
    @Provides
    fun provideDatabase(context: Context): JuneSDKDataBase {
        // Using applicationContext keeps the long-lived database from holding on to an Activity or
        // Service context. Only the 5-to-6 migration is registered, and no destructive fallback is
        // set. Room therefore throws when it opens a june_sdk.db file from any other older version
        // that has no migration path.
        return Room.databaseBuilder(context.applicationContext, JuneSDKDataBase::class.java, "june_sdk.db")
            .addMigrations(JuneSDKDataBase.getMigration5To6())
            .build()
    }

    @SdkSingleton
    @Provides
    fun provideEnabledSubscriptionRepository(
        database: JuneSDKDataBase
    ): EnabledSubscriptionRepository {
        // Takes only the database; unlike the appliance repository below, it gets no
        // DispatcherProvider.
        return EnabledSubscriptionRepository(database)
    }

    @SdkSingleton
    @Provides
    fun provideApplianceDetailsRepository(
        database: JuneSDKDataBase,
        dispatcherProvider: DispatcherProvider
    ): ApplianceDetailsRepository {
        return ApplianceDetailsRepositoryImpl(
            database,
            dispatcherProvider
        )
    }
}
