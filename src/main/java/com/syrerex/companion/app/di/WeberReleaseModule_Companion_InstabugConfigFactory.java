/*
 * Supplies an InstabugConfig, the same type InitializeInstabug_Factory asks for, by reading
 * WeberReleaseModule.Companion.getInstabugConfig() on each call.
 */
package com.syrerex.companion.app.di;

import com.syrerex.bugreport.InstabugConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeberReleaseModule_Companion_InstabugConfigFactory implements Factory<InstabugConfig> {
  @Override
  public InstabugConfig get() {
    return instabugConfig();
  }

  public static InstabugConfig instabugConfig() {
    // If the config getter returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(WeberReleaseModule.Companion.getInstabugConfig());
  }

  private static final class InstanceHolder {
    static final WeberReleaseModule_Companion_InstabugConfigFactory INSTANCE = new WeberReleaseModule_Companion_InstabugConfigFactory();
  }
}
