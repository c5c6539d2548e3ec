/*
 * Produces InitializePushTokenRegistration objects: get() resolves a PushTokenRepository and a
 * RegisterPushTokenUseCase and passes them to newInstance, which builds a new instance on each
 * call.
 */
package com.syrerex.companion.notifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitializePushTokenRegistration_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider useCaseProvider;

  private InitializePushTokenRegistration_Factory(Provider repositoryProvider, Provider useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InitializePushTokenRegistration get() {
    // Both providers are queried anew on every call, the repository first because Java evaluates
    // arguments left to right.
    return newInstance((PushTokenRepository) repositoryProvider.get(),
        (RegisterPushTokenUseCase) useCaseProvider.get());
  }

  public static InitializePushTokenRegistration newInstance(PushTokenRepository repository,
      RegisterPushTokenUseCase useCase) {
    return new InitializePushTokenRegistration(repository, useCase);
  }
}
