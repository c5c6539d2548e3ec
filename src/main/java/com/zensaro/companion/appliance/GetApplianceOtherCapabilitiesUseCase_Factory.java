/*
 * Supplies GetApplianceOtherCapabilitiesUseCase through Dagger's Factory interface. Because the
 * use case takes no constructor arguments, get() defers to newInstance, which creates a new object
 * on each call.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceOtherCapabilitiesUseCase_Factory implements Factory<GetApplianceOtherCapabilitiesUseCase> {
  @Override
  public GetApplianceOtherCapabilitiesUseCase get() {
    return newInstance();
  }

  public static GetApplianceOtherCapabilitiesUseCase newInstance() {
    return new GetApplianceOtherCapabilitiesUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceOtherCapabilitiesUseCase_Factory INSTANCE = new GetApplianceOtherCapabilitiesUseCase_Factory();
  }
}
