/*
 * Builds RefreshPushTokenUseCase objects from a kotlinx CoroutineScope, a PushTokenRepository and
 * a RegisterPushTokenUseCase: get() fetches each one from its provider, casts it, and forwards all
 * three to newInstance.
 */
package com.syrerex.companion.notifications;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefreshPushTokenUseCase_Factory implements Factory {
  private final Provider scopeProvider;

  private final Provider repositoryProvider;

  private final Provider useCaseProvider;

  private RefreshPushTokenUseCase_Factory(Provider scopeProvider, Provider repositoryProvider,
      Provider useCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RefreshPushTokenUseCase get() {
    // Providers are read left to right, scope first; a provider bound to the wrong type fails at
    // its cast with a ClassCastException.
    return newInstance((CoroutineScope) scopeProvider.get(), (PushTokenRepository) repositoryProvider.get(),
        (RegisterPushTokenUseCase) useCaseProvider.get());
  }

  public static RefreshPushTokenUseCase newInstance(CoroutineScope scope,
      PushTokenRepository repository, RegisterPushTokenUseCase useCase) {
    return new RefreshPushTokenUseCase(scope, repository, useCase);
  }
}
