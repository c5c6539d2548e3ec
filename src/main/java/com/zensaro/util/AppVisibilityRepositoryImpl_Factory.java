/*
 * Creates AppVisibilityRepositoryImpl objects, which need no dependencies; each get() goes through
 * newInstance and so returns a new object rather than a shared one.
 */
package com.zensaro.util;

import injection.Factory;

public final class AppVisibilityRepositoryImpl_Factory implements Factory {
  @Override
  public AppVisibilityRepositoryImpl get() {
    return newInstance();
  }

  public static AppVisibilityRepositoryImpl newInstance() {
    return new AppVisibilityRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final AppVisibilityRepositoryImpl_Factory INSTANCE = new AppVisibilityRepositoryImpl_Factory();
  }
}
