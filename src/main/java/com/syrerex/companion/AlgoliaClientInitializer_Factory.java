/*
 * Builds an AlgoliaClientInitializer for Dagger. Each time get() runs, it takes the
 * DispatcherProvider from the stored provider.
 */
package com.syrerex.companion;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlgoliaClientInitializer_Factory implements Factory<AlgoliaClientInitializer> {
  private final Provider dispatcherProvider;

  private AlgoliaClientInitializer_Factory(Provider dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AlgoliaClientInitializer get() {
    // The raw Provider returns Object, so this cast throws ClassCastException if the provider is
    // bound to a different type.
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static AlgoliaClientInitializer newInstance(DispatcherProvider dispatcherProvider) {
    return new AlgoliaClientInitializer(dispatcherProvider);
  }
}
