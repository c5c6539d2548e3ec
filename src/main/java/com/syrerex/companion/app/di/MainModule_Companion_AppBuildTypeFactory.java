/*
 * Supplies the AppBuildType binding from MainModule.Companion.getBuildType(). The factory keeps no
 * state, so each call returns whatever that getter yields at that moment.
 */
package com.syrerex.companion.app.di;

import com.syrerex.AppBuildType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_Companion_AppBuildTypeFactory implements Factory<AppBuildType> {
  @Override
  public AppBuildType get() {
    return provideAppBuildType();
  }

  public static AppBuildType provideAppBuildType() {
    // checkNotNullFromProvides throws NullPointerException if the getter returns null, so a
    // missing build type fails at injection time.
    return Preconditions.checkNotNullFromProvides(MainModule.Companion.getBuildType());
  }

  private static final class InstanceHolder {
    static final MainModule_Companion_AppBuildTypeFactory INSTANCE = new MainModule_Companion_AppBuildTypeFactory();
  }
}
