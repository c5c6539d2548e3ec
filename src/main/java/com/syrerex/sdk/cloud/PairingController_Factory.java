/*
 * Builds PairingController objects from six Dagger providers: the REST API, clock, scheduler
 * factory, registration manager, SDK storage repository and coroutine scope. The constructor and
 * create() only keep the providers. get() resolves each one, casts it, and forwards the values
 * through createPairingController to the PairingController constructor, so each call yields a new
 * controller.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.rest.JuneApi;
import com.syrerex.sdk.cloud.rest.RegistrationManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class PairingController_Factory implements Factory {
  private final Provider apiProvider;

  private final Provider clockProvider;

  private final Provider schedulerFactoryProvider;

  private final Provider registrationManagerProvider;

  private final Provider sdkStorageRepositoryProvider;

  private final Provider coroutineScopeProvider;

  public PairingController_Factory(Provider apiProvider, Provider clockProvider,
      Provider schedulerFactoryProvider,
      Provider registrationManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider coroutineScopeProvider) {
    this.apiProvider = apiProvider;
    this.clockProvider = clockProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Static counterpart of the constructor that caches nothing, so two create() calls return two
   * independent factories.
   */
  public static PairingController_Factory create(Provider apiProvider,
      Provider clockProvider,
      Provider schedulerFactoryProvider,
      Provider registrationManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider coroutineScopeProvider) {
    return new PairingController_Factory(apiProvider, clockProvider, schedulerFactoryProvider, registrationManagerProvider, sdkStorageRepositoryProvider, coroutineScopeProvider);
  }

  /**
   * Passes its arguments to the PairingController constructor by position. All six parameter types
   * differ, so a reordering fails to compile instead of silently mixing values.
   */
  public static PairingController createPairingController(JuneApi api, Clock clock,
      SchedulerFactory schedulerFactory, RegistrationManager registrationManager,
      SdkStorageRepository sdkStorageRepository, CoroutineScope coroutineScope) {
    return new PairingController(api, clock, schedulerFactory, registrationManager, sdkStorageRepository, coroutineScope);
  }

  @Override
  public PairingController get() {
    // The raw Provider fields return Object, which is why each value is cast. A provider bound to
    // the wrong type fails here with ClassCastException. Calling get() twice invokes each provider
    // twice, 12 calls in all.
    return createPairingController((JuneApi) apiProvider.get(), (Clock) clockProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }
}
