/*
 * Dagger factory that asks the SdkConfigModule given at construction for its SdkConfigResolver on
 * each get, calling provideSdkConfigResolver every time and throwing through
 * checkNotNullFromProvides if it returns null.
 */
package com.zensaro.di;

import com.zensaro.config.SdkConfigResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkConfigModule_SdkConfigResolver$domain_releaseFactory implements Factory<SdkConfigResolver> {
  private final SdkConfigModule module;

  public SdkConfigModule_SdkConfigResolver$domain_releaseFactory(SdkConfigModule module) {
    this.module = module;
  }

  @Override
  public SdkConfigResolver get() {
    return sdkConfigResolver(module);
  }

  public static SdkConfigResolver sdkConfigResolver(SdkConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdkConfigResolver());
  }
}
