/*
 * Fills the two use-case fields of an FcmService through static methods that take the target
 * instance and the value and assign the field directly. The constructor stores two raw Providers,
 * one per use case, in matching fields.
 */
package com.zensaro.companion.app.services;

import com.syrerex.companion.notifications.HandlePushNotificationUseCase;
import com.syrerex.companion.notifications.RegisterPushTokenUseCase;

import javax.inject.Provider;

public final class FcmService_MembersInjector {
  private final Provider handlePushNotificationUseCaseProvider;

  private final Provider registerPushTokenUseCaseProvider;

  public FcmService_MembersInjector(
      Provider handlePushNotificationUseCaseProvider,
      Provider registerPushTokenUseCaseProvider) {
    this.handlePushNotificationUseCaseProvider = handlePushNotificationUseCaseProvider;
    this.registerPushTokenUseCaseProvider = registerPushTokenUseCaseProvider;
  }

  /**
   * Assigns the field directly, so FcmService must declare it as non-private within this package.
   * The value is stored as given, with no null check.
   */
  public static void injectHandlePushNotificationUseCase(FcmService instance,
      HandlePushNotificationUseCase handlePushNotificationUseCase) {
    instance.handlePushNotificationUseCase = handlePushNotificationUseCase;
  }

  /**
   * Works like the method above, for the token-registration use case.
   */
  public static void injectRegisterPushTokenUseCase(FcmService instance,
      RegisterPushTokenUseCase registerPushTokenUseCase) {
    instance.registerPushTokenUseCase = registerPushTokenUseCase;
  }
}
