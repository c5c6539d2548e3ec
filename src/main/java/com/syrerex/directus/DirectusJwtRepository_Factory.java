package com.syrerex.directus;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.SdkInitializationRepository;

import gz.a_2;

import java.time.Clock;

import rz.b_2;
import rz.c_2;
import rz.g_2;

public final class DirectusJwtRepository_Factory implements c_2<DirectusJwtRepository> {
  private final g_2<Clock> clockProvider;

  private final g_2<DispatcherProvider> dispatcherProvider;

  private final g_2<ResourceStateProvider> resourceStateProvider;

  private final g_2<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  /**
   * This field has no type argument, so nothing here checks what it yields. Only newInstance's a_2
   * parameter fixes what b_2.b must return.
   */
  private final g_2 extraProvider;

  private DirectusJwtRepository_Factory(g_2<Clock> clockProvider,
      g_2<DispatcherProvider> dispatcherProvider,
      g_2<ResourceStateProvider> resourceStateProvider,
      g_2<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      g_2 extraProvider) {
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.extraProvider = extraProvider;
  }

  @Override
  public DirectusJwtRepository get() {
    // The last dependency is handed over lazily, wrapped around its provider
    return newInstance(clockProvider.get(), dispatcherProvider.get(), resourceStateProvider.get(), sdkInitializationRepositoryProvider.get(), b_2.b(extraProvider));
  }

  /**
   * Callers using this directly must pass the last argument already as an a_2, not as a provider.
   */
  public static DirectusJwtRepository newInstance(Clock clock, DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider,
      SdkInitializationRepository sdkInitializationRepository, a_2 extra) {
    return new DirectusJwtRepository(clock, dispatcherProvider, resourceStateProvider, sdkInitializationRepository, extra);
  }
}
