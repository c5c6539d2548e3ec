/*
 * Creates RepairWithApplianceUseCase through its no-argument constructor, and get() delegates to
 * newInstance, so every call yields a separate new instance.
 */
package com.zensaro.companion.appliance.scan;

import xq.b_2;

public final class RepairWithApplianceUseCase_Factory implements b_2 {
  @Override
  public RepairWithApplianceUseCase get() {
    return newInstance();
  }

  public static RepairWithApplianceUseCase newInstance() {
    return new RepairWithApplianceUseCase();
  }

  private static final class InstanceHolder {
    private static final RepairWithApplianceUseCase_Factory INSTANCE = new RepairWithApplianceUseCase_Factory();
  }
}
