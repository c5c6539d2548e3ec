/*
 * Supplies an ApplianceDetailsRepository that SdkStorageModule builds from a JuneSDKDataBase and a
 * DispatcherProvider. create stores the module and two providers, and get() reads both providers,
 * casts their values and passes them to the static provideApplianceDetailsRepository, which calls
 * the module and fails with NullPointerException if the module returned null.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.sdk.cloud.db.JuneSDKDataBase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideApplianceDetailsRepositoryFactory implements Factory {
  private final SdkStorageModule module;

  private final Provider databaseProvider;

  private final Provider dispatcherProvider;

  private SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(SdkStorageModule module,
      Provider databaseProvider, Provider dispatcherProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplianceDetailsRepository get() {
    // The database provider is read before the dispatcher provider, and each call repeats both
    // lookups and the module call because this class keeps no instance.
    return provideApplianceDetailsRepository(module, (JuneSDKDataBase) databaseProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Both providers are typed only as Provider, so swapping databaseProvider and dispatcherProvider
   * still compiles and fails later in get() with ClassCastException.
   */
  public static SdkStorageModule_ProvideApplianceDetailsRepositoryFactory create(
      SdkStorageModule module, Provider databaseProvider,
      Provider dispatcherProvider) {
    return new SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(module, databaseProvider, dispatcherProvider);
  }

  public static ApplianceDetailsRepository provideApplianceDetailsRepository(
      SdkStorageModule instance, JuneSDKDataBase database, DispatcherProvider dispatcherProvider) {
    // checkNotNullFromProvides returns a non-null value unchanged, so a module that returns null
    // fails here rather than at the place the repository is injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplianceDetailsRepository(database, dispatcherProvider));
  }
}
