/*
 * Supplies SubscriptionRepository to Dagger from a SubscriptionModule instance held by the
 * factory, rather than from a static companion method.
 */
package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.subscription.SubscriptionRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SubscriptionModule_SubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final SubscriptionModule module;

  private SubscriptionModule_SubscriptionRepositoryFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionRepository get() {
    return subscriptionRepository(module);
  }

  public static SubscriptionRepository subscriptionRepository(SubscriptionModule instance) {
    // Calls provideSubscriptionRepository() on the module passed in each time and rejects a null
    // result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository());
  }
}
