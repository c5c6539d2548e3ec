package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.ApplianceManager;

import inject.EventQueue;
import inject.Factory;

import core.Lazy;

/**
 * Binds Lazy<ApplianceManager> separately from ApplianceManager, so consumers of the wrapper go
 * through provideApplianceManagerProvider instead of provideApplianceManager.
 */
public final class DomainModule_Companion_ApplianceManagerLazyFactory implements Factory<Lazy<ApplianceManager>> {
  @Override
  public Lazy<ApplianceManager> get() {
    return provideApplianceManagerLazy();
  }

  public static Lazy<ApplianceManager> provideApplianceManagerLazy() {
    return EventQueue.checkNotNull(DomainModule.Companion.provideApplianceManagerProvider());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ApplianceManagerLazyFactory INSTANCE = new DomainModule_Companion_ApplianceManagerLazyFactory();
  }
}
