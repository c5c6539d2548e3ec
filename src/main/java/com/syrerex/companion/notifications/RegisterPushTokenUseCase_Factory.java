/*
 * Assembles RegisterPushTokenUseCase objects: get() resolves a DispatcherProvider, a
 * ResourceStateProvider and a PushTokenRepository from three providers and passes them to
 * newInstance, which calls the constructor with the same order.
 */
package com.syrerex.companion.notifications;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterPushTokenUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider connectivityProvider;

  private final Provider repositoryProvider;

  private RegisterPushTokenUseCase_Factory(Provider dispatcherProvider, Provider connectivityProvider,
      Provider repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.connectivityProvider = connectivityProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterPushTokenUseCase get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get(),
        (ResourceStateProvider) connectivityProvider.get(),
        (PushTokenRepository) repositoryProvider.get());
  }

  /**
   * The parameter named repositoryProvider has type PushTokenRepository and goes to the
   * constructor as it is; nothing here calls get() on any of these three arguments.
   */
  public static RegisterPushTokenUseCase newInstance(DispatcherProvider dispatcherProvider,
      ResourceStateProvider connectivityProvider, PushTokenRepository repositoryProvider) {
    return new RegisterPushTokenUseCase(dispatcherProvider, connectivityProvider, repositoryProvider);
  }
}
