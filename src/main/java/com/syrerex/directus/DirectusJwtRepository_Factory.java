package com.syrerex.directus;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.SdkInitializationRepository;

import dagger.Lazy;

import java.time.Clock;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DirectusJwtRepository_Factory implements Factory<DirectusJwtRepository> {
  private final Provider<Clock> clockProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  /**
   * This field has no type argument, so nothing here checks what it yields. Only newInstance's Lazy
   * parameter fixes what DoubleCheck.b must return.
   */
  private final Provider extraProvider;

  private DirectusJwtRepository_Factory(Provider<Clock> clockProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider extraProvider) {
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.extraProvider = extraProvider;
  }

  @Override
  public DirectusJwtRepository get() {
    // The last dependency is handed over lazily, wrapped around its provider
    return newInstance(clockProvider.get(), dispatcherProvider.get(), resourceStateProvider.get(), sdkInitializationRepositoryProvider.get(), DoubleCheck.lazy(extraProvider));
  }

  /**
   * Callers using this directly must pass the last argument already as an Lazy, not as a provider.
   */
  public static DirectusJwtRepository newInstance(Clock clock, DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider,
      SdkInitializationRepository sdkInitializationRepository, Lazy extra) {
    return new DirectusJwtRepository(clock, dispatcherProvider, resourceStateProvider, sdkInitializationRepository, extra);
  }
}
