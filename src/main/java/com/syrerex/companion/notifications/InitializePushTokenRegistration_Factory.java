package com.syrerex.companion.notifications;

import rz.c_2;
import rz.g_2;

public final class InitializePushTokenRegistration_Factory implements c_2 {
  private final g_2 repositoryProvider;

  private final g_2 useCaseProvider;

  private InitializePushTokenRegistration_Factory(g_2 repositoryProvider, g_2 useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InitializePushTokenRegistration get() {
    // Both providers have the same type, so swapping them still compiles. The mistake only shows
    // up as a ClassCastException when get() runs.
    return newInstance((PushTokenRepository) repositoryProvider.get(),
        (RegisterPushTokenUseCase) useCaseProvider.get());
  }

  public static InitializePushTokenRegistration newInstance(PushTokenRepository repository,
      RegisterPushTokenUseCase useCase) {
    return new InitializePushTokenRegistration(repository, useCase);
  }
}
