/*
 * Supplies the InstabugConfig from WeberReleaseModule.Companion.provideInstabugConfig() and
 * null-checks it before returning. The factory has no fields, so one shared instance, held in the
 * nested holder class, is enough.
 */
package com.zensaro.companion.app.di;

import binding.Factory;
import binding.Preconditions;

import com.zensaro.bugreport.InstabugConfig;

public final class WeberReleaseModule_Companion_InstabugConfigFactory implements Factory {
  @Override
  public InstabugConfig get() {
    return instabugConfig();
  }

  public static InstabugConfig instabugConfig() {
    return (InstabugConfig) Preconditions.checkNotNullFromProvides(WeberReleaseModule.Companion.provideInstabugConfig());
  }

  private static final class InstanceHolder {
    private static final WeberReleaseModule_Companion_InstabugConfigFactory INSTANCE = new WeberReleaseModule_Companion_InstabugConfigFactory();
  }
}
