/*
 * Produces RegisterPushTokenUseCase objects from three providers: dispatchers, resource state and
 * the push token repository. They are resolved at get() time and forwarded by position through
 * newInstance to the constructor.
 */
package com.zensaro.companion.notifications;

import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.util.DispatcherProvider;

import inject.Provider;

import di.Factory;

public final class RegisterPushTokenUseCase_Factory implements Factory<RegisterPushTokenUseCase> {
  /**
   * Holds a Provider of DispatcherProvider, so get() on it yields the DispatcherProvider object
   * itself, not a dispatcher.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<PushTokenRepository> repositoryProvider;

  public RegisterPushTokenUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<PushTokenRepository> repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterPushTokenUseCase get() {
    // Arguments resolve left to right, matching the constructor's parameter order.
    return newInstance(dispatcherProvider.get(), resourceStateProvider.get(), repositoryProvider.get());
  }

  public static RegisterPushTokenUseCase newInstance(DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider, PushTokenRepository repository) {
    return new RegisterPushTokenUseCase(dispatcherProvider, resourceStateProvider, repository);
  }
}
