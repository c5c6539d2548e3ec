/*
 * Builds the SDK's Room database, the repositories that take it, and the encrypted stores for
 * pairing, companion and session data. Each secure store gets the context, a KeyStoreCipher and
 * one JsonSerDes bound to the model class it holds. That single JsonSerDes instance is passed for
 * both of the store's last two parameters. The app and Alexa variants take identical inputs and
 * differ only in which storage class is constructed. Repositories receive a database instance from
 * the caller instead of opening one themselves.
 */
package com.syrerex.sdk.cloud.di

import android.content.Context
import androidx.room.Room
import com.fasterxml.jackson.databind.ObjectMapper
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.sdk.cloud.db.ApplianceDetailsRepositoryImpl
import com.syrerex.sdk.cloud.db.JuneSDKDataBase
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.sdk.cloud.security.KeyStoreCipher
import com.syrerex.sdk.cloud.serialization.JsonSerDes
import com.syrerex.sdk.cloud.storage.AlexaCompanionInfoSecureStorage
import com.syrerex.sdk.cloud.storage.AlexaSessionInfoSecureStorage
import com.syrerex.sdk.cloud.storage.AppCompanionInfoSecureStorage
import com.syrerex.sdk.cloud.storage.AppSessionInfoSecureStorage
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage
import com.syrerex.sdk.cloud.storage.FcmTokenStorage
import com.syrerex.sdk.cloud.storage.PairingSessionInfoSecureStorage
import com.syrerex.sdk.cloud.storage.PairingSessionInfoStorage
import com.syrerex.sdk.cloud.storage.PushNotificationTokenStorage
import com.syrerex.sdk.cloud.storage.SessionInfoStorage
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository
import com.syrerex.util.DispatcherProvider

internal class SdkStorageModule {

    @JvmName("providePairingSessionInfoStorage") internal fun providePairingSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): PairingSessionInfoStorage {
        // One serializer instance, typed to PairingSessionInfo, fills both codec slots of the
        // store.
        val serDes = JsonSerDes(objectMapper, PairingSessionInfo::class.java)
        return PairingSessionInfoSecureStorage(context, keyStoreCipher, serDes, serDes)
    }

    /**
     * The database and dispatcher provider are passed straight through, and no database work
     * happens here.
     */
    @JvmName("provideApplianceDetailsRepository") internal fun provideApplianceDetailsRepository(
        database: JuneSDKDataBase,
        dispatcherProvider: DispatcherProvider
    ): ApplianceDetailsRepository = ApplianceDetailsRepositoryImpl(
        database,
        dispatcherProvider,
    )

    /**
     * The repository takes only the database and needs no dispatcher provider.
     */
    @JvmName("provideEnabledSubscriptionRepository") internal fun provideEnabledSubscriptionRepository(
        database: JuneSDKDataBase
    ): EnabledSubscriptionRepository = EnabledSubscriptionRepository(
        database
    )

    /**
     * Using the application context keeps the database from holding a shorter-lived context. Room
     * needs a migration path from the installed schema version to the current one; for example, an
     * install at version 5 reaches 6 through MIGRATION_5_6. If Room finds no path for a step,
     * opening the database throws. Changing the file name june_sdk.db would open a new, empty
     * database.
     */
    @JvmName("provideDatabase") internal fun provideDatabase(context: Context): JuneSDKDataBase {
        return Room.databaseBuilder(
            context.applicationContext,
            JuneSDKDataBase::class.java,
            "june_sdk.db"
        ).addMigrations(
            JuneSDKDataBase.MIGRATION_5_6,
            JuneSDKDataBase.MIGRATION_10_11,
            JuneSDKDataBase.MIGRATION_12_13,
            JuneSDKDataBase.MIGRATION_14_15,
        ).build()
    }

    @JvmName("providePushNotificationTokenStorage") internal fun providePushNotificationTokenStorage(
        context: Context
    ): PushNotificationTokenStorage {
        // Token storage needs only the context, with no cipher or serializer.
        return FcmTokenStorage(context)
    }

    /**
     * Alexa version of [createAppCompanionInfoStorage]
     */
    @JvmName("createAlexaCompanionInfoStorage") internal fun createAlexaCompanionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): CompanionInfoStorage {
        // This uses the same CompanionInfo codec as the app variant; only the storage class
        // differs.
        val serDes = JsonSerDes(objectMapper, CompanionInfo::class.java)
        return AlexaCompanionInfoSecureStorage(context, keyStoreCipher, serDes, serDes)
    }

    /**
     * Alexa version of [createAppSessionInfoStorage]
     */
    @JvmName("createAlexaSessionInfoStorage") internal fun createAlexaSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): SessionInfoStorage {
        // The SessionInfo codec is shared in shape with createAppSessionInfoStorage, and the
        // storage class is the Alexa one.
        val serDes = JsonSerDes(objectMapper, SessionInfo::class.java)
        return AlexaSessionInfoSecureStorage(context, keyStoreCipher, serDes, serDes)
    }

    /**
     * App version of [createAlexaCompanionInfoStorage]
     */
    @JvmName("createAppCompanionInfoStorage") internal fun createAppCompanionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): CompanionInfoStorage {
        // A fresh JsonSerDes is built on each call, so separate stores never share a codec
        // instance.
        val serDes = JsonSerDes(objectMapper, CompanionInfo::class.java)
        return AppCompanionInfoSecureStorage(context, keyStoreCipher, serDes, serDes)
    }

    /**
     * App version of [createAlexaSessionInfoStorage]
     */
    @JvmName("createAppSessionInfoStorage") internal fun createAppSessionInfoStorage(
        context: Context,
        objectMapper: ObjectMapper,
        keyStoreCipher: KeyStoreCipher
    ): SessionInfoStorage {
        // The inputs match the Alexa session store exactly; AppSessionInfoSecureStorage decides
        // how the data is kept.
        val serDes = JsonSerDes(objectMapper, SessionInfo::class.java)
        return AppSessionInfoSecureStorage(context, keyStoreCipher, serDes, serDes)
    }
}
