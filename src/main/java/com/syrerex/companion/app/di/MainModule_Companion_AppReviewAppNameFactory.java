/*
 * Binds a String to MainModule.Companion.getApplicationId(). The factory holds no state, and
 * checkNotNullFromProvides throws NullPointerException if that id is null.
 */
package com.syrerex.companion.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_Companion_AppReviewAppNameFactory implements Factory<String> {
  @Override
  public String get() {
    return appReviewAppName();
  }

  public static String appReviewAppName() {
    return Preconditions.checkNotNullFromProvides(MainModule.Companion.getApplicationId());
  }

  private static final class InstanceHolder {
    static final MainModule_Companion_AppReviewAppNameFactory INSTANCE = new MainModule_Companion_AppReviewAppNameFactory();
  }
}
