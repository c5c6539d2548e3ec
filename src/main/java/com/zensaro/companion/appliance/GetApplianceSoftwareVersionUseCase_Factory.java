/*
 * Supplies GetApplianceSoftwareVersionUseCase through Dagger's Factory interface. It has no
 * dependencies, so get() forwards to newInstance, which calls the no-argument constructor and
 * returns a new object each time.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceSoftwareVersionUseCase_Factory implements Factory<GetApplianceSoftwareVersionUseCase> {
  @Override
  public GetApplianceSoftwareVersionUseCase get() {
    return newInstance();
  }

  public static GetApplianceSoftwareVersionUseCase newInstance() {
    return new GetApplianceSoftwareVersionUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceSoftwareVersionUseCase_Factory INSTANCE = new GetApplianceSoftwareVersionUseCase_Factory();
  }
}
