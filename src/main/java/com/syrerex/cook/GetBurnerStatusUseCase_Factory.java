/*
 * Builds GetBurnerStatusUseCase objects for Dagger; with no inputs needed, get() calls the
 * no-argument constructor through newInstance.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetBurnerStatusUseCase_Factory implements Factory<GetBurnerStatusUseCase> {
  @Override
  public GetBurnerStatusUseCase get() {
    return newInstance();
  }

  public static GetBurnerStatusUseCase newInstance() {
    return new GetBurnerStatusUseCase();
  }

  private static final class InstanceHolder {
    static final GetBurnerStatusUseCase_Factory INSTANCE = new GetBurnerStatusUseCase_Factory();
  }
}
