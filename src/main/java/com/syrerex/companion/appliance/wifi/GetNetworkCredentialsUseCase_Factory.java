/*
 * Supplies GetNetworkCredentialsUseCase to Dagger; get() forwards to newInstance(), which calls
 * the no-argument constructor, so every request yields a separate use-case object.
 */
package com.syrerex.companion.appliance.wifi;

import dagger.internal.Factory;

public final class GetNetworkCredentialsUseCase_Factory implements Factory<GetNetworkCredentialsUseCase> {
  @Override
  public GetNetworkCredentialsUseCase get() {
    return newInstance();
  }

  public static GetNetworkCredentialsUseCase newInstance() {
    return new GetNetworkCredentialsUseCase();
  }

  private static final class InstanceHolder {
    static final GetNetworkCredentialsUseCase_Factory INSTANCE = new GetNetworkCredentialsUseCase_Factory();
  }
}
