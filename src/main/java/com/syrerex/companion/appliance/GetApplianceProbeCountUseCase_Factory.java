package com.syrerex.companion.appliance;

import rz.c_2;

/**
 * The use case takes no dependencies, so each get() constructs a new one.
 */
public final class GetApplianceProbeCountUseCase_Factory implements c_2 {
  @Override
  public GetApplianceProbeCountUseCase get() {
    return newInstance();
  }

  public static GetApplianceProbeCountUseCase newInstance() {
    return new GetApplianceProbeCountUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceProbeCountUseCase_Factory INSTANCE = new GetApplianceProbeCountUseCase_Factory();
  }
}
