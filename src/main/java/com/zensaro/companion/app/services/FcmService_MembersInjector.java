/*
 * Writes the push-notification handling and push-token registration use cases into an FcmService
 * by direct field assignment, so those fields must be visible from this package. The constructor
 * keeps one a_2 per dependency, in setter order.
 */
package com.zensaro.companion.app.services;

import com.zensaro.companion.notifications.HandlePushNotificationUseCase;
import com.zensaro.companion.notifications.RegisterPushTokenUseCase;

import mt.a_2;

public final class FcmService_MembersInjector {
  private final a_2 handlePushNotificationUseCaseProvider;

  private final a_2 registerPushTokenUseCaseProvider;

  public FcmService_MembersInjector(
      a_2 handlePushNotificationUseCaseProvider,
      a_2 registerPushTokenUseCaseProvider) {
    this.handlePushNotificationUseCaseProvider = handlePushNotificationUseCaseProvider;
    this.registerPushTokenUseCaseProvider = registerPushTokenUseCaseProvider;
  }

  public static void injectHandlePushNotificationUseCase(FcmService instance,
      HandlePushNotificationUseCase handlePushNotificationUseCase) {
    // Stores the argument as-is: null is not rejected, and a later call overwrites the earlier
    // value.
    instance.handlePushNotificationUseCase = handlePushNotificationUseCase;
  }

  public static void injectRegisterPushTokenUseCase(FcmService instance,
      RegisterPushTokenUseCase registerPushTokenUseCase) {
    instance.registerPushTokenUseCase = registerPushTokenUseCase;
  }
}
