/*
 * Provides GetApplianceDeviceStateUseCase objects through Dagger's Factory interface. The use case
 * needs no dependencies, so get() delegates to newInstance, which calls the no-argument
 * constructor and returns a new object on each call.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceDeviceStateUseCase_Factory implements Factory<GetApplianceDeviceStateUseCase> {
  @Override
  public GetApplianceDeviceStateUseCase get() {
    return newInstance();
  }

  public static GetApplianceDeviceStateUseCase newInstance() {
    return new GetApplianceDeviceStateUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceDeviceStateUseCase_Factory INSTANCE = new GetApplianceDeviceStateUseCase_Factory();
  }
}
