/*
 * Supplies StopCookSessionUseCase objects with no dependencies, one new instance per get call;
 * RemoveExpiredRecipeSessionsUseCase takes this use case as a constructor argument.
 */
package com.syrerex.primitives;

import dagger.internal.Factory;

public final class StopCookSessionUseCase_Factory implements Factory<StopCookSessionUseCase> {
  @Override
  public StopCookSessionUseCase get() {
    return newInstance();
  }

  public static StopCookSessionUseCase newInstance() {
    return new StopCookSessionUseCase();
  }

  private static final class InstanceHolder {
    static final StopCookSessionUseCase_Factory INSTANCE = new StopCookSessionUseCase_Factory();
  }
}
