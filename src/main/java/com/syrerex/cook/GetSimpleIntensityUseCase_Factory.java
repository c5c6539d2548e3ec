/*
 * Builds GetSimpleIntensityUseCase objects for Dagger; the use case has no inputs, so get() calls
 * its no-argument constructor through newInstance.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetSimpleIntensityUseCase_Factory implements Factory<GetSimpleIntensityUseCase> {
  @Override
  public GetSimpleIntensityUseCase get() {
    return newInstance();
  }

  public static GetSimpleIntensityUseCase newInstance() {
    return new GetSimpleIntensityUseCase();
  }

  private static final class InstanceHolder {
    static final GetSimpleIntensityUseCase_Factory INSTANCE = new GetSimpleIntensityUseCase_Factory();
  }
}
