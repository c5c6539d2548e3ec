/*
 * Supplies GetNetworkCredentialsUseCase by calling its no-argument constructor through
 * newInstance, so every get() returns a newly built use case rather than a cached one.
 */
package com.zensaro.companion.appliance.wifi;

import xq.b_2;

public final class GetNetworkCredentialsUseCase_Factory implements b_2 {
  @Override
  public GetNetworkCredentialsUseCase get() {
    return newInstance();
  }

  public static GetNetworkCredentialsUseCase newInstance() {
    return new GetNetworkCredentialsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetNetworkCredentialsUseCase_Factory INSTANCE = new GetNetworkCredentialsUseCase_Factory();
  }
}
