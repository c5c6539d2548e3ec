package com.syrerex.sdk.cloud.di;

import m60.a0_2;

import rz.c_2;
import rz.f_2;

/**
 * Supplies the value from SdkGenericModule.provideSupervisorJob. Each get() calls that method
 * again, so repeated calls are not guaranteed to share one instance.
 */
public final class SdkGenericModule_ProvideSupervisorJobFactory implements c_2<a0_2> {
  private final SdkGenericModule module;

  private SdkGenericModule_ProvideSupervisorJobFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public a0_2 get() {
    return proxyProvideSupervisorJob(module);
  }

  public static SdkGenericModule_ProvideSupervisorJobFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideSupervisorJobFactory(module);
  }

  public static a0_2 proxyProvideSupervisorJob(SdkGenericModule instance) {
    return f_2.d(instance.provideSupervisorJob());
  }
}
