package com.zensaro.sdk.cloud;

import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.security.Cipher;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

/**
 * Unlike the BLE and appliance factories, this one takes no Context. Every dependency is a stored
 * provider, resolved only in get().
 */
public final class PairingController_Factory implements b_2 {
  private final a_2 apiProvider;

  private final a_2 clockProvider;

  private final a_2 cipherProvider;

  private final a_2 schedulerFactoryProvider;

  private final a_2 registrationManagerProvider;

  private final a_2 sdkStorageRepositoryProvider;

  private final a_2 coroutineScopeProvider;

  /**
   * api comes first and clock second here. Because all parameters share one type, a misordered
   * call compiles and fails, if at all, only at the casts.
   */
  public PairingController_Factory(a_2 apiProvider, a_2 clockProvider,
      a_2 cipherProvider, a_2 schedulerFactoryProvider,
      a_2 registrationManagerProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider) {
    this.apiProvider = apiProvider;
    this.clockProvider = clockProvider;
    this.cipherProvider = cipherProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static PairingController_Factory newInstance(a_2 apiProvider,
      a_2 clockProvider, a_2 cipherProvider,
      a_2 schedulerFactoryProvider,
      a_2 registrationManagerProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider) {
    return new PairingController_Factory(apiProvider, clockProvider, cipherProvider, schedulerFactoryProvider, registrationManagerProvider, sdkStorageRepositoryProvider, coroutineScopeProvider);
  }

  public static PairingController createPairingController(JuneApi api, Clock clock, Cipher cipher,
      SchedulerFactory schedulerFactory, RegistrationManager registrationManager,
      SdkStorageRepository sdkStorageRepository, m0_2 coroutineScope) {
    return new PairingController(api, clock, cipher, schedulerFactory, registrationManager, sdkStorageRepository, coroutineScope);
  }

  /**
   * Builds a new PairingController per call. Null provider results pass the casts, and a wrong
   * type throws ClassCastException.
   */
  @Override
  public PairingController get() {
    return createPairingController((JuneApi) apiProvider.get(), (Clock) clockProvider.get(), (Cipher) cipherProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (m0_2) coroutineScopeProvider.get());
  }
}
