/*
 * Supplies a kotlin Lazy wrapping ApplianceManager to Dagger, taken from
 * DomainModule.Companion.provideApplianceManagerProvider(); consumers get the Lazy and choose when
 * to read its value.
 */
package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.ApplianceManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlin.Lazy;

public final class DomainModule_Companion_ApplianceManagerLazyFactory implements Factory<Lazy<ApplianceManager>> {
  @Override
  public Lazy<ApplianceManager> get() {
    return applianceManagerLazy();
  }

  public static Lazy<ApplianceManager> applianceManagerLazy() {
    // The null check covers only the Lazy wrapper, not the ApplianceManager it yields later.
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideApplianceManagerProvider());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_ApplianceManagerLazyFactory INSTANCE = new DomainModule_Companion_ApplianceManagerLazyFactory();
  }
}
