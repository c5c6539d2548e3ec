/*
 * Returns the ApplianceManager that DomainModule.Companion.provideApplianceManager creates, passed
 * through d_2.d. The class is typed to ApplianceManager, so get() needs no cast.
 */
package com.zensaro.companion.di;

import com.zensaro.sdk.cloud.ApplianceManager;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_ApplianceManagerFactory implements b_2<ApplianceManager> {
  @Override
  public ApplianceManager get() {
    return provideApplianceManager();
  }

  public static ApplianceManager provideApplianceManager() {
    return d_2.d(DomainModule.Companion.provideApplianceManager());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_ApplianceManagerFactory INSTANCE = new DomainModule_Companion_ApplianceManagerFactory();
  }
}
