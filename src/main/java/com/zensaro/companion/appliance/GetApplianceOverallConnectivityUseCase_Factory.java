/*
 * Supplies GetApplianceOverallConnectivityUseCase through Dagger's Factory interface. No providers
 * are stored because the use case needs no dependencies. get() and newInstance each create a new
 * instance with the no-argument constructor.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class GetApplianceOverallConnectivityUseCase_Factory implements Factory<GetApplianceOverallConnectivityUseCase> {
  @Override
  public GetApplianceOverallConnectivityUseCase get() {
    return newInstance();
  }

  public static GetApplianceOverallConnectivityUseCase newInstance() {
    return new GetApplianceOverallConnectivityUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceOverallConnectivityUseCase_Factory INSTANCE = new GetApplianceOverallConnectivityUseCase_Factory();
  }
}
