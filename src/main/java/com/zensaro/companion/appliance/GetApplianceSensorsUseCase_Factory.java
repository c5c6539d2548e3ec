/*
 * Supplies GetApplianceSensorsUseCase through Dagger's Factory interface. The use case has a
 * no-argument constructor, so get() delegates to newInstance, which creates a new object per call.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceSensorsUseCase_Factory implements Factory<GetApplianceSensorsUseCase> {
  @Override
  public GetApplianceSensorsUseCase get() {
    return newInstance();
  }

  public static GetApplianceSensorsUseCase newInstance() {
    return new GetApplianceSensorsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceSensorsUseCase_Factory INSTANCE = new GetApplianceSensorsUseCase_Factory();
  }
}
