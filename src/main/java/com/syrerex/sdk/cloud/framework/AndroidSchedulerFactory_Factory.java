/*
 * Builds an AndroidSchedulerFactory with no inputs, and each get() or newInstance() call
 * constructs a new one.
 */
package com.syrerex.sdk.cloud.framework;

import dagger.internal.Factory;

public final class AndroidSchedulerFactory_Factory implements Factory {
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
   * The JVM initialises this nested holder on the first call to create(), so all callers share one
   * factory instance.
   */
  private static final class InstanceHolder {
    static final AndroidSchedulerFactory_Factory INSTANCE = new AndroidSchedulerFactory_Factory();
  }
}
