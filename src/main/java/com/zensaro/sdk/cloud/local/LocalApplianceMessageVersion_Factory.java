/*
 * Builds a LocalApplianceMessageVersion, which takes no dependencies; get() delegates to
 * newInstance, which constructs a new instance on every call.
 */
package com.zensaro.sdk.cloud.local;

import dagger.internal.Factory;

public final class LocalApplianceMessageVersion_Factory implements Factory<LocalApplianceMessageVersion> {
  @Override
  public LocalApplianceMessageVersion get() {
    return newInstance();
  }

  public static LocalApplianceMessageVersion newInstance() {
    return new LocalApplianceMessageVersion();
  }

  private static final class InstanceHolder {
    private static final LocalApplianceMessageVersion_Factory INSTANCE = new LocalApplianceMessageVersion_Factory();
  }
}
