package com.syrerex.companion.notifications;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

public final class RefreshPushTokenUseCase_Factory implements c_2 {
  private final g_2 scopeProvider;

  private final g_2 repositoryProvider;

  private final g_2 useCaseProvider;

  private RefreshPushTokenUseCase_Factory(g_2 scopeProvider, g_2 repositoryProvider,
      g_2 useCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RefreshPushTokenUseCase get() {
    // Java evaluates these arguments left to right, starting with scope. If one provider throws,
    // the later providers are never called and no use case is built.
    return newInstance((o0_2) scopeProvider.get(), (PushTokenRepository) repositoryProvider.get(),
        (RegisterPushTokenUseCase) useCaseProvider.get());
  }

  public static RefreshPushTokenUseCase newInstance(o0_2 scope,
      PushTokenRepository repository, RegisterPushTokenUseCase useCase) {
    return new RefreshPushTokenUseCase(scope, repository, useCase);
  }
}
