/*
 * Builds SdkStorageRepositoryImpl objects from nine providers: a DispatcherProvider, a
 * JuneSDKDataBase, a KeyStoreCipher, two CompanionInfoStorage, a PushNotificationTokenStorage, a
 * PairingSessionInfoStorage and two SessionInfoStorage. create() stores the providers, get() reads
 * every one of them, and newInstance() passes the nine values to the constructor in that same
 * order. Since two pairs share a type, the compiler cannot catch a swap within a pair, so the
 * position of each argument has to stay in step across all three methods and the constructor.
 */
package com.syrerex.sdk.cloud.db;

import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage;
import com.syrerex.sdk.cloud.storage.PairingSessionInfoStorage;
import com.syrerex.sdk.cloud.storage.PushNotificationTokenStorage;
import com.syrerex.sdk.cloud.storage.SessionInfoStorage;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageRepositoryImpl_Factory implements Factory<SdkStorageRepositoryImpl> {
  /**
   * Named like the DispatcherProvider type it supplies, so this is a provider of a provider; get()
   * passes its value as the first constructor argument.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<JuneSDKDataBase> databaseProvider;

  /**
   * Supplies the KeyStoreCipher that the built repository receives as its third argument.
   */
  private final Provider<KeyStoreCipher> cipherProvider;

  /**
   * First of two providers of the same CompanionInfoStorage type; it goes to the fourth
   * constructor position, and only its position tells it apart from the next field.
   */
  private final Provider<CompanionInfoStorage> companionInfoStorageProvider;

  /**
   * Second CompanionInfoStorage provider; it fills the fifth constructor position, right after the
   * first one.
   */
  private final Provider<CompanionInfoStorage> secondCompanionInfoStorageProvider;

  private final Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider;

  private final Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider;

  /**
   * First of two SessionInfoStorage providers; its value goes to the eighth constructor position,
   * and only its position separates it from the next field.
   */
  private final Provider<SessionInfoStorage> sessionInfoStorageProvider;

  /**
   * Second SessionInfoStorage provider; it fills the ninth and last constructor position.
   */
  private final Provider<SessionInfoStorage> secondSessionInfoStorageProvider;

  /**
   * Private, so instances come only through create(); each provider is stored once and is not
   * checked for null.
   */
  private SdkStorageRepositoryImpl_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<JuneSDKDataBase> databaseProvider, Provider<KeyStoreCipher> cipherProvider,
      Provider<CompanionInfoStorage> companionInfoStorageProvider,
      Provider<CompanionInfoStorage> secondCompanionInfoStorageProvider,
      Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider,
      Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider,
      Provider<SessionInfoStorage> sessionInfoStorageProvider,
      Provider<SessionInfoStorage> secondSessionInfoStorageProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.databaseProvider = databaseProvider;
    this.cipherProvider = cipherProvider;
    this.companionInfoStorageProvider = companionInfoStorageProvider;
    this.secondCompanionInfoStorageProvider = secondCompanionInfoStorageProvider;
    this.pushNotificationTokenStorageProvider = pushNotificationTokenStorageProvider;
    this.pairingSessionInfoStorageProvider = pairingSessionInfoStorageProvider;
    this.sessionInfoStorageProvider = sessionInfoStorageProvider;
    this.secondSessionInfoStorageProvider = secondSessionInfoStorageProvider;
  }

  @Override
  public SdkStorageRepositoryImpl get() {
    // Calls all nine providers on every get(), in constructor order, so one repository asks every
    // storage provider once and may receive new objects each time, depending on how those
    // providers are scoped.
    return newInstance(dispatcherProvider.get(), databaseProvider.get(), cipherProvider.get(), companionInfoStorageProvider.get(), secondCompanionInfoStorageProvider.get(), pushNotificationTokenStorageProvider.get(), pairingSessionInfoStorageProvider.get(), sessionInfoStorageProvider.get(), secondSessionInfoStorageProvider.get());
  }

  /**
   * The parameter order here must match the constructor and newInstance(); for example, passing
   * the two SessionInfoStorage providers swapped would still compile but would give each its
   * partner's role.
   */
  public static SdkStorageRepositoryImpl_Factory create(
      Provider<DispatcherProvider> dispatcherProvider, Provider<JuneSDKDataBase> databaseProvider,
      Provider<KeyStoreCipher> cipherProvider,
      Provider<CompanionInfoStorage> companionInfoStorageProvider,
      Provider<CompanionInfoStorage> secondCompanionInfoStorageProvider,
      Provider<PushNotificationTokenStorage> pushNotificationTokenStorageProvider,
      Provider<PairingSessionInfoStorage> pairingSessionInfoStorageProvider,
      Provider<SessionInfoStorage> sessionInfoStorageProvider,
      Provider<SessionInfoStorage> secondSessionInfoStorageProvider) {
    return new SdkStorageRepositoryImpl_Factory(dispatcherProvider, databaseProvider, cipherProvider, companionInfoStorageProvider, secondCompanionInfoStorageProvider, pushNotificationTokenStorageProvider, pairingSessionInfoStorageProvider, sessionInfoStorageProvider, secondSessionInfoStorageProvider);
  }

  /**
   * Builds the repository from ready values, skipping the providers; arguments go to the
   * constructor unchanged, with no null checks.
   */
  public static SdkStorageRepositoryImpl newInstance(DispatcherProvider dispatcherProvider,
      JuneSDKDataBase database, KeyStoreCipher cipher,
      CompanionInfoStorage companionInfoStorage,
      CompanionInfoStorage secondCompanionInfoStorage,
      PushNotificationTokenStorage pushNotificationTokenStorage,
      PairingSessionInfoStorage pairingSessionInfoStorage, SessionInfoStorage sessionInfoStorage,
      SessionInfoStorage secondSessionInfoStorage) {
    return new SdkStorageRepositoryImpl(dispatcherProvider, database, cipher, companionInfoStorage, secondCompanionInfoStorage, pushNotificationTokenStorage, pairingSessionInfoStorage, sessionInfoStorage, secondSessionInfoStorage);
  }
}
