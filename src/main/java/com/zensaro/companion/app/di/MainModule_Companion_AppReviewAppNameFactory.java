/*
 * Supplies the app-review app name from MainModule.Companion.appReviewAppName() and null-checks it
 * through checkNotNullFromProvides. It holds no state, so the single instance in the nested holder
 * can be shared.
 */
package com.zensaro.companion.app.di;

import binding.Factory;
import binding.Preconditions;

public final class MainModule_Companion_AppReviewAppNameFactory implements Factory {
  @Override
  public String get() {
    return appReviewAppName();
  }

  public static String appReviewAppName() {
    return (String) Preconditions.checkNotNullFromProvides(MainModule.Companion.appReviewAppName());
  }

  private static final class InstanceHolder {
    private static final MainModule_Companion_AppReviewAppNameFactory INSTANCE = new MainModule_Companion_AppReviewAppNameFactory();
  }
}
