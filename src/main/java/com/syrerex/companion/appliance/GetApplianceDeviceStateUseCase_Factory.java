package com.syrerex.companion.appliance;

import rz.c_2;

/**
 * The use case takes no dependencies, so each get() simply constructs a new one.
 */
public final class GetApplianceDeviceStateUseCase_Factory implements c_2 {
  @Override
  public GetApplianceDeviceStateUseCase get() {
    return newInstance();
  }

  public static GetApplianceDeviceStateUseCase newInstance() {
    return new GetApplianceDeviceStateUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceDeviceStateUseCase_Factory INSTANCE = new GetApplianceDeviceStateUseCase_Factory();
  }
}
