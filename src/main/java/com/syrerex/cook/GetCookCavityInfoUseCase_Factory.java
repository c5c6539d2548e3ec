/*
 * Builds GetCookCavityInfoUseCase objects for Dagger; the use case needs no inputs, so get() calls
 * its no-argument constructor through newInstance.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetCookCavityInfoUseCase_Factory implements Factory<GetCookCavityInfoUseCase> {
  @Override
  public GetCookCavityInfoUseCase get() {
    return newInstance();
  }

  public static GetCookCavityInfoUseCase newInstance() {
    return new GetCookCavityInfoUseCase();
  }

  private static final class InstanceHolder {
    static final GetCookCavityInfoUseCase_Factory INSTANCE = new GetCookCavityInfoUseCase_Factory();
  }
}
