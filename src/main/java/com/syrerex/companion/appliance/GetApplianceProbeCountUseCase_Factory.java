/*
 * Creates GetApplianceProbeCountUseCase through Dagger's Factory interface with no dependencies:
 * get delegates to newInstance, which builds a new use case each call.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceProbeCountUseCase_Factory implements Factory {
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
