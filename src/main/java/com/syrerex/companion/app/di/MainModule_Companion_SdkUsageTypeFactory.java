/*
 * Supplies the SdkUsageType binding from MainModule.Companion.getSdkUsageType() and holds no
 * state.
 */
package com.syrerex.companion.app.di;

import com.syrerex.config.SdkUsageType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_Companion_SdkUsageTypeFactory implements Factory<SdkUsageType> {
  @Override
  public SdkUsageType get() {
    return sdkUsageType();
  }

  public static SdkUsageType sdkUsageType() {
    // checkNotNullFromProvides turns a null usage type into a NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(MainModule.Companion.getSdkUsageType());
  }

  private static final class InstanceHolder {
    static final MainModule_Companion_SdkUsageTypeFactory INSTANCE = new MainModule_Companion_SdkUsageTypeFactory();
  }
}
