/*
 * Supplies ApplianceManager to Dagger by delegating to
 * DomainModule.Companion.provideApplianceManager() each time get() or applianceManager() runs.
 */
package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.ApplianceManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DomainModule_Companion_ApplianceManagerFactory implements Factory<ApplianceManager> {
  @Override
  public ApplianceManager get() {
    return applianceManager();
  }

  public static ApplianceManager applianceManager() {
    // checkNotNullFromProvides turns a null result into a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideApplianceManager());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ApplianceManagerFactory INSTANCE = new DomainModule_Companion_ApplianceManagerFactory();
  }
}
