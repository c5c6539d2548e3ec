/*
 * Supplies CompanionInfoProvider to Dagger by calling
 * DomainModule.Companion.provideCompanionInfoProvider(); the factory stores nothing, so each get()
 * call goes back to the module.
 */
package com.syrerex.companion.di;

import com.syrerex.companion.CompanionInfoProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory implements Factory<CompanionInfoProvider> {
  @Override
  public CompanionInfoProvider get() {
    return companionInfoProvider$domain_release();
  }

  public static CompanionInfoProvider companionInfoProvider$domain_release() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideCompanionInfoProvider());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory INSTANCE = new DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory();
  }
}
