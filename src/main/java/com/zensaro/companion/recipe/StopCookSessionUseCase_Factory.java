/*
 * Builds StopCookSessionUseCase objects through Dagger's Factory interface; the use case takes no
 * dependencies, so get() and newInstance each construct a new instance.
 */
package com.zensaro.companion.recipe;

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
    private static final StopCookSessionUseCase_Factory INSTANCE = new StopCookSessionUseCase_Factory();
  }
}
