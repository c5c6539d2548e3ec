/*
 * Creates HandlePushNotificationUseCase objects by asking the stored provider for an
 * SdkInitializationRepository on every get() and passing it to newInstance.
 */
package com.syrerex.companion.notifications;

import com.syrerex.util.SdkInitializationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandlePushNotificationUseCase_Factory implements Factory {
  private final Provider repositoryProvider;

  private HandlePushNotificationUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HandlePushNotificationUseCase get() {
    // The provider is raw, so a wrongly bound type fails only here, at run time, as a
    // ClassCastException.
    return newInstance((SdkInitializationRepository) repositoryProvider.get());
  }

  public static HandlePushNotificationUseCase newInstance(
      SdkInitializationRepository repository) {
    return new HandlePushNotificationUseCase(repository);
  }
}
