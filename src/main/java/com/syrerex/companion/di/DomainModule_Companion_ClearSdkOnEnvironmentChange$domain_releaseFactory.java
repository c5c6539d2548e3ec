/*
 * Supplies the ClearOnEnvironmentChange binding to Dagger. get() delegates to the static method,
 * which calls DomainModule.Companion.provideClearOnEnvironmentChange() and rejects a null result
 * with a NullPointerException through checkNotNullFromProvides.
 */
package com.syrerex.companion.di;

import com.syrerex.config.ClearOnEnvironmentChange;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory implements Factory<ClearOnEnvironmentChange> {
  @Override
  public ClearOnEnvironmentChange get() {
    return clearSdkOnEnvironmentChange$domain_release();
  }

  /**
   * This method is static, so it can be called without a factory instance, and each call asks the
   * module again.
   */
  public static ClearOnEnvironmentChange clearSdkOnEnvironmentChange$domain_release() {
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideClearOnEnvironmentChange());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory INSTANCE = new DomainModule_Companion_ClearSdkOnEnvironmentChange$domain_releaseFactory();
  }
}
