package com.syrerex.sdk.cloud.di;

import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.sdk.cloud.db.JuneSDKDataBase;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * Holds no repository itself. Each get() re-resolves the database and dispatcher providers and
 * calls createApplianceDetailsRepository again.
 */
public final class SdkStorageModule_ProvideApplianceDetailsRepositoryFactory implements c_2 {
  private final SdkStorageModule module;

  private final g_2 databaseProvider;

  private final g_2 dispatcherProvider;

  private SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(SdkStorageModule module,
      g_2 databaseProvider, g_2 dispatcherProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplianceDetailsRepository get() {
    return provideApplianceDetailsRepository(module, (JuneSDKDataBase) databaseProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Both providers are typed only as g_2, so swapping databaseProvider and dispatcherProvider
   * still compiles and fails later in get() with ClassCastException.
   */
  public static SdkStorageModule_ProvideApplianceDetailsRepositoryFactory create(
      SdkStorageModule module, g_2 databaseProvider,
      g_2 dispatcherProvider) {
    return new SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(module, databaseProvider, dispatcherProvider);
  }

  public static ApplianceDetailsRepository provideApplianceDetailsRepository(
      SdkStorageModule instance, JuneSDKDataBase database, DispatcherProvider dispatcherProvider) {
    return (ApplianceDetailsRepository) rz.f_2.d(instance.createApplianceDetailsRepository(database, dispatcherProvider));
  }
}
