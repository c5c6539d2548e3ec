/*
 * Obtains a SubscriptionRepository from a SubscriptionModule instance held since construction,
 * passing the module's result through d_2.d on each get() call.
 */
package com.zensaro.companion.di;

import com.zensaro.sdk.cloud.subscription.SubscriptionRepository;

import xq.b_2;
import xq.d_2;

public final class SubscriptionModule_SubscriptionRepositoryFactory implements b_2<SubscriptionRepository> {
  private final SubscriptionModule module;

  public SubscriptionModule_SubscriptionRepositoryFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionRepository get() {
    return provideSubscriptionRepository(module);
  }

  /**
   * Static so that callers holding only a module can use it, and the factory's get() passes its
   * own stored module here.
   */
  public static SubscriptionRepository provideSubscriptionRepository(SubscriptionModule instance) {
    return d_2.d(instance.provideSubscriptionRepository());
  }
}
