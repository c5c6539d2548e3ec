/*
 * Provides the CompanionInfoProvider made by DomainModule.Companion.provideCompanionInfoProvider,
 * passed through d_2.d. get() and the static method share this path, and nothing is cached in this
 * class between calls.
 */
package com.zensaro.companion.di;

import com.zensaro.companion.CompanionInfoProvider;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory implements b_2<CompanionInfoProvider> {
  @Override
  public CompanionInfoProvider get() {
    return provideCompanionInfoProvider();
  }

  public static CompanionInfoProvider provideCompanionInfoProvider() {
    return d_2.d(DomainModule.Companion.provideCompanionInfoProvider());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory INSTANCE = new DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory();
  }
}
