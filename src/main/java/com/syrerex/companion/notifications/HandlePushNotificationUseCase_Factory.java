package com.syrerex.companion.notifications;

import com.syrerex.util.SdkInitializationRepository;

import rz.c_2;
import rz.g_2;

public final class HandlePushNotificationUseCase_Factory implements c_2 {
  private final g_2 repositoryProvider;

  private HandlePushNotificationUseCase_Factory(g_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HandlePushNotificationUseCase get() {
    // The cast is checked only at runtime. A provider that yields anything other than
    // SdkInitializationRepository throws ClassCastException here, not when the factory is
    // constructed.
    return newInstance((SdkInitializationRepository) repositoryProvider.get());
  }

  public static HandlePushNotificationUseCase newInstance(
      SdkInitializationRepository repository) {
    return new HandlePushNotificationUseCase(repository);
  }
}
