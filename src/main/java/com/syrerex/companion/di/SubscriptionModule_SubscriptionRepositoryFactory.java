package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.subscription.SubscriptionRepository;

import inject.EventQueue;
import inject.Factory;

public final class SubscriptionModule_SubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  /**
   * Unlike the companion-based factories, this one needs a module instance, and every get() calls
   * that same module object.
   */
  private final SubscriptionModule module;

  private SubscriptionModule_SubscriptionRepositoryFactory(SubscriptionModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionRepository get() {
    return provideSubscriptionRepository(module);
  }

  public static SubscriptionRepository provideSubscriptionRepository(SubscriptionModule instance) {
    return EventQueue.checkNotNull(instance.provideSubscriptionRepository());
  }
}
