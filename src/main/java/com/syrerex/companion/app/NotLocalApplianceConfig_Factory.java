/*
 * Creates NotLocalApplianceConfig for Dagger with no dependencies. Both get() and newInstance()
 * build a new object on every call.
 */
package com.syrerex.companion.app;

import dagger.internal.Factory;

public final class NotLocalApplianceConfig_Factory implements Factory {
  @Override
  public NotLocalApplianceConfig get() {
    return newInstance();
  }

  public static NotLocalApplianceConfig newInstance() {
    return new NotLocalApplianceConfig();
  }

  private static final class InstanceHolder {
    static final NotLocalApplianceConfig_Factory INSTANCE = new NotLocalApplianceConfig_Factory();
  }
}
