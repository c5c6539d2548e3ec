/*
 * Creates AlgoliaClientInitializer from a DispatcherProvider. get() resolves and casts the stored
 * provider each time it runs, and newInstance constructs a new initializer with it.
 */
package com.zensaro.companion;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class AlgoliaClientInitializer_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  public AlgoliaClientInitializer_Factory(a_2 dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AlgoliaClientInitializer get() {
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static AlgoliaClientInitializer newInstance(DispatcherProvider dispatcherProvider) {
    return new AlgoliaClientInitializer(dispatcherProvider);
  }
}
