/*
 * Dagger factory for RegisterAppClientInitializer with three dependencies. On each get(), the SDK
 * initialization repository and resource state are resolved at once. The third is wrapped so that
 * resolving it is deferred to the initializer. DoubleCheck.lazy caches the first value the wrapped
 * provider returns, so the initializer gets it at most once, and only when it first asks.
 */
package com.zensaro;

import com.syrerex.RegisterAppClientInitializer;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.SdkInitializationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterAppClientInitializer_Factory implements Factory {
  private final Provider sdkInitializationRepositoryProvider;

  private final Provider resourceStateProvider;

  private final Provider scopedProvider;

  /**
   * Only stores the providers; none is invoked until get().
   */
  public RegisterAppClientInitializer_Factory(
      Provider sdkInitializationRepositoryProvider,
      Provider resourceStateProvider, Provider scopedProvider) {
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.scopedProvider = scopedProvider;
  }

  @Override
  public RegisterAppClientInitializer get() {
    // scopedProvider is not resolved here: it goes through DoubleCheck.lazy instead of get(), so the
    // initializer receives a dagger.Lazy, not a value.
    return newInstance((SdkInitializationRepository) sdkInitializationRepositoryProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), dagger.internal.DoubleCheck.lazy(scopedProvider));
  }

  /**
   * Takes a dagger.Lazy rather than a value, so direct callers must wrap the third dependency
   * themselves.
   */
  public static RegisterAppClientInitializer newInstance(
      SdkInitializationRepository sdkInitializationRepository,
      ResourceStateProvider resourceStateProvider, dagger.Lazy scopedProvider) {
    return new RegisterAppClientInitializer(sdkInitializationRepository, resourceStateProvider, scopedProvider);
  }
}
