/*
 * Dagger factory for DirectusJwtRepository: each get resolves the clock, dispatcher, resource
 * state and SDK initialization providers at once, but wraps the DirectusClientInitializer provider
 * in DoubleCheck.lazy. DirectusClientInitializer in turn takes a DirectusJwtRepository in its
 * constructor, so the lazy handle lets the two depend on each other without resolving the
 * initializer while the repository is being built.
 */
package com.zensaro.directus;

import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.util.DispatcherProvider;
import com.zensaro.util.SdkInitializationRepository;

import java.time.Clock;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class DirectusJwtRepository_Factory implements Factory<DirectusJwtRepository> {
  private final Provider<Clock> clockProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationProvider;

  private final Provider<DirectusClientInitializer> ownerProvider;

  public DirectusJwtRepository_Factory(Provider<Clock> clockProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<SdkInitializationRepository> sdkInitializationProvider,
      Provider<DirectusClientInitializer> ownerProvider) {
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.sdkInitializationProvider = sdkInitializationProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public DirectusJwtRepository get() {
    // The Lazy calls ownerProvider.get only when first asked and then keeps that result, so
    // building the repository does not build the initializer.
    return newInstance(clockProvider.get(), dispatcherProvider.get(), resourceStateProvider.get(), sdkInitializationProvider.get(), DoubleCheck.lazy(ownerProvider));
  }

  public static DirectusJwtRepository newInstance(Clock clock, DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider,
      SdkInitializationRepository sdkInitializationRepository,
      Lazy<DirectusClientInitializer> owner) {
    return new DirectusJwtRepository(clock, dispatcherProvider, resourceStateProvider, sdkInitializationRepository, owner);
  }
}
