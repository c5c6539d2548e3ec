/*
 * Supplies GetApplianceHardwareVersionUseCase through Dagger's Factory interface. It has no
 * dependencies, so both get() and the static newInstance call the no-argument constructor, and
 * each call yields a new object.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceHardwareVersionUseCase_Factory implements Factory<GetApplianceHardwareVersionUseCase> {
  @Override
  public GetApplianceHardwareVersionUseCase get() {
    return newInstance();
  }

  public static GetApplianceHardwareVersionUseCase newInstance() {
    return new GetApplianceHardwareVersionUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceHardwareVersionUseCase_Factory INSTANCE = new GetApplianceHardwareVersionUseCase_Factory();
  }
}
