/*
 * Creates GetApplianceDeviceStateUseCase through Dagger's Factory interface with no dependencies:
 * get and newInstance each build a new use case on every call.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceDeviceStateUseCase_Factory implements Factory {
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
