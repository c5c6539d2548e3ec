/*
 * Supplies FcmManagerImplementation objects. create() stores six Provider values, and each get()
 * queries them in order, casts each result and passes them to the constructor through newInstance,
 * returning a new manager every time.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an FcmManagerImplementation from six stored Provider values, the first of which must yield an
 * FcmManagerImplementation.Server.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class FcmManagerImplementation_Factory implements Factory {
  // Queried first in get(), so a wrong type here fails before any other Provider is called.
  private final Provider serverProvider;

  private final Provider schedulerFactoryProvider;

  private final Provider registrationManagerProvider;

  private final Provider sdkStorageRepositoryProvider;

  // Scope comes fifth and the DispatcherProvider sixth here, unlike BtlePairingController_Factory,
  // where the DispatcherProvider is second. Both are raw Provider, so a mix-up compiles and fails
  // only at the casts in get().
  private final Provider scopeProvider;

  // Yields a DispatcherProvider object; the field name matches that type name.
  private final Provider dispatcherProvider;

  private FcmManagerImplementation_Factory(Provider serverProvider,
      Provider schedulerFactoryProvider,
      Provider registrationManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider scopeProvider, Provider dispatcherProvider) {
    this.serverProvider = serverProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FcmManagerImplementation get() {
    // If, say, schedulerFactoryProvider throws, the server has already been resolved, but the
    // registration manager, storage, scope and dispatcher are never queried and no manager is
    // built.
    return newInstance((FcmManagerImplementation.Server) serverProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (CoroutineScope) scopeProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  // Returns a new factory on every call. All six parameters are Provider, so a swapped pair compiles
  // and fails only when get() runs.
  public static FcmManagerImplementation_Factory create(Provider serverProvider,
      Provider schedulerFactoryProvider,
      Provider registrationManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider scopeProvider, Provider dispatcherProvider) {
    return new FcmManagerImplementation_Factory(serverProvider, schedulerFactoryProvider, registrationManagerProvider, sdkStorageRepositoryProvider, scopeProvider, dispatcherProvider);
  }

  // Every parameter has its own declared type, so an argument swap in a direct call fails to
  // compile.
  public static FcmManagerImplementation newInstance(FcmManagerImplementation.Server server,
      SchedulerFactory schedulerFactory, RegistrationManager registrationManager,
      SdkStorageRepository sdkStorageRepository, CoroutineScope scope,
      DispatcherProvider dispatcherProvider) {
    return new FcmManagerImplementation(server, schedulerFactory, registrationManager, sdkStorageRepository, scope, dispatcherProvider);
  }
}
