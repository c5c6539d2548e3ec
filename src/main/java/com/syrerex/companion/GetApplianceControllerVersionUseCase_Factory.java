/*
 * Creates GetApplianceControllerVersionUseCase for Dagger. The use case takes no constructor
 * arguments, and each get() call returns a new instance through newInstance().
 */
package com.syrerex.companion;

import dagger.internal.Factory;

public final class GetApplianceControllerVersionUseCase_Factory implements Factory<GetApplianceControllerVersionUseCase> {
  @Override
  public GetApplianceControllerVersionUseCase get() {
    return newInstance();
  }

  public static GetApplianceControllerVersionUseCase newInstance() {
    return new GetApplianceControllerVersionUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceControllerVersionUseCase_Factory INSTANCE = new GetApplianceControllerVersionUseCase_Factory();
  }
}
