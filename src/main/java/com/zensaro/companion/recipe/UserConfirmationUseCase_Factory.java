/*
 * Makes a UserConfirmationUseCase, which takes no dependencies. get() and newInstance both call
 * the no-argument constructor, and the nested holder builds one factory instance on first access.
 */
package com.zensaro.companion.recipe;

import xq.b_2;

public final class UserConfirmationUseCase_Factory implements b_2<UserConfirmationUseCase> {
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
