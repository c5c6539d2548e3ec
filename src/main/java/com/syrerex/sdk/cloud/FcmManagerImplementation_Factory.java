package com.syrerex.sdk.cloud;

import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds an FcmManagerImplementation from six stored g_2 values, the first of which must yield an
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
public final class FcmManagerImplementation_Factory implements c_2 {
  private final g_2 serverProvider;

  private final g_2 schedulerFactoryProvider;

  private final g_2 registrationManagerProvider;

  private final g_2 sdkStorageRepositoryProvider;

  private final g_2 scopeProvider;

  private final g_2 dispatcherProvider;

  private FcmManagerImplementation_Factory(g_2 serverProvider,
      g_2 schedulerFactoryProvider,
      g_2 registrationManagerProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 scopeProvider, g_2 dispatcherProvider) {
    this.serverProvider = serverProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Reads all six values on every call, so each call returns a new FcmManagerImplementation. A
  // wrong-typed value throws ClassCastException here.
  @Override
  public FcmManagerImplementation get() {
    return newInstance((FcmManagerImplementation.Server) serverProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (o0_2) scopeProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  // Returns a new factory on every call. All six parameters are g_2, so a swapped pair compiles
  // and fails only when get() runs.
  public static FcmManagerImplementation_Factory create(g_2 serverProvider,
      g_2 schedulerFactoryProvider,
      g_2 registrationManagerProvider,
      g_2 sdkStorageRepositoryProvider,
      g_2 scopeProvider, g_2 dispatcherProvider) {
    return new FcmManagerImplementation_Factory(serverProvider, schedulerFactoryProvider, registrationManagerProvider, sdkStorageRepositoryProvider, scopeProvider, dispatcherProvider);
  }

  public static FcmManagerImplementation newInstance(FcmManagerImplementation.Server server,
      SchedulerFactory schedulerFactory, RegistrationManager registrationManager,
      SdkStorageRepository sdkStorageRepository, o0_2 scope,
      DispatcherProvider dispatcherProvider) {
    return new FcmManagerImplementation(server, schedulerFactory, registrationManager, sdkStorageRepository, scope, dispatcherProvider);
  }
}
