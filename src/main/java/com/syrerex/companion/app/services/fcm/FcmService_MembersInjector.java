/*
 * Sets FcmService's RegisterPushTokenUseCase by direct field assignment, so that field must be
 * visible to this package.
 */
package com.syrerex.companion.app.services.fcm;

import com.syrerex.companion.notifications.RegisterPushTokenUseCase;

import dagger.internal.Provider;

public final class FcmService_MembersInjector {
  private final Provider<RegisterPushTokenUseCase> registerPushTokenUseCaseProvider;

  private FcmService_MembersInjector(
      Provider<RegisterPushTokenUseCase> registerPushTokenUseCaseProvider) {
    this.registerPushTokenUseCaseProvider = registerPushTokenUseCaseProvider;
  }

  /**
   * Static, so the caller passes a ready use case; the assignment overwrites any earlier value and
   * does no null check.
   */
  public static void injectRegisterPushTokenUseCase(FcmService instance,
      RegisterPushTokenUseCase registerPushTokenUseCase) {
    instance.registerPushTokenUseCase = registerPushTokenUseCase;
  }
}
