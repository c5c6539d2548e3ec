/*
 * Provides a CookHistoryRepository from SdkModule.Companion.cookHistoryRepository(), checked for
 * null before it is returned.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.cookhistory.CookHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_CookHistoryRepositoryFactory implements Factory<CookHistoryRepository> {
  @Override
  public CookHistoryRepository get() {
    // This factory keeps no cache, so every get() calls the module method again. Whether that
    // yields a fresh object or a shared one is up to SdkModule.
    return provideCookHistoryRepository();
  }

  public static CookHistoryRepository provideCookHistoryRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.cookHistoryRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_Companion_CookHistoryRepositoryFactory INSTANCE = new SdkModule_Companion_CookHistoryRepositoryFactory();
  }
}
