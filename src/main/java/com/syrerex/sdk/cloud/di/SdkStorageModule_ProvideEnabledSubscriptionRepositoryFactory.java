package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.db.JuneSDKDataBase;
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository;

import rz.c_2;
import rz.g_2;

/**
 * Each get() resolves the database provider and calls the module again. Nothing is cached here.
 */
public final class SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory implements c_2 {
  private final SdkStorageModule module;

  private final g_2 databaseProvider;

  private SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(SdkStorageModule module,
      g_2 databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnabledSubscriptionRepository get() {
    return provideEnabledSubscriptionRepository(module, (JuneSDKDataBase) databaseProvider.get());
  }

  public static SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory create(
      SdkStorageModule module, g_2 databaseProvider) {
    return new SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(module, databaseProvider);
  }

  public static EnabledSubscriptionRepository provideEnabledSubscriptionRepository(
      SdkStorageModule instance, JuneSDKDataBase database) {
    // This calls the same-named instance method on SdkStorageModule, not this static method, so it
    // does not recurse.
    return (EnabledSubscriptionRepository) rz.f_2.d(instance.provideEnabledSubscriptionRepository(database));
  }
}
