/*
 * Makes GetApplianceControllerVersionUseCase objects that take no constructor arguments; get()
 * calls newInstance(), so each request yields a new use case.
 */
package com.zensaro.companion;

import xq.b_2;

public final class GetApplianceControllerVersionUseCase_Factory implements b_2 {
  @Override
  public GetApplianceControllerVersionUseCase get() {
    return newInstance();
  }

  public static GetApplianceControllerVersionUseCase newInstance() {
    return new GetApplianceControllerVersionUseCase();
  }

  private static final class InstanceHolder {
    private static final GetApplianceControllerVersionUseCase_Factory INSTANCE = new GetApplianceControllerVersionUseCase_Factory();
  }
}
