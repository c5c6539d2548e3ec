/*
 * Creates GetApplianceSensorsUseCase through Dagger's Factory interface with no dependencies: get
 * delegates to newInstance, which builds a new use case each call.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceSensorsUseCase_Factory implements Factory {
  @Override
  public GetApplianceSensorsUseCase get() {
    return newInstance();
  }

  public static GetApplianceSensorsUseCase newInstance() {
    return new GetApplianceSensorsUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceSensorsUseCase_Factory INSTANCE = new GetApplianceSensorsUseCase_Factory();
  }
}
