/*
 * Supplies an EnabledSubscriptionRepository that SdkStorageModule builds from a JuneSDKDataBase.
 * get() takes the database from the one stored provider and passes it through the static provide
 * method, which calls the module and turns a null result into a NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.db.JuneSDKDataBase;
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory implements Factory {
  private final SdkStorageModule module;

  private final Provider databaseProvider;

  private SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(SdkStorageModule module,
      Provider databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnabledSubscriptionRepository get() {
    // The provider's value is cast to JuneSDKDataBase, so the provider must yield one. Nothing is
    // cached, so each call looks up the database and calls the module again.
    return provideEnabledSubscriptionRepository(module, (JuneSDKDataBase) databaseProvider.get());
  }

  public static SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory create(
      SdkStorageModule module, Provider databaseProvider) {
    return new SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory(module, databaseProvider);
  }

  public static EnabledSubscriptionRepository provideEnabledSubscriptionRepository(
      SdkStorageModule instance, JuneSDKDataBase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEnabledSubscriptionRepository(database));
  }
}
