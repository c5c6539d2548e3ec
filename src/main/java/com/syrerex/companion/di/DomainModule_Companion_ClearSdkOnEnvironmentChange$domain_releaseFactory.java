package com.syrerex.companion.di;

import com.syrerex.config.ClearOnEnvironmentChange;

import inject.EventQueue;
import inject.Factory;

public final class DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory implements Factory<ClearOnEnvironmentChange> {
  @Override
  public ClearOnEnvironmentChange get() {
    return provideClearSdkOnEnvironmentChange();
  }

  /**
   * The bound type is ClearOnEnvironmentChange, supplied by the module's
   * provideClearOnEnvironmentChange despite this factory's longer name.
   */
  public static ClearOnEnvironmentChange provideClearSdkOnEnvironmentChange() {
    return EventQueue.checkNotNull(DomainModule.Companion.provideClearOnEnvironmentChange());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory INSTANCE = new DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory();
  }
}
