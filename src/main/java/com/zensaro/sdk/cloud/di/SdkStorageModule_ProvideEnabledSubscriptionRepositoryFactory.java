/*
 * Builds an EnabledSubscriptionRepository from the SDK database through the module's
 * provideEnabledSubscriptionRepository. Like the appliance details factory, it depends on the
 * JuneSDKDataBase binding. It fetches the database from its provider on each get() and stores
 * nothing.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.db.JuneSDKDataBase;
import com.zensaro.sdk.cloud.subscription.EnabledSubscriptionRepository;

public final class SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 databaseProvider;

  public SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(SdkStorageModule module,
      mt.a_2 databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnabledSubscriptionRepository get() {
    // A provider that yields anything other than a JuneSDKDataBase fails this cast at runtime.
    return provide(module, (JuneSDKDataBase) databaseProvider.get());
  }

  public static SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory create(
      SdkStorageModule module, mt.a_2 databaseProvider) {
    return new SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(module, databaseProvider);
  }

  public static EnabledSubscriptionRepository provide(SdkStorageModule instance,
      JuneSDKDataBase database) {
    // Each call reaches the module again with the database it was given.
    return (EnabledSubscriptionRepository) xq.d_2.d(instance.provideEnabledSubscriptionRepository(database));
  }
}
