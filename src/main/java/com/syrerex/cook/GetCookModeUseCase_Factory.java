/*
 * Builds GetCookModeUseCase objects for Dagger; with no inputs, get() calls the no-argument
 * constructor through newInstance, one new object per call.
 */
package com.syrerex.cook;

import dagger.internal.Factory;

public final class GetCookModeUseCase_Factory implements Factory<GetCookModeUseCase> {
  @Override
  public GetCookModeUseCase get() {
    return newInstance();
  }

  public static GetCookModeUseCase newInstance() {
    return new GetCookModeUseCase();
  }

  private static final class InstanceHolder {
    static final GetCookModeUseCase_Factory INSTANCE = new GetCookModeUseCase_Factory();
  }
}
