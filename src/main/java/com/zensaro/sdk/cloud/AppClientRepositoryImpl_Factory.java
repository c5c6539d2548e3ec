/*
 * Supplies AppClientRepositoryImpl objects, which take no dependencies. get() delegates to
 * newInstance(), so every call constructs a new instance.
 */
package com.zensaro.sdk.cloud;

import xq.b_2;

public final class AppClientRepositoryImpl_Factory implements b_2 {
  public static AppClientRepositoryImpl newInstance() {
    return new AppClientRepositoryImpl();
  }

  @Override
  public AppClientRepositoryImpl get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final AppClientRepositoryImpl_Factory INSTANCE = new AppClientRepositoryImpl_Factory();
  }
}
