/*
 * Supplies the SdkUsageType that MainModule.Companion.getSdkUsageType() returns, null-checked
 * through checkNotNullFromProvides. It keeps no state, so the single nested-holder instance can be
 * shared.
 */
package com.zensaro.companion.app.di;

import binding.Factory;
import binding.Preconditions;

import com.zensaro.config.SdkUsageType;

public final class MainModule_Companion_SdkUsageTypeFactory implements Factory {
  @Override
  public SdkUsageType get() {
    return sdkUsageType();
  }

  public static SdkUsageType sdkUsageType() {
    return (SdkUsageType) Preconditions.checkNotNullFromProvides(MainModule.Companion.getSdkUsageType());
  }

  private static final class InstanceHolder {
    private static final MainModule_Companion_SdkUsageTypeFactory INSTANCE = new MainModule_Companion_SdkUsageTypeFactory();
  }
}
