/*
 * Builds GetApplianceCookStatusUseCase objects for Dagger; the use case takes no inputs, so get()
 * just calls the no-argument constructor through newInstance.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetApplianceCookStatusUseCase_Factory implements Factory<GetApplianceCookStatusUseCase> {
  @Override
  public GetApplianceCookStatusUseCase get() {
    // Each call returns a new object.
    return newInstance();
  }

  public static GetApplianceCookStatusUseCase newInstance() {
    return new GetApplianceCookStatusUseCase();
  }

  private static final class InstanceHolder {
    static final GetApplianceCookStatusUseCase_Factory INSTANCE = new GetApplianceCookStatusUseCase_Factory();
  }
}
