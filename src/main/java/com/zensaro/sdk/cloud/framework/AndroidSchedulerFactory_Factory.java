/*
 * Builds an AndroidSchedulerFactory, which takes no dependencies. create() hands out one shared
 * factory, while get() and newInstance construct a new AndroidSchedulerFactory on each call.
 */
package com.zensaro.sdk.cloud.framework;

import dagger.internal.Factory;

public final class AndroidSchedulerFactory_Factory implements Factory<AndroidSchedulerFactory> {
  @Override
  public AndroidSchedulerFactory get() {
    return newInstance();
  }

  public static AndroidSchedulerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidSchedulerFactory newInstance() {
    return new AndroidSchedulerFactory();
  }

  /**
   * This holder is initialized on the first use of INSTANCE, so the shared factory is created
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AndroidSchedulerFactory_Factory INSTANCE = new AndroidSchedulerFactory_Factory();
  }
}
