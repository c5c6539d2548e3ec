/*
 * Builds UserConfirmationUseCase objects through Dagger's Factory interface; the use case takes no
 * dependencies, so get() and newInstance each construct a new instance.
 */
package com.zensaro.companion.recipe;

import dagger.internal.Factory;

public final class UserConfirmationUseCase_Factory implements Factory<UserConfirmationUseCase> {
  @Override
  public UserConfirmationUseCase get() {
    return newInstance();
  }

  public static UserConfirmationUseCase newInstance() {
    return new UserConfirmationUseCase();
  }

  private static final class InstanceHolder {
    private static final UserConfirmationUseCase_Factory INSTANCE = new UserConfirmationUseCase_Factory();
  }
}
