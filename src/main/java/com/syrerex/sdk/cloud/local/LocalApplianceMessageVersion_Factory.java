/*
 * Builds a LocalApplianceMessageVersion with no inputs, and each get() or newInstance() call
 * constructs a new one.
 */
package com.syrerex.sdk.cloud.local;

import dagger.internal.Factory;

public final class LocalApplianceMessageVersion_Factory implements Factory {
  @Override
  public LocalApplianceMessageVersion get() {
    return newInstance();
  }

  public static LocalApplianceMessageVersion_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalApplianceMessageVersion newInstance() {
    return new LocalApplianceMessageVersion();
  }

  /**
   * The JVM initialises this holder on the first call to create(), so every caller gets the same
   * factory object.
   */
  private static final class InstanceHolder {
    static final LocalApplianceMessageVersion_Factory INSTANCE = new LocalApplianceMessageVersion_Factory();
  }
}
