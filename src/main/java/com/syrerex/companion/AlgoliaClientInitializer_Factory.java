package com.syrerex.companion;

import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

public final class AlgoliaClientInitializer_Factory implements c_2 {
  private final g_2 dispatcherProvider;

  private AlgoliaClientInitializer_Factory(g_2 dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AlgoliaClientInitializer get() {
    // Pulls a DispatcherProvider from the source on every call, so each get() yields a separate
    // initializer.
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static AlgoliaClientInitializer newInstance(DispatcherProvider dispatcherProvider) {
    return new AlgoliaClientInitializer(dispatcherProvider);
  }
}
