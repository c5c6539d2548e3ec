/*
 * Builds GetStopCookingCountdownUseCase objects for Dagger; with no inputs needed, get() calls the
 * no-argument constructor through newInstance and returns a new object each time.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetStopCookingCountdownUseCase_Factory implements Factory<GetStopCookingCountdownUseCase> {
  @Override
  public GetStopCookingCountdownUseCase get() {
    return newInstance();
  }

  public static GetStopCookingCountdownUseCase newInstance() {
    return new GetStopCookingCountdownUseCase();
  }

  private static final class InstanceHolder {
    static final GetStopCookingCountdownUseCase_Factory INSTANCE = new GetStopCookingCountdownUseCase_Factory();
  }
}
