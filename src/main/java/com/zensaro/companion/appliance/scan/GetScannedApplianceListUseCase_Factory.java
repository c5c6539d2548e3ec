/*
 * Builds GetScannedApplianceListUseCase with its no-argument constructor, so each get() call,
 * which routes through newInstance, returns a fresh object rather than a shared one.
 */
package com.zensaro.companion.appliance.scan;

import xq.b_2;

public final class GetScannedApplianceListUseCase_Factory implements b_2 {
  @Override
  public GetScannedApplianceListUseCase get() {
    return newInstance();
  }

  public static GetScannedApplianceListUseCase newInstance() {
    return new GetScannedApplianceListUseCase();
  }

  private static final class InstanceHolder {
    private static final GetScannedApplianceListUseCase_Factory INSTANCE = new GetScannedApplianceListUseCase_Factory();
  }
}
