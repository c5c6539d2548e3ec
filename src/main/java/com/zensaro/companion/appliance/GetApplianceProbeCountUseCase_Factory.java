/*
 * Supplies GetApplianceProbeCountUseCase through Dagger's Factory interface. With no dependencies
 * to resolve, get() just calls newInstance, which returns a newly constructed use case every time.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceProbeCountUseCase_Factory implements Factory<GetApplianceProbeCountUseCase> {
  @Override
  public GetApplianceProbeCountUseCase get() {
    return newInstance();
  }

  public static GetApplianceProbeCountUseCase newInstance() {
    return new GetApplianceProbeCountUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceProbeCountUseCase_Factory INSTANCE = new GetApplianceProbeCountUseCase_Factory();
  }
}
