/*
 * Supplies a ClearOnEnvironmentChange instance. The static provideClearSdkOnEnvironmentChange
 * delegates to the differently named DomainModule.Companion.provideClearOnEnvironmentChange and
 * passes its result through d_2.d, and get() calls that method on every request.
 */
package com.zensaro.companion.di;

import com.zensaro.config.ClearOnEnvironmentChange;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory implements b_2<ClearOnEnvironmentChange> {
  @Override
  public ClearOnEnvironmentChange get() {
    return provideClearSdkOnEnvironmentChange();
  }

  public static ClearOnEnvironmentChange provideClearSdkOnEnvironmentChange() {
    return d_2.d(DomainModule.Companion.provideClearOnEnvironmentChange());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory INSTANCE = new DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory();
  }
}
