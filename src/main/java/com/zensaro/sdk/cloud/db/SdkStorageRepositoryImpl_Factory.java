/*
 * Dagger factory that assembles an SdkStorageRepositoryImpl from ten dependencies: a
 * DispatcherProvider, the JuneSDKDataBase, a KeyStoreCipher and seven storage objects. The
 * constructor, and create which calls it, keep one Provider per dependency. get pulls a value from
 * each Provider and passes them to newInstance, which calls the repository constructor. Two pairs
 * share a type, CompanionInfoStorage for app and Alexa user info and SessionInfoStorage for app
 * and Alexa session info, so only argument order keeps the members of each pair apart.
 */
package com.zensaro.sdk.cloud.db;

import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.CompanionInfoStorage;
import com.zensaro.sdk.cloud.storage.CryptoKeysStorage;
import com.zensaro.sdk.cloud.storage.PairingSessionInfoStorage;
import com.zensaro.sdk.cloud.storage.PushNotificationTokenStorage;
import com.zensaro.sdk.cloud.storage.SessionInfoStorage;
import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkStorageRepositoryImpl_Factory implements Factory<SdkStorageRepositoryImpl> {
    /**
     * Providers in the app and Alexa pairs share types, so a swapped assignment still compiles;
     * each field must take the parameter of the same name.
     */
    private final Provider<SessionInfoStorage> alexaSessionInfoStorageProvider;
    private final Provider<CompanionInfoStorage> alexaUserInfoStorageProvider;
    private final Provider<SessionInfoStorage> appSessionInfoStorageProvider;
    private final Provider<CompanionInfoStorage> appUserInfoStorageProvider;
    private final Provider<CryptoKeysStorage> cryptoKeysStorageProvider;
    private final Provider<DispatcherProvider> dispatcherProvider;
    private final Provider<JuneSDKDataBase> databaseProvider;
    private final Provider<KeyStoreCipher> keyStoreCipherProvider;
    private final Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider;
    private final Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider;

    /**
     * Parameter order must match create and newInstance: the app user-info provider comes before
     * the Alexa one, and the app session-info provider before the Alexa one.
     */
    public SdkStorageRepositoryImpl_Factory(Provider<DispatcherProvider> dispatcherProvider, Provider<JuneSDKDataBase> databaseProvider, Provider<KeyStoreCipher> keyStoreCipherProvider, Provider<CompanionInfoStorage> appUserInfoStorageProvider, Provider<CompanionInfoStorage> alexaUserInfoStorageProvider, Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider, Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider, Provider<SessionInfoStorage> appSessionInfoStorageProvider, Provider<SessionInfoStorage> alexaSessionInfoStorageProvider, Provider<CryptoKeysStorage> cryptoKeysStorageProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.databaseProvider = databaseProvider;
        this.keyStoreCipherProvider = keyStoreCipherProvider;
        this.appUserInfoStorageProvider = appUserInfoStorageProvider;
        this.alexaUserInfoStorageProvider = alexaUserInfoStorageProvider;
        this.pushNotificationTokenStorageProvider = pushNotificationTokenStorageProvider;
        this.pairingSessionInfoStorageProvider = pairingSessionInfoStorageProvider;
        this.appSessionInfoStorageProvider = appSessionInfoStorageProvider;
        this.alexaSessionInfoStorageProvider = alexaSessionInfoStorageProvider;
        this.cryptoKeysStorageProvider = cryptoKeysStorageProvider;
    }

    @Override
    public SdkStorageRepositoryImpl get() {
        // Each get calls every provider once, in constructor order, and builds a new repository;
        // whether the database or the storages are shared across calls depends on the providers.
        return newInstance(this.dispatcherProvider.get(), this.databaseProvider.get(), this.keyStoreCipherProvider.get(), this.appUserInfoStorageProvider.get(), this.alexaUserInfoStorageProvider.get(), this.pushNotificationTokenStorageProvider.get(), this.pairingSessionInfoStorageProvider.get(), this.appSessionInfoStorageProvider.get(), this.alexaSessionInfoStorageProvider.get(), this.cryptoKeysStorageProvider.get());
    }

    public static SdkStorageRepositoryImpl_Factory create(Provider<DispatcherProvider> dispatcherProvider, Provider<JuneSDKDataBase> databaseProvider, Provider<KeyStoreCipher> keyStoreCipherProvider, Provider<CompanionInfoStorage> appUserInfoStorageProvider, Provider<CompanionInfoStorage> alexaUserInfoStorageProvider, Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider, Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider, Provider<SessionInfoStorage> appSessionInfoStorageProvider, Provider<SessionInfoStorage> alexaSessionInfoStorageProvider, Provider<CryptoKeysStorage> cryptoKeysStorageProvider) {
        // Passes the arguments to the constructor unchanged and in the same order.
        return new SdkStorageRepositoryImpl_Factory(dispatcherProvider, databaseProvider, keyStoreCipherProvider, appUserInfoStorageProvider, alexaUserInfoStorageProvider, pushNotificationTokenStorageProvider, pairingSessionInfoStorageProvider, appSessionInfoStorageProvider, alexaSessionInfoStorageProvider, cryptoKeysStorageProvider);
    }

    public static SdkStorageRepositoryImpl newInstance(DispatcherProvider dispatcherProvider, JuneSDKDataBase juneSDKDataBase, KeyStoreCipher keyStoreCipher, CompanionInfoStorage appUserInfoStorage, CompanionInfoStorage alexaUserInfoStorage, PushNotificationTokenStorage pushNotificationTokenStorage, PairingSessionInfoStorage pairingSessionInfoStorage, SessionInfoStorage appSessionInfoStorage, SessionInfoStorage alexaSessionInfoStorage, CryptoKeysStorage cryptoKeysStorage) {
        // Argument order must follow SdkStorageRepositoryImpl's constructor, with app before Alexa
        // in both the user-info and the session-info pair, or the paired storages are silently
        // exchanged.
        return new SdkStorageRepositoryImpl(dispatcherProvider, juneSDKDataBase, keyStoreCipher, appUserInfoStorage, alexaUserInfoStorage, pushNotificationTokenStorage, pairingSessionInfoStorage, appSessionInfoStorage, alexaSessionInfoStorage, cryptoKeysStorage);
    }
}
