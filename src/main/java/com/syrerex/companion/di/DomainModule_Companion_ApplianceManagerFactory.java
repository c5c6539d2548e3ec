package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.ApplianceManager;

import inject.EventQueue;
import inject.Factory;

public final class DomainModule_Companion_ApplianceManagerFactory implements Factory<ApplianceManager> {
  @Override
  public ApplianceManager get() {
    return provideApplianceManager();
  }

  /**
   * Passes the module's result through EventQueue.checkNotNull before handing it out. No caching
   * happens here.
   */
  public static ApplianceManager provideApplianceManager() {
    return EventQueue.checkNotNull(DomainModule.Companion.provideApplianceManager());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ApplianceManagerFactory INSTANCE = new DomainModule_Companion_ApplianceManagerFactory();
  }
}
