/*
 * Wires an InitializePushTokenRegistration from a PushTokenRepository provider and a
 * RegisterPushTokenUseCase provider. get() resolves both, repository first, and newInstance passes
 * them to the constructor in that order.
 */
package com.zensaro.companion.notifications;

import inject.Provider;

import di.Factory;

public final class InitializePushTokenRegistration_Factory implements Factory<InitializePushTokenRegistration> {
  private final Provider<PushTokenRepository> repositoryProvider;

  private final Provider<RegisterPushTokenUseCase> useCaseProvider;

  public InitializePushTokenRegistration_Factory(Provider<PushTokenRepository> repositoryProvider,
      Provider<RegisterPushTokenUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InitializePushTokenRegistration get() {
    // Both providers are queried again on every call, so whether two instances share these objects
    // depends on how the providers are bound.
    return newInstance(repositoryProvider.get(), useCaseProvider.get());
  }

  public static InitializePushTokenRegistration newInstance(PushTokenRepository repository,
      RegisterPushTokenUseCase registerPushTokenUseCase) {
    return new InitializePushTokenRegistration(repository, registerPushTokenUseCase);
  }
}
