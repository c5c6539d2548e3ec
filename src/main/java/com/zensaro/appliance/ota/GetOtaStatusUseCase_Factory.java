/*
 * Makes GetOtaStatusUseCase objects without dependencies; both get() and the static newInstance()
 * return a newly constructed use case.
 */
package com.zensaro.appliance.ota;

import xq.b_2;

public final class GetOtaStatusUseCase_Factory implements b_2 {
  @Override
  public GetOtaStatusUseCase get() {
    return newInstance();
  }

  public static GetOtaStatusUseCase newInstance() {
    return new GetOtaStatusUseCase();
  }

  private static final class InstanceHolder {
    private static final GetOtaStatusUseCase_Factory INSTANCE = new GetOtaStatusUseCase_Factory();
  }
}
