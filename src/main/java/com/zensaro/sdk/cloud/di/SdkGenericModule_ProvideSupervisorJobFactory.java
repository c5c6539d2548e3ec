/*
 * Supplies an a0_2 from SdkGenericModule.provideSupervisorJob on the module held since
 * construction. a0_2 is also the input type of SdkGenericModule_ProvideCoroutineScopeFactory.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tw.a0_2;

public final class SdkGenericModule_ProvideSupervisorJobFactory implements Factory<a0_2> {
  private final SdkGenericModule module;

  public SdkGenericModule_ProvideSupervisorJobFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public a0_2 get() {
    return supervisorJob(module);
  }

  public static SdkGenericModule_ProvideSupervisorJobFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideSupervisorJobFactory(module);
  }

  public static a0_2 supervisorJob(SdkGenericModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSupervisorJob());
  }
}
