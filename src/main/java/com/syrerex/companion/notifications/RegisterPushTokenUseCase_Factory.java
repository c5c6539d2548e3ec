package com.syrerex.companion.notifications;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

public final class RegisterPushTokenUseCase_Factory implements c_2 {
  private final g_2 dispatcherProvider;

  private final g_2 connectivityProvider;

  private final g_2 repositoryProvider;

  private RegisterPushTokenUseCase_Factory(g_2 dispatcherProvider, g_2 connectivityProvider,
      g_2 repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.connectivityProvider = connectivityProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterPushTokenUseCase get() {
    // The argument order here must match the parameter order of newInstance. All three providers
    // share one type, so a swap compiles and fails only at the cast.
    return newInstance((DispatcherProvider) dispatcherProvider.get(),
        (ResourceStateProvider) connectivityProvider.get(),
        (PushTokenRepository) repositoryProvider.get());
  }

  /**
   * Takes dependencies that are already resolved, so callers that hold instances can skip the
   * providers. Despite its name, the last parameter is a PushTokenRepository.
   */
  public static RegisterPushTokenUseCase newInstance(DispatcherProvider dispatcherProvider,
      ResourceStateProvider connectivityProvider, PushTokenRepository repositoryProvider) {
    return new RegisterPushTokenUseCase(dispatcherProvider, connectivityProvider, repositoryProvider);
  }
}
