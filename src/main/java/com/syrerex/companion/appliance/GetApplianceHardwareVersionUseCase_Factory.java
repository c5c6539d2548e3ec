/*
 * Creates GetApplianceHardwareVersionUseCase through Dagger's Factory interface with no
 * dependencies: get delegates to newInstance, which builds a new use case on every call.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceHardwareVersionUseCase_Factory implements Factory {
  @Override
  public GetApplianceHardwareVersionUseCase get() {
    return newInstance();
  }

  public static GetApplianceHardwareVersionUseCase newInstance() {
    return new GetApplianceHardwareVersionUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceHardwareVersionUseCase_Factory INSTANCE = new GetApplianceHardwareVersionUseCase_Factory();
  }
}
