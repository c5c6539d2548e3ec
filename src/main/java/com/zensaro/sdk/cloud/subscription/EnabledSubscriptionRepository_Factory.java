/*
 * Dagger factory that builds an EnabledSubscriptionRepository from the JuneSDKDataBase its
 * provider supplies, with get() reading the provider and newInstance doing the construction.
 */
package com.zensaro.sdk.cloud.subscription;

import com.syrerex.sdk.cloud.db.JuneSDKDataBase;
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EnabledSubscriptionRepository_Factory implements Factory {
  private final Provider databaseProvider;

  public EnabledSubscriptionRepository_Factory(Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnabledSubscriptionRepository get() {
    // The raw Provider returns Object, so the cast is needed, and each call constructs a new
    // repository.
    return newInstance((JuneSDKDataBase) databaseProvider.get());
  }

  public static EnabledSubscriptionRepository newInstance(JuneSDKDataBase database) {
    return new EnabledSubscriptionRepository(database);
  }
}
