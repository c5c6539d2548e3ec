/*
 * Supplies RepairWithApplianceUseCase to Dagger; the use case has a no-argument constructor, so
 * get() delegates to newInstance(), which returns a new object on every call.
 */
package com.syrerex.companion.appliance.scan;

import dagger.internal.Factory;

public final class RepairWithApplianceUseCase_Factory implements Factory<RepairWithApplianceUseCase> {
  @Override
  public RepairWithApplianceUseCase get() {
    return newInstance();
  }

  public static RepairWithApplianceUseCase newInstance() {
    return new RepairWithApplianceUseCase();
  }

  private static final class InstanceHolder {
    static final RepairWithApplianceUseCase_Factory INSTANCE = new RepairWithApplianceUseCase_Factory();
  }
}
