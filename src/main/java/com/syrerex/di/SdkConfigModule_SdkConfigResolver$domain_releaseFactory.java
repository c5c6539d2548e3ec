/*
 * Supplies SdkConfigResolver by calling provideSdkConfigResolver on the SdkConfigModule this
 * factory holds. The module is fixed at construction, so every get() queries the same module
 * object.
 */
package com.syrerex.di;

import com.syrerex.config.SdkConfigResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkConfigModule_SdkConfigResolver$domain_releaseFactory implements Factory<SdkConfigResolver> {
  private final SdkConfigModule module;

  private SdkConfigModule_SdkConfigResolver$domain_releaseFactory(SdkConfigModule module) {
    this.module = module;
  }

  @Override
  public SdkConfigResolver get() {
    return sdkConfigResolver$domain_release(module);
  }

  public static SdkConfigResolver sdkConfigResolver$domain_release(SdkConfigModule instance) {
    // A null resolver from the module throws a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkConfigResolver());
  }
}
