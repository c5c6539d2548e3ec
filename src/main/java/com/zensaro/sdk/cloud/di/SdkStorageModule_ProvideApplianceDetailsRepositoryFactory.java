/*
 * Creates an ApplianceDetailsRepository from the SDK database and a DispatcherProvider through the
 * module. It consumes the JuneSDKDataBase type that the database factory in this package produces,
 * so it relies on that binding being available. get() resolves both inputs on every call and
 * stores no repository.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.ApplianceDetailsRepository;
import com.zensaro.sdk.cloud.db.JuneSDKDataBase;
import com.zensaro.util.DispatcherProvider;

public final class SdkStorageModule_ProvideApplianceDetailsRepositoryFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 databaseProvider;

  /**
   * This field is the provider that yields a DispatcherProvider, not the DispatcherProvider
   * itself; get() casts its output.
   */
  private final mt.a_2 dispatcherProvider;

  public SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(SdkStorageModule module,
      mt.a_2 databaseProvider,
      mt.a_2 dispatcherProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplianceDetailsRepository get() {
    // The database is resolved before the dispatcher, and each get() resolves both again.
    return provide(module, (JuneSDKDataBase) databaseProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  public static SdkStorageModule_ProvideApplianceDetailsRepositoryFactory create(
      SdkStorageModule module, mt.a_2 databaseProvider,
      mt.a_2 dispatcherProvider) {
    return new SdkStorageModule_ProvideApplianceDetailsRepositoryFactory(module, databaseProvider, dispatcherProvider);
  }

  public static ApplianceDetailsRepository provide(SdkStorageModule instance,
      JuneSDKDataBase database, DispatcherProvider dispatcherProvider) {
    // The module's value passes through xq.d_2.d before the cast.
    return (ApplianceDetailsRepository) xq.d_2.d(instance.provideApplianceDetailsRepository(database, dispatcherProvider));
  }
}
