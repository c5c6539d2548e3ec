/*
 * Supplies a kotlinx CompletableJob from SdkGenericModule.provideSupervisorJob. get() calls the
 * module through the static proxy on each call, so whether consumers share one job depends on the
 * module or the component's scoping, not on this class.
 */
package com.syrerex.sdk.cloud.di;

import kotlinx.coroutines.CompletableJob;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideSupervisorJobFactory implements Factory<CompletableJob> {
  private final SdkGenericModule module;

  private SdkGenericModule_ProvideSupervisorJobFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public CompletableJob get() {
    return proxyProvideSupervisorJob(module);
  }

  public static SdkGenericModule_ProvideSupervisorJobFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideSupervisorJobFactory(module);
  }

  public static CompletableJob proxyProvideSupervisorJob(SdkGenericModule instance) {
    // A null job from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSupervisorJob());
  }
}
